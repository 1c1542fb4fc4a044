// Stand-in for androidx.lifecycle:lifecycle-livedata-core's LiveData: a value observed while the owner is at least started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private final Map<Observer<? super T>, Integer> seenVersion = new LinkedHashMap<>();
    private Object data = NOT_SET;
    private int version = -1;

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        observers.put(observer, owner);
        seenVersion.put(observer, -1);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer);
            } else if (observers.containsKey(observer)) {
                dispatch(observer);
            }
        });
    }

    public void observeForever(Observer<? super T> observer) {
        observers.put(observer, null);
        seenVersion.put(observer, -1);
        dispatch(observer);
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
        seenVersion.remove(observer);
    }

    /**
     * No main-thread check here; the library throws when called off it.
     */
    protected void setValue(T value) {
        data = value;
        version++;
        for (Observer<? super T> observer : new java.util.ArrayList<>(observers.keySet())) {
            dispatch(observer);
        }
    }

    protected void postValue(T value) {
        // Each post runs its own setValue, so every posted value reaches observers, unlike the
        // library, which keeps only the latest value pending.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Observer<? super T> observer) {
        if (!observers.containsKey(observer) || data == NOT_SET) return;
        LifecycleOwner owner = observers.get(observer);
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
        Integer seen = seenVersion.get(observer);
        if (seen != null && seen >= version) return;
        seenVersion.put(observer, version);
        observer.onChanged((T) data);
    }
}
