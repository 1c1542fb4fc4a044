// Stand-in for firebase-components internals that MultiTaskHandler names.
package I4;

public interface a_2 {
    void d(b_2 provider);
}
