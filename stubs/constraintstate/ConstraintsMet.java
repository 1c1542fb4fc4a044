// Stand-in for work-runtime internals that TaskRunnable names.
package constraintstate;

public class ConstraintsMet extends ConstraintState {
    public static final ConstraintsMet INSTANCE = new ConstraintsMet();
}
