/*
 * Decodes a resource by trying a fixed, non-empty list of DecodePath objects in order and
 * returning the first non-null result. Exceptions thrown along the way are collected in a list
 * borrowed from the Pool and, if nothing succeeds, reported together in one LoadException.
 */
package app.resource;

import com.bumptech.glide.load.data.g_2;

import decode.DecodeCallback;
import options.Options;
import util.Pool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {
    public final Pool pool;
    public final List decodePaths;
    public final String failureMessage;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List list, Pool factory) {
        this.pool = factory;
        // An empty list is rejected with IllegalArgumentException, so load has at least one path
        // to try.
        if (!list.isEmpty()) {
            this.decodePaths = list;
            this.failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
            return;
        }
        throw new IllegalArgumentException("Must not be empty.");
    }

    public final Resource load(int width, int height, Options options, DecodeCallback callback, g_2 rewinder) throws LoadException {
        Pool pool = this.pool;
        List list = (List) pool.acquire();
        try {
            List paths = this.decodePaths;
            int size = paths.size();
            Resource result = null;
            // Try each decode path in turn, collecting failures until one succeeds
            for (int index = 0; index < size; index++) {
                DecodePath path = (DecodePath) paths.get(index);
                try {
                    // A path that returns null without throwing adds nothing to the failures and
                    // the loop moves on; e.g. with three paths where the first throws and the
                    // second returns null, the third's result is returned and the one collected
                    // exception is dropped.
                    result = path.decode(width, height, options, callback, rewinder);
                } catch (LoadException e) {
                    list.add(e);
                }
                if (result != null) {
                    break;
                }
            }
            if (result != null) {
                return result;
            }
            // The failures are copied into a new ArrayList because the pooled list goes back to
            // the pool in the finally block.
            throw new LoadException(new ArrayList(list), this.failureMessage);
        } finally {
            pool.release(list);
        }
    }

    @Override
    public final String toString() {
        return "LoadPath{" + "decodePaths=" + Arrays.toString(this.decodePaths.toArray()) + '}';
    }
}
