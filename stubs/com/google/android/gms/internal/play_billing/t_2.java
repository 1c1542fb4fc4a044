// Stand-in for billing internals that ListenerBridge names.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;

public class t_2 {
    public int a;

    public static t_2 e(Intent data, String tag) {
        return null;
    }

    public static void h(String tag, String message) {
    }
}
