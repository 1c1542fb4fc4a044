// Stand-in for datatransport internals that MultiTaskHandler names.
package o2;

public class a_2 {
    public static Object b(int value) {
        return null;
    }
}
