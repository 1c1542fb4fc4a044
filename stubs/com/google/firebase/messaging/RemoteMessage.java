// Stand-in for com.google.firebase.messaging.RemoteMessage
package com.google.firebase.messaging;

import android.os.Bundle;

import payload.NotificationPayload;

/** A delivered message: its extras (e) and its notification part once parsed (w). */
public final class RemoteMessage {
    public final Bundle e;
    public NotificationPayload w;

    public RemoteMessage(Bundle bundle) {
        e = bundle != null ? bundle : new Bundle();
    }
}
