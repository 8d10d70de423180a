package h.u.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's Intrinsics under its obfuscated name, handing on to kotlin-stdlib.
 */
public class f_2 {
    private f_2() {}

    /** Throws Kotlin's null-pointer exception (throwNpe). */
    public static void m() {
        throw new h.d_2();
    }

    /** Checks that a parameter is not null (checkParameterIsNotNull). */
    public static void f(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    /** Checks that an expression's value is not null (checkExpressionValueIsNotNull). */
    public static void b(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }
}
