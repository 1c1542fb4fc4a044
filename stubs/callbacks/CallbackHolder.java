// Stand-in for library internals that DispatchRunnable names.
package callbacks;

public class CallbackHolder {
    public static void dispatch(CallbackHolder holder) {
    }
}
