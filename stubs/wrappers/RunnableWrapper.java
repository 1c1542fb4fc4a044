// Stand-in for firebase-crashlytics internals that TaggedDispatcher names.
package wrappers;

public class RunnableWrapper {
    public RunnableWrapper(int kind, Object runnable) {
    }
}
