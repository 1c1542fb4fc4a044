/*
 * Supplies one of two values from the Context in its ContextHolder, chosen by kind. Kind 0 gives a
 * new ComponentBundle of that context with a fresh ExecutorPool and ClockSource. Any other kind
 * gives the context's package name.
 */
package app.transport;

import android.content.Context;

import app.di.ScopedProvider;
import app.inject.ContextHolder;
import app.time.ClockSource;
import app.time.ExecutorPool;

public final class ComponentProvider implements ScopedProvider {
    // 0 provides the component bundle, any other value provides the package name
    public final int kind;
    public final ContextHolder holder;

    public ComponentProvider(ContextHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Context context = (Context) this.holder.value;
                // Each call builds a new bundle, executor and clock, and nothing is cached here.
                ExecutorPool executor = new ExecutorPool(16);
                ClockSource clock = new ClockSource(15);
                return new ComponentBundle(context, executor, clock);
            }
            default:
                String packageName = ((Context) this.holder.value).getPackageName();
                // A null package name fails at once with NullPointerException and is never
                // returned.
                if (packageName == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
        }
    }
}
