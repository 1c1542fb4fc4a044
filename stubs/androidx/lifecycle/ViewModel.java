// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModel: kept in a ViewModelStore, cleared with it.
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewModel {
    private final Map<String, Object> tags = new HashMap<>();

    protected void onCleared() {
    }

    @SuppressWarnings("unchecked")
    synchronized <T> T getTag(String key) {
        return (T) tags.get(key);
    }

    @SuppressWarnings("unchecked")
    synchronized <T> T setTagIfAbsent(String key, T value) {
        // This stub keeps no cleared flag, so a tag set after clear() is stored and never closed,
        // unlike the library, which closes it at once.
        Object previous = tags.get(key);
        if (previous != null) return (T) previous;
        tags.put(key, value);
        return value;
    }

    final void clear() {
        synchronized (this) {
            for (Object value : tags.values()) {
                if (value instanceof Closeable) {
                    try {
                        ((Closeable) value).close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            tags.clear();
        }
        onCleared();
    }
}
