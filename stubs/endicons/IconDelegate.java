// Stand-in for material internals that DispatchRunnable names.
package endicons;

public class IconDelegate {
    public void animateIcon(boolean show) {
    }
}
