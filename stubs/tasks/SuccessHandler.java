// Stand-in for play-services-tasks internals that TaggedDispatcher names.
package tasks;

public interface SuccessHandler {
    TaskImpl onSettingsLoaded(Object result);
}
