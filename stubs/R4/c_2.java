// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package R4;

public class c_2 {
    public static c_2 x;

    public c_2(int kind) {
    }
}
