// Stand-in for library internals (component graph) that TaggedDispatcher names.
package core;

public class ComponentImpl {
}
