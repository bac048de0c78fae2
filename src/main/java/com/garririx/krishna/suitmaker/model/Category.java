/*
 * Holds a category's name, folder and tag, all set in the constructor; only the name has a getter.
 */
package com.garririx.krishna.suitmaker.model;

public class Category {
    String tag;
    String folder;
    String name;

    public Category(String name, String folder, String tag) {
        this.name = name;
        this.folder = folder;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }
}
