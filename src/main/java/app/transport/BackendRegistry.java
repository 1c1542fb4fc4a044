/*
 * Keeps one TransportBackend per backend name. The first request for a name builds the backend
 * with a factory found by BackendFactoryLookup, using the context, executor and clock from the
 * ComponentBundle given at construction. Later requests for that name return the cached instance.
 */
package app.transport;

import android.content.Context;

import app.backend.BackendFactoryLookup;
import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    /**
     * Maps each backend name to the backend built for it. It is read and written only inside the
     * synchronized getBackend, so two threads cannot build two backends for one name.
     */
    public final HashMap backends;
    public final BackendFactoryLookup factories;
    public final ComponentBundle config;

    public BackendRegistry(Context context, ComponentBundle config) {
        BackendFactoryLookup factoryLookup = new BackendFactoryLookup(context, 12);
        this.backends = new HashMap();
        this.factories = factoryLookup;
        this.config = config;
    }

    // Backends are created once per name and cached; unknown names yield null
    public final synchronized TransportBackend getBackend(String backendName) {
        if (this.backends.containsKey(backendName)) {
            return (TransportBackend) this.backends.get(backendName);
        }
        CctBackendFactory factory = this.factories.findFactory(backendName);
        // A name with no factory is not cached, so its lookup is repeated on every call.
        if (factory == null) {
            return null;
        }
        ComponentBundle bundle = this.config;
        RequestConfig config = new RequestConfig(bundle.context, bundle.executor, bundle.clock, backendName);
        TransportBackend backend = factory.create(config);
        // Whatever create returns is cached, so the factory runs at most once per name.
        this.backends.put(backendName, backend);
        return backend;
    }
}
