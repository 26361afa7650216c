/*
 * A remote call that takes the Cast client and a task completion source. It wraps the source and
 * this object's display client in a StopRemoteDisplayListener, writes that listener into a Parcel
 * from the client's service, and sends it.
 */
package com.google.android.gms.cast;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.cast.zzck;
import com.google.android.gms.tasks.TaskCompletionSource;

import remotedisplay.StopRemoteDisplayListener;

public final class zzv implements RemoteCall {
    /**
     * Never assigned in this class, so whoever builds this call must set it before the call runs,
     * or the listener receives null.
     */
    public CastRemoteDisplayClient a;

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void a(Object client, Object source) {
        CastRemoteDisplayClient castRemoteDisplayClient = this.a;
        // This cast and the next throw ClassCastException if other client or source types are
        // passed in.
        BaseGmsClient gmsClient = (com.google.android.gms.internal.cast.zzcf) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
        StopRemoteDisplayListener stopRemoteDisplayListener = new StopRemoteDisplayListener(castRemoteDisplayClient, taskCompletionSource);
        com.google.android.gms.internal.cast.zza service = (zzck) gmsClient.x();
        Parcel data = service.o();
        // the listener goes to the service as its callback binder
        com.google.android.gms.internal.cast.zzc.d(data, stopRemoteDisplayListener);
        service.t(6, data);
    }
}
