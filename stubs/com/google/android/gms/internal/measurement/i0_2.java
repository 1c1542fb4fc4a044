// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class i0_2 {
    public final List<Object> e = new ArrayList<>();
    public String a = "FA";
    public Service h;

    public void b(W_2 task) {
    }

    public interface Service {
        void registerOnMeasurementEventListener(f0_2 listener) throws RemoteException;
    }
}
