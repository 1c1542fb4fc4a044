// Stand-in for play-services-tasks internals that DragCallback names.
package tasks;

public class TaskCompletion {
    public void setResult(Object result) {
    }

    public void setException(Exception exception) {
    }
}
