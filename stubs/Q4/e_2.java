// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package Q4;

public class e_2 {
}
