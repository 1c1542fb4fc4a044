// Stand-in for androidx.core / play-services-basement internals that DragCallback and TaggedDispatcher name.
package checks;

public class Checks {
    public static <T> T checkNotNull(T value, String message) {
        return value;
    }

    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
