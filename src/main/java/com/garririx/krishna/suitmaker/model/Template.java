/*
 * Holds one template's thumbnail, title, subtitle, URL and locked flag, set by the constructor;
 * locked has no getter.
 */
package com.garririx.krishna.suitmaker.model;

public class Template {
    String thumbnail;
    String title;
    String subtitle;
    String url;
    boolean locked;

    /**
     * The arguments come in the order thumbnail, title, locked, subtitle, url, which is not the
     * field order.
     */
    public Template(String thumbnail, String title, boolean locked, String subtitle, String url) {
        this.thumbnail = thumbnail;
        this.title = title;
        this.locked = locked;
        this.subtitle = subtitle;
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }
}
