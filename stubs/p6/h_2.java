// Stand-in for okhttp internals that ListenerBridge names.
package p6;

public class h_2 {
    public Object e;
}
