// Stand-in for firebase-components internals that MultiTaskHandler names.
package i4;

public interface c_2 {
    Object e(w2.o_2 container);
}
