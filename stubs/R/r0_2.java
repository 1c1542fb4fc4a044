// Stand-in for androidx.core internals that MultiTaskHandler and ListenerBridge name.
package R;

public class r0_2 {
    public Impl a;

    public static class Impl {
        public Insets f(int typeMask) {
            return null;
        }
    }

    public static class Insets {
        public int a;
        public int b;
        public int c;
        public int d;
    }
}
