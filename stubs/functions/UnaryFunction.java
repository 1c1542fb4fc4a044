// Stand-in for library internals that TaggedDispatcher names.
package functions;

public interface UnaryFunction {
    Object invoke(Object value);
}
