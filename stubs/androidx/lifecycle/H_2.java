// Stand-in for androidx.lifecycle internals that DispatchRunnable names.
package androidx.lifecycle;

public class H_2 {
    public int w;
    public int e;
    public boolean x;
    public boolean y;
    public Registry A;

    public static class Registry {
        public void d(Lifecycle.Event event) {
        }
    }
}
