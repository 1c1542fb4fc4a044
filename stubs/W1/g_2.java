// Stand-in for Glide internals that PredictionAdapter names.
package W1;

public class g_2 {
    public static Object c(Object value, String message) {
        return value;
    }
}
