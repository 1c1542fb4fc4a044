// Stand-in for library internals that TaggedDispatcher names.
package core;

public interface AdListener {
    void onResult(payloads.Payload payload);
}
