// Stand-in for datatransport internals that MultiTaskHandler names.
package b2;

public interface e_2 {
    Object apply(Object obj);
}
