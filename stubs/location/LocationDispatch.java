// Stand-in for play-services-location internals that TaggedDispatcher names.
package location;

public interface LocationDispatch {
    void deliver(com.google.android.gms.location.LocationResult result);
}
