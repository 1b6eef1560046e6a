package com.vivo.unionsdk.assetcheck;

import java.util.ArrayList;

/**
 * What the SDK's required-manifest asset asks of the host app. Entries marked not allowed
 * (their flag attribute set to false) are the forbidden ones; the others are required.
 */
public class AppConfig {
    private final ArrayList<IntentFilterEntry> filters = new ArrayList<>();
    private final ArrayList<IntentFilterEntry> forbiddenFilters = new ArrayList<>();
    private final ArrayList<IntentFilterEntry> forbiddenComponentFilters = new ArrayList<>();
    private final ArrayList<ComponentEntry> requiredComponents = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenComponents = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaDataList = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();
    private final ArrayList<String> layoutNames = new ArrayList<>();

    /** A required activity with its filters and theme. */
    public void addResourceFilterEntry(IntentFilterEntry entry) {
        this.filters.add(entry);
    }

    /** An activity the host must not declare. */
    public void addBasicFilterEntry(IntentFilterEntry entry) {
        this.forbiddenFilters.add(entry);
    }

    /** A receiver the host must not declare. */
    public void addFilterEntry(IntentFilterEntry entry) {
        this.forbiddenComponentFilters.add(entry);
    }

    /** A service or receiver the host must not declare. */
    public void addComponent(ComponentEntry entry) {
        this.forbiddenComponents.add(entry);
    }

    /** A component the host must declare. */
    public void addExtraComponent(ComponentEntry entry) {
        this.requiredComponents.add(entry);
    }

    public void addMetaData(MetaDataInfo info) {
        this.metaDataList.add(info);
    }

    /** Resource names the host must not define: drawables, strings, layouts. */
    public void addName(String name) {
        this.drawableNames.add(name);
    }

    public void addAlternateName(String name) {
        this.stringNames.add(name);
    }

    public void addExtraName(String name) {
        this.layoutNames.add(name);
    }

    public ArrayList<IntentFilterEntry> getFilters() {
        return this.filters;
    }

    public ArrayList<IntentFilterEntry> getForbiddenFilters() {
        return this.forbiddenFilters;
    }

    public ArrayList<IntentFilterEntry> getForbiddenComponentFilters() {
        return this.forbiddenComponentFilters;
    }

    public ArrayList<ComponentEntry> getRequiredComponents() {
        return this.requiredComponents;
    }

    public ArrayList<ComponentEntry> getForbiddenComponents() {
        return this.forbiddenComponents;
    }

    public ArrayList<MetaDataInfo> getMetaDataList() {
        return this.metaDataList;
    }

    public ArrayList<String> getDrawableNames() {
        return this.drawableNames;
    }

    public ArrayList<String> getStringNames() {
        return this.stringNames;
    }

    public ArrayList<String> getLayoutNames() {
        return this.layoutNames;
    }
}
