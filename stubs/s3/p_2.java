// Stand-in for play-services-tasks internals that ListenerBridge names.
package s3;

public class p_2 {
    public void o() {
    }
}
