// Stand-in for work-runtime internals that TaskRunnable names.
package constraintstate;

public abstract class ConstraintState {
}
