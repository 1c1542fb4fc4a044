// Stand-in for play-services-tasks internals that TaggedDispatcher names.
package tasks;

public class Tasks {
    /**
     * The result is dropped here, while Tasks.forResult gives a task holding it.
     */
    public static TaskImpl forResult(Object result) {
        return new TaskImpl();
    }
}
