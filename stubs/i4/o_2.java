// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package i4;

public class o_2 {
    public static Object a(Class<?> type) {
        return null;
    }
}
