/*
 * A remote call that casts its arguments to the Cast client and a task completion source. It
 * builds a bundle with "configuration" set to 0 and a RemoteDisplayConfigureListener over both,
 * then fetches the client's service.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.cast.zzck;
import com.google.android.gms.tasks.TaskCompletionSource;

import remotedisplay.RemoteDisplayConfigureListener;

public final class zzw implements RemoteCall {
    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void a(Object client, Object source) {
        // The cast throws ClassCastException for any other client type.
        com.google.android.gms.internal.cast.zzcf castClient = (com.google.android.gms.internal.cast.zzcf) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
        new Bundle().putInt("configuration", 0);
        new RemoteDisplayConfigureListener(taskCompletionSource, castClient);
        zzck service = (zzck) castClient.x();
        throw null;
    }
}
