/*
 * Builds a GET_STATUS JSON message with a request id taken from the channel's a(). It adds the
 * media session id only when the channel holds a MediaStatus, sends the message, then passes the
 * same id and the callback from m() to the channel's p field.
 */
package castmedia;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzap;
import com.google.android.gms.cast.internal.zzar;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetStatusRequest extends com.google.android.gms.cast.framework.media.e_2 {

    public final RemoteMediaClient client;

    public GetStatusRequest(RemoteMediaClient client) {
        super(client, false);
        this.client = client;
    }

    @Override
    public final void l() {
        final zzap channel = client.c;
        final zzar callback = m();
        channel.getClass();
        final JSONObject msg = new JSONObject();
        final long rid = channel.a();
        try {
            msg.put("requestId", rid);
            msg.put("type", "GET_STATUS");
            final MediaStatus status = channel.f;
            if (status != null) {
                msg.put("mediaSessionId", status.g);
            }
        } catch (JSONException e) {
            // ignore error
        }
        // A JSONException from put is swallowed above, so the message is sent with whatever fields
        // were set. The callback is registered under the same rid that the message carries.
        channel.b(msg.toString(), rid);
        channel.p.a(rid, callback);
    }
}
