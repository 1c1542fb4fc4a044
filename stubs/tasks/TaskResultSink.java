// Stand-in for play-services-tasks internals that TaskRunnable names.
package tasks;

public class TaskResultSink {
    /**
     * Nothing happens here, while a play-services completion source completes its task.
     */
    public void setResult(Object result) {
    }

    public void setException(Exception exception) {
    }
}
