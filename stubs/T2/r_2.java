// Stand-in for play-services-basement internals that ManualLocationActivity names.
package T2;

public class r_2 {
    public static void a(String message, boolean valid) {
    }
}
