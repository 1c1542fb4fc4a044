// Stand-in for firebase-components internals that MultiTaskHandler and MultiplexedHandler name.
package w2;

public class o_2 {
    public Object c(Object key) {
        return null;
    }
}
