// Stand-in for play-services-tasks internals that ListenerBridge names.
package s3;

public interface f_2 {
    void c(Object value);
}
