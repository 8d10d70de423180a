package com.selrarix.pronetais.model;

import h.u.b.f_2;

/**
 * A single app entry. There are no setters, so the fields keep the values the constructor was
 * given.
 */
public final class AppItem {

    private String name;
    private String detail;
    private String icon;
    private String url;

    public AppItem(String id, String name, String detail, String icon, String url) {
        f_2.f(id, "id");
        f_2.f(name, "name");
        f_2.f(detail, "detail");
        f_2.f(icon, "icon");
        f_2.f(url, "url");
        this.name = name;
        this.detail = detail;
        this.icon = icon;
        this.url = url;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }
}
