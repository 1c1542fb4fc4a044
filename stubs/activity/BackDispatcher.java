// Stand-in for activity internals that TaskRunnable names.
package activity;

public class BackDispatcher {
}
