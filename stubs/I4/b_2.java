// Stand-in for firebase-components internals that MultiTaskHandler names.
package I4;

public interface b_2 {
    Object get();
}
