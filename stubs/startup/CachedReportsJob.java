// Stand-in for firebase-crashlytics internals that TaggedDispatcher names.
package startup;

public class CachedReportsJob {
    public Object controller;
}
