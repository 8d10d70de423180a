package h;

/**
 * Kotlin's null-pointer exception under its obfuscated name.
 */
public class d_2 extends kotlin.KotlinNullPointerException {
}
