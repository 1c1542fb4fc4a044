// Stand-in for library internals (a value supplier) that TaggedDispatcher names.
package suppliers;

public interface ObjectSource {
    Object provide();
}
