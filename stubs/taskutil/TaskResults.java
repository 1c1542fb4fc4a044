// Stand-in for play-services-tasks internals that DragCallback names.
package taskutil;

public class TaskResults {
    public static Object forResult(Object result) {
        return null;
    }
}
