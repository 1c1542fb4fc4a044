// Stand-in for play-services-tasks internals that MultiTaskHandler names.
package s3;

public interface e_2 {
    void g(Exception e);
}
