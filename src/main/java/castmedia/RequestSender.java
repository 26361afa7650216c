/*
 * Sends string payloads on a namespace through the held zzr session and hands out successive
 * request ids from a counter through g(). a() throws IllegalStateException while no session is
 * set.
 */
package castmedia;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.zzbf;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.zzr;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Implementation of zzaq that sends messages to the connected device and hands out request ids.
 */
public final class RequestSender implements zzaq {

    public final RemoteMediaClient client;
    public final AtomicLong requestIds;
    public zzr session;

    public RequestSender(RemoteMediaClient client) {
        this.client = client;
        // The masked random value lies in 0..65535, so the counter starts at a multiple of 10000
        // no larger than 655350000. For example, 3 gives 30000, 30001 and so on.
        this.requestIds = new AtomicLong((CastUtils.b.nextLong() & 0xFFFF) * 10000L);
    }

    @Override
    public final void a(String namespace, String payload, long requestId) {
        zzr session = this.session;
        if (session == null) {
            throw new IllegalStateException("Device is not connected");
        }
        // A zzbf holding this sender and the request id is passed to the b of the value returned
        // by the session.
        session.a(namespace, payload).b(new zzbf(this, requestId));
    }

    @Override
    public final long g() {
        return requestIds.getAndIncrement();
    }
}
