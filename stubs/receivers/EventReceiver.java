// Stand-in for play-services-location internals that TaggedDispatcher names.
package receivers;

public interface EventReceiver {
    void deliverLocation(location.LocationDispatch dispatch);
}
