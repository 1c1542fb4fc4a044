// Stand-in for audience-network-sdk internals that TaggedDispatcher names.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}
