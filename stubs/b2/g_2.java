// Stand-in for datatransport internals that MultiTaskHandler names.
package b2;

public interface g_2 {
    void a(Exception e);
}
