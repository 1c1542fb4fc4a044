// Stand-in for firebase-encoders internals that MultiTaskHandler names.
package s4;

public class a_2 {
    public static final a_2 a = new a_2();

    public String y(Object value) {
        return "";
    }
}
