// Stand-in for library internals that TaggedDispatcher names.
package handlers;

public interface PayloadHandler {
    void handle(payloads.Payload payload);
}
