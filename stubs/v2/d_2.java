// Stand-in for timing logger internals that ListenerBridge names.
package v2;

public class d_2 {
    public d_2 C;

    public void m(long elapsed, int i) {
    }

    public void n(int i, long elapsed, Object a, Object b, String description) {
    }
}
