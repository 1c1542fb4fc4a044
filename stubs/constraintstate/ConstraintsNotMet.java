// Stand-in for work-runtime internals that TaskRunnable names.
package constraintstate;

public class ConstraintsNotMet extends ConstraintState {
    public ConstraintsNotMet(int reason) {
    }
}
