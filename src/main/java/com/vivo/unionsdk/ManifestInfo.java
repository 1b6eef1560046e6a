package com.vivo.unionsdk;

import android.os.BaseBundle;
import android.os.Bundle;

import com.vivo.unionsdk.assetcheck.ComponentEntry;
import com.vivo.unionsdk.assetcheck.IntentFilterEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * The host APK's declared components (by class name) and application meta-data, as the
 * self-check compares them with the SDK's required manifest.
 */
public class ManifestInfo {
    private final Map<String, ComponentEntry> components = new HashMap<>();
    private final Map<String, ComponentEntry> backgroundComponents = new HashMap<>();
    private final Map<String, IntentFilterEntry> intentFilters = new HashMap<>();
    private final Map<String, IntentFilterEntry> componentFilters = new HashMap<>();
    private Bundle metaData;

    /** An activity (with its filters) or another declared component. */
    public void addComponent(ComponentEntry entry) {
        this.components.put(entry.getName(), entry);
        if (entry instanceof IntentFilterEntry) {
            this.intentFilters.put(entry.getName(), (IntentFilterEntry) entry);
        }
    }

    /** A service, or a receiver with its filters. */
    public void addBackgroundComponent(ComponentEntry entry) {
        this.components.put(entry.getName(), entry);
        this.backgroundComponents.put(entry.getName(), entry);
        if (entry instanceof IntentFilterEntry) {
            this.componentFilters.put(entry.getName(), (IntentFilterEntry) entry);
        }
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public BaseBundle getMetaData() {
        return this.metaData;
    }

    /** Every declared component. */
    public Map<String, ComponentEntry> getComponents() {
        return this.components;
    }

    /** Services and receivers. */
    public Map<String, ComponentEntry> getForbiddenComponents() {
        return this.backgroundComponents;
    }

    /** Activities with their filters. */
    public Map<String, IntentFilterEntry> getIntentFilters() {
        return this.intentFilters;
    }

    /** Receivers with their filters. */
    public Map<String, IntentFilterEntry> getComponentFilters() {
        return this.componentFilters;
    }
}
