// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package R4;

public class a_2 {
}
