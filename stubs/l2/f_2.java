// Stand-in for datatransport internals that MultiTaskHandler names.
package l2;

public interface f_2 {
    Object apply(Object obj);
}
