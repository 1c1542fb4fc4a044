// Stand-in for androidx.transition internals that AnimatorListener names.
package transition;

public class TransitionRunner {
    public void finishRun() {
    }
}
