/*
 * Holds a named component with the intent filters and theme resource id collected for it, filled
 * by the manifest parser from XML or from the installed package.
 */
package com.vivo.unionsdk.assetcheck;

import android.content.IntentFilter;

import java.util.ArrayList;

import crypto.StringDecoder;
import crypto.StringDecrypter;

public class IntentFilterEntry extends ComponentEntry {
    /**
     * addFilter drops null filters, so this list never holds null, and getFilters hands out this
     * same list rather than a copy.
     */
    private ArrayList<IntentFilter> filters = new ArrayList<>();
    private int theme;

    public IntentFilterEntry(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        return StringDecrypter.decryptString(new byte[]{}, 33) + getName() + StringDecrypter.decryptString(new byte[]{}, 14) + this.filters + StringDecoder.decryptString(new byte[]{}, 57);
    }

    public void addFilter(IntentFilter filter) {
        if (filter != null) {
            this.filters.add(filter);
        }
    }

    public ArrayList<IntentFilter> getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }
}
