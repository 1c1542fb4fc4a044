// Stand-in for work-runtime internals that TaskRunnable names.
package work;

import java.util.ArrayList;

public class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<WorkListener> listeners = new ArrayList<>();
}
