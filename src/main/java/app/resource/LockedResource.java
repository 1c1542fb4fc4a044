/*
 * Wraps another Resource, delegating size, class and value to it, and holds off recycling while
 * isLocked is set; wrappers are reused through the shared static POOL.
 */
package app.resource;

import factories.ObjectFactory;
import pool.ObjectPools;
import pool.Poolable;
import pool.StateVerifier;
import util.Pool;

public final class LockedResource implements Resource, Poolable {
    public static final Pool POOL = ObjectPools.create(20, new ObjectFactory(4));
    public Resource resource;
    public boolean isLocked;
    public boolean isRecycled;
    public final StateVerifier verifier = new StateVerifier();

    @Override
    public final int getSize() {
        return this.resource.getSize();
    }

    @Override
    public final StateVerifier getStateVerifier() {
        return this.verifier;
    }

    @Override
    public final Class getResourceClass() {
        return this.resource.getResourceClass();
    }

    // While locked, recycling is deferred until unlock() is called
    @Override
    public final synchronized void recycle() {
        this.verifier.verify();
        this.isRecycled = true;
        // Once unlocked, the wrapped resource is recycled, the reference cleared and this wrapper
        // returned to POOL.
        if (!this.isLocked) {
            this.resource.recycle();
            this.resource = null;
            POOL.release(this);
        }
    }

    public final synchronized void unlock() {
        this.verifier.verify();
        // Calling unlock when not locked throws IllegalStateException; otherwise isLocked is
        // cleared before the pending recycle() so that call sees the wrapper unlocked and actually
        // releases it instead of only marking it again.
        if (this.isLocked) {
            this.isLocked = false;
            if (this.isRecycled) {
                recycle();
            }
        } else {
            throw new IllegalStateException("Already unlocked");
        }
    }

    @Override
    public final Object get() {
        return this.resource.get();
    }
}
