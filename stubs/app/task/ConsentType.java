// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package app.task;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
