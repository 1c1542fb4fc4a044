// Stand-in for androidx.core internals that MyFirebaseMessagingService names.
package setup;

public class ChannelSetup {
    public static void prepare() {
    }
}
