// Stand-in for androidx.core internals that ListenerBridge names.
package R;

public class r0_2 {
}
