// Stand-in for firebase-components internals that TaskRunnable names.
package inject;

public interface ValueProvider {
    Object get();
}
