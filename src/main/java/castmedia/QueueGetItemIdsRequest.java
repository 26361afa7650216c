/*
 * Builds a QUEUE_GET_ITEM_IDS JSON message with a request id from the channel's a() and the value
 * of q() as mediaSessionId. It sends the message, then passes that id and the callback from m() to
 * the channel's s field.
 */
package castmedia;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzan;
import com.google.android.gms.cast.internal.zzap;
import com.google.android.gms.cast.internal.zzar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a QUEUE_GET_ITEM_IDS request through the client's media channel.
 */
public final class QueueGetItemIdsRequest extends com.google.android.gms.cast.framework.media.e_2 {
    public final RemoteMediaClient client;

    public QueueGetItemIdsRequest(RemoteMediaClient client) {
        super(client, true);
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
            msg.put("type", "QUEUE_GET_ITEM_IDS");
            msg.put("mediaSessionId", channel.q());
        } catch (JSONException e) {
            // ignore
        }
        // A JSONException from put is ignored, so the message may go out holding only the fields
        // set before the failure.
        channel.b(msg.toString(), rid);
        channel.s.a(rid, callback);
    }
}
