// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package app.task;

public interface ConsentListener {
}
