// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package R4;

public class b_2 {
    public b_2(Object updater, c_2 listener) {
    }
}
