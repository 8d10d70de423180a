/*
 * Holds one app listing as four strings: name, detail, icon and URL, each with a getter.
 */
package com.selrarix.pronetais.model;

import kotlin.jvm.internal.Intrinsics;

public final class AppItem {

    private String name;
    private String detail;
    private String icon;
    private String url;

    /**
     * Every argument, including id, must be non-null or the check throws before any field is set;
     * id is checked but never stored, so it cannot be read back.
     */
    public AppItem(String id, String name, String detail, String icon, String url) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(detail, "detail");
        Intrinsics.checkParameterIsNotNull(icon, "icon");
        Intrinsics.checkParameterIsNotNull(url, "url");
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
