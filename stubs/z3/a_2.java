// Stand-in for timing logger internals that ListenerBridge names.
package z3;

public interface a_2 {
    void a(long startTime, int i);

    void g(int i, long startTime, String description);
}
