package com.vivo.unionsdk.assetcheck;

/**
 * A manifest component (activity, service, receiver, provider) known by its class name.
 */
public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
