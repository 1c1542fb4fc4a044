// Stand-in for play-services-tasks internals that TaggedDispatcher names.
package tasks;

import java.util.concurrent.Executor;

public class TaskImpl {
    /**
     * This returns itself and never runs the continuation, while a play-services task gives back a
     * new task.
     */
    public TaskImpl continueOn(Executor executor, Object continuation) {
        return this;
    }
}
