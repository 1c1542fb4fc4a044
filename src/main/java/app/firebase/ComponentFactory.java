/*
 * Builds a component from a component container on each call to e, branching on the kind fixed at
 * construction; the stored container is reused in both branches.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import i4.o_2;

import java.util.concurrent.Executor;

/**
 * kind selects what e builds: 0 builds a DefaultHeartBeatController, and any other value is handed to
 * FirebaseMessagingRegistrar.
 */
public final class ComponentFactory implements i4.c_2 {
    public final o_2 container;
    public final int kind;

    public ComponentFactory(o_2 container, int i) {
        this.kind = i;
        this.container = container;
    }

    @Override
    public final Object e(w2.o_2 componentContainer) {
        switch (kind) {
            case 0:
                // The stored container serves here as the key through which h() resolves the
                // Executor, while the other four arguments come from separate container lookups.
                return new DefaultHeartBeatController((Context) componentContainer.a(Context.class), ((d4.f_2) componentContainer.a(d4.f_2.class)).d(), componentContainer.c(o_2.a(G4.f_2.class)), componentContainer.e(R4.b_2.class), (Executor) componentContainer.h(container));
            default:
                return FirebaseMessagingRegistrar.a(container, componentContainer);
        }
    }
}
