// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package s3;

public interface h_2 {
    p_2 m(Object task);
}
