// Stand-in for play-services-tasks internals that ListenerBridge names.
package s3;

public class j {
    public p_2 a;
}
