// Stand-in for work-runtime internals that TaskRunnable names.
package constraints;

import constraintstate.ConstraintState;
import kotlinx.coroutines.channels.ProducerScope;

public class ConstraintListener {
    public Controller controller;
    public ProducerScope<ConstraintState> scope;

    public static class Controller {
        public boolean isConstrained(Object state) {
            return false;
        }

        public int reason() {
            return 0;
        }
    }
}
