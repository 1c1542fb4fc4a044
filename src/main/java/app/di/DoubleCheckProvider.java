/*
 * Caches the first result of a ScopedProvider so that later get calls return the same object
 * without calling the delegate. of marks the instance UNINITIALIZED, and get fills it once using
 * double-checked locking on the volatile field.
 */
package app.di;

import app.inject.Provider;

public final class DoubleCheckProvider implements Provider {

    /**
     * A sentinel compared by identity, so a delegate that returns null still counts as
     * initialized.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider delegate;
    public volatile Object instance;

    public DoubleCheckProvider() {}

    @SuppressWarnings("unchecked")
    public static Provider of(ScopedProvider delegate) {
        if ((Object) delegate instanceof DoubleCheckProvider) {
            return delegate;
        }

        DoubleCheckProvider provider = new DoubleCheckProvider();

        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;

        return provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();

                    // Because synchronized is reentrant, a delegate that calls back into get on
                    // the same thread may already have stored a value; a different value there
                    // signals a cycle.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");

                    instance = result;
                    // Dropping the delegate after caching lets it be garbage-collected.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
