package com.garririx.krishna.suitmaker.model;

import com.garririx.krishna.suitmaker.utils.Themes.ThemeKind;

/**
 * One item with its theme kind, position, title and price, all fixed when the item is constructed.
 */
public class SuitItem {
    private int index;
    private String title;
    private int price;
    private ThemeKind type;

    public SuitItem(String title, ThemeKind type, int index, int price) {
        this.type = type;
        this.index = index;
        this.title = title;
        this.price = price;
    }

    public ThemeKind getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }
}
