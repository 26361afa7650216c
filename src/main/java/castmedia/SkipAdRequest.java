/*
 * Builds a SKIP_AD JSON message with a request id from the channel's a() and the value of q() as
 * mediaSessionId. It sends the message, then passes that id and the callback from m() to the
 * channel's v field.
 */
package castmedia;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzan;
import com.google.android.gms.cast.internal.zzap;
import com.google.android.gms.cast.internal.zzar;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a SKIP_AD request through the client's media channel.
 */
public final class SkipAdRequest extends com.google.android.gms.cast.framework.media.e_2 {
    public final RemoteMediaClient client;

    public SkipAdRequest(RemoteMediaClient client) {
        super(client, false);
        this.client = client;
    }

    @Override
    public final void l() throws zzan {
        final zzap channel = client.c;
        final zzar callback = m();
        channel.getClass();
        final JSONObject msg = new JSONObject();
        final long rid = channel.a();
        try {
            msg.put("requestId", rid);
            msg.put("type", "SKIP_AD");
            msg.put("mediaSessionId", channel.q());
        } catch (JSONException e) {
            // Unlike the sibling requests, a JSONException here is formatted with its message and
            // passed to f on the channel's a field. The message is still sent afterwards with
            // whatever fields were set.
            channel.a.f(String.format(Locale.ROOT, "Error creating SkipAd message: %s", e.getMessage()));
        }
        channel.b(msg.toString(), rid);
        channel.v.a(rid, callback);
    }
}
