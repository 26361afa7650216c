/*
 * Declares three Task-returning calls that take a namespace string, on top of HasApiKey typed to
 * Cast.CastOptions.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.tasks.Task;

@ShowFirstParty
public interface zzr extends HasApiKey<Cast.CastOptions> {
    Task<Void> a(String namespace, String message);

    Task<Void> b(String namespace);

    Task<Void> c(String namespace, Cast.MessageReceivedCallback callback);
}
