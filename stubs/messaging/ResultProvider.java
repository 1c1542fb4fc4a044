// Stand-in for firebase-messaging internals that TaskRunnable names.
package messaging;

public interface ResultProvider {
    Object compute() throws Exception;
}
