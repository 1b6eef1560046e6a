/*
 * A plain mutable holder. create fills the touch coordinates, the button flag and the source, and
 * each setter fills one more field and returns the same object. The fields are public, so callers
 * may also assign them directly.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.click.ClickSource;

/**
 * One click on an ad: screen and view coordinates, the part clicked, the view, and what the click
 * leads to. Setters return this so a click can be built in one chain.
 */
public class AdClickArea {
    /**
     * -999 marks a coordinate not yet given, so a real 0 can be told apart from an unset value
     * until create or a setter fills it.
     */
    public int rawX = -999;
    public int rawY = -999;
    public int x = -999;
    public int y = -999;
    /**
     * No setter exists for this field, so it stays 0 unless assigned directly.
     */
    public int viewX;
    public int viewY;
    // 2 opens the landing page; set as the click mode.
    public int actionType;
    // Click level the ad's config must reach for the click to count; -1 is no filter.
    public int threshold = -1;
    public String trackExtra;
    public boolean fromButton;
    /**
     * NORMAL unless create or setClickSource replaces it.
     */
    public ClickSource source = ClickSource.NORMAL;
    /**
     * -1 until setArea gives a value.
     */
    public int area = -1;
    public boolean handlerJump;
    public View view;
    public int intExtra;
    public double doubleExtra;
    public boolean autoDownload;
    public int clickResult;
    public String sourceAppend;
    public int buttonType;
    public double ratioX;
    public double ratioY;
    public String requestId;
    public BackUrlInfo backUrlInfo;
    public int scene;
    /**
     * -1 until setPosition gives a value.
     */
    public int position = -1;
    public boolean landingPage;

    /**
     * Example: create(500, 900, 40, 60, true, src).setArea(3) gives a click with rawX 500, x 40
     * and area 3, with every other field at its default.
     */
    public static AdClickArea create(int rawX, int rawY, int x, int y, boolean fromButton, ClickSource source) {
        AdClickArea area = new AdClickArea();
        area.rawX = rawX;
        area.rawY = rawY;
        area.x = x;
        area.y = y;
        area.fromButton = fromButton;
        area.source = source;
        return area;
    }

    /**
     * Only keeps the reference; the view is not read here.
     */
    public AdClickArea setView(View view) {
        this.view = view;
        return this;
    }

    public AdClickArea setHandlerJump(boolean handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdClickArea setArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickArea setIntExtra(int intExtra) {
        this.intExtra = intExtra;
        return this;
    }

    public AdClickArea setDoubleExtra(double doubleExtra) {
        this.doubleExtra = doubleExtra;
        return this;
    }

    public AdClickArea setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdClickArea setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public AdClickArea setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdClickArea setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickArea setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickArea setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickArea setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickArea setClickSource(ClickSource source) {
        this.source = source;
        return this;
    }

    public AdClickArea setButtonType(int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    // The click mode is the action the click takes (actionType).
    public AdClickArea setClickMode(int clickMode) {
        this.actionType = clickMode;
        return this;
    }

    public AdClickArea setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public AdClickArea setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    public AdClickArea setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdClickArea setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickArea setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdClickArea setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Like every setter here, it overwrites the field without checks and returns this so the chain
     * can go on.
     */
    public AdClickArea setLandingPage(boolean landingPage) {
        this.landingPage = landingPage;
        return this;
    }
}
