/*
 * Holds one product's name, short detail, detail, code, price and duration. Every value is kept as
 * text exactly as passed, so price and duration are not parsed or checked for format.
 */
package com.selrarix.pronetais.model;

import kotlin.jvm.internal.Intrinsics;

public final class Product {
    private String name;
    private String shortDetail;
    private String detail;
    private String code;
    private String price;
    private String duration;

    /**
     * All nine parameters are Strings, so two arguments given in the wrong order still compile but
     * end up in the wrong fields. Every argument must be non-null, including id, sort and type,
     * even though those three are not stored.
     */
    public Product(String id, String pro_name, String pro_shortdetail,
                   String pro_detail, String pro_code, String pro_price,
                   String sort, String type, String duration) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(pro_name, "pro_name");
        Intrinsics.checkParameterIsNotNull(pro_shortdetail, "pro_shortdetail");
        Intrinsics.checkParameterIsNotNull(pro_detail, "pro_detail");
        Intrinsics.checkParameterIsNotNull(pro_code, "pro_code");
        Intrinsics.checkParameterIsNotNull(pro_price, "pro_price");
        Intrinsics.checkParameterIsNotNull(sort, "sort");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(duration, "duration");
        // The pro_ arguments fill the unprefixed fields, while duration keeps its own name.
        this.name = pro_name;
        this.shortDetail = pro_shortdetail;
        this.detail = pro_detail;
        this.code = pro_code;
        this.price = pro_price;
        this.duration = duration;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getShortDetail() {
        return this.shortDetail;
    }
}
