package com.garririx.krishna.suitmaker.model;

import com.garririx.krishna.suitmaker.utils.Themes.ThemeKind;

/**
 * One item with its theme kind, position, title and .acv curve resource, all fixed when the item is constructed.
 */
public class SuitItem {
    private int index;
    private String title;
    private int curveResource;
    private ThemeKind type;

    public SuitItem(String title, ThemeKind type, int index, int curveResource) {
        this.type = type;
        this.index = index;
        this.title = title;
        this.curveResource = curveResource;
    }

    public ThemeKind getType() {
        return type;
    }

    public int getCurveResource() {
        return curveResource;
    }
}
