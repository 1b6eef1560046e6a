package com.vivo.unionsdk.assetcheck;

/**
 * A meta-data entry the SDK requires in the host manifest; an empty value accepts any value.
 */
public class MetaDataInfo extends ComponentEntry {
    private final String value;

    public MetaDataInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
