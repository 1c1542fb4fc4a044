// Stand-in for androidx.core internals that DragCallback names.
package checks;

public class Checks {
    public static <T> T checkNotNull(T value, String message) {
        return value;
    }
}
