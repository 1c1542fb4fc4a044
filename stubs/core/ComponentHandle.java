// Stand-in for library internals (component graph) that TaggedDispatcher names.
package core;

public class ComponentHandle {
    public ComponentHandle(ComponentRoot root) {
    }
}
