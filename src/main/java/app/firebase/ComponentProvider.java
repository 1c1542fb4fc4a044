/*
 * Supplies one of three objects from get(), chosen by the kind set at construction, with the two
 * stored values as that branch's inputs. Kind 0 pairs a Context with a string key. Kind 1 builds a
 * config whose flag comes from per-app shared preferences, then from manifest metadata, then
 * defaults to true. Other kinds hand a component and a definition to the definition's own factory.
 * Nothing is cached, so each get() builds a new object.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import w2.o_2;

public final class ComponentProvider implements I4.b_2 {
    /**
     * Holds a Context for kinds 0 and 1 but an i4.d_2 component for other kinds, so how it is cast
     * depends on kind.
     */
    public final Object context;
    public final Object input;
    public final int kind;

    public ComponentProvider(int i, Object context, Object input) {
        this.kind = i;
        this.context = context;
        this.input = input;
    }

    @Override
    public final Object get() {
        // The kind selects which object this provider creates.
        switch (kind) {
            case 0:
                Context context = (Context) this.context;
                String persistenceKey = (String) input;
                return new G4.i(context, persistenceKey);
            case 1:
                d4.f_2 firebaseApp = (d4.f_2) input;
                String name = firebaseApp.d();
                F4.b_2 authProvider = (F4.b_2) firebaseApp.d.a(F4.b_2.class);
                Context appContext = (Context) this.context;
                N4.a_2 config = new N4.a_2();
                Context deviceContext = F.c_2.a(appContext);
                SharedPreferences prefs = deviceContext.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
                // A stored preference overrides the manifest. Metadata is read only when the key
                // is absent, and a key missing from both, or a failed package lookup, leaves the
                // flag true.
                if (prefs.contains("firebase_data_collection_default_enabled")) {
                    config.a = prefs.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    boolean enabled = true;
                    try {
                        PackageManager pm = deviceContext.getPackageManager();
                        if (pm != null) {
                            ApplicationInfo ai = pm.getApplicationInfo(deviceContext.getPackageName(), PackageManager.GET_META_DATA);
                            if (ai != null) {
                                BaseBundle metaData = ai.metaData;
                                if (metaData != null) {
                                    String key = "firebase_data_collection_default_enabled";
                                    if (metaData.containsKey(key)) {
                                        enabled = ai.metaData.getBoolean(key);
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    config.a = enabled;
                }
                return config;
            default:
                i4.d_2 component = (i4.d_2) this.context;
                // Throws NullPointerException here if the component is null, before the definition
                // is touched.
                component.getClass();
                i4.a_2 definition = (i4.a_2) input;
                return definition.f.e(new o_2(definition, component));
        }
    }

    /**
     * Always sets kind 1, so get() takes the data-collection branch for this app.
     */
    public ComponentProvider(d4.f_2 firebaseApp, Context context) {
        this.kind = 1;
        this.input = firebaseApp;
        this.context = context;
    }
}
