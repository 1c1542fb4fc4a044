// Stand-in for androidx.lifecycle internals that ActionInvoker names.
package androidx.lifecycle;

public final class O_2 {
    public static Object f(a0_2 owner) {
        return null;
    }
}
