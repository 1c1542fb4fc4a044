// Stand-in for library internals that TaggedDispatcher names.
package payloads;

public class Payload {
}
