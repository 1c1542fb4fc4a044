// Stand-in for androidx.lifecycle internals that ActionInvoker names.
package androidx.lifecycle;

public interface a0_2 {
}
