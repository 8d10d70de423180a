package h.x;

import kotlin.text.StringsKt;

/**
 * Kotlin's StringsKt under its obfuscated name, handing on to kotlin-stdlib.
 */
public class g_2 {
    private g_2() {}

    /** contains$default: bit 2 of the mask leaves ignoreCase at its default, false. */
    public static boolean B(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, other, ignoreCase);
    }
}
