// Stand-in for material internals that AnimatorListener names.
package progress;

public class IndicatorAnimator {
    public int colorIndex;
    public boolean colorChanged;
    public Spec spec;

    public static class Spec {
        public int[] colors;
    }
}
