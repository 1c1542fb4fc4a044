// Stand-in for androidx.activity internals that ListenerBridge names.
package e;

public interface a_2 {
    void e(Object result);
}
