package e.b.a.c.j;

/**
 * Stand-in for the Play services task's completion listener (OnCompleteListener under its
 * obfuscated name).
 */
public interface d_2<T> {
    void a(i_2<T> task);
}
