/*
 * Sends one of three media commands over the client's zzap channel, chosen by actionType when l()
 * runs. Type 0 forwards the callback from m(), -1 and the payload cast to JSONObject to the
 * channel's d. Type 1 builds a PLAY message, and any other type builds a QUEUE_GET_ITEMS message
 * listing the payload's item ids. Both built messages carry a request id from the channel's a()
 * and the value of q() as mediaSessionId. Each callback is passed under that id to a different
 * field: l for PLAY and t for the queue request.
 */
package castmedia;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzan;
import com.google.android.gms.cast.internal.zzap;
import com.google.android.gms.cast.internal.zzar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Media action request to RemoteMediaClient.
 */
public final class MediaActionRequest extends com.google.android.gms.cast.framework.media.e_2 {

    public final int actionType;
    public final RemoteMediaClient client;
    public final Object payload;

    /**
     * Leaves payload null, so type 0 passes null to d and type 1 sends PLAY without customData.
     */
    public MediaActionRequest(RemoteMediaClient client, int actionType) {
        super(client, false);
        this.actionType = actionType;
        this.client = client;
        this.payload = null;
    }

    /**
     * Always picks the queue branch through type 2 and passes true to the superclass, unlike the
     * other constructor.
     */
    public MediaActionRequest(RemoteMediaClient client, int[] itemIds) {
        super(client, true);
        this.actionType = 2;
        this.client = client;
        this.payload = itemIds;
    }

    @Override
    public final void l() throws zzan {
        switch (this.actionType) {
            case 0:
                client.c.d(m(), -1, (JSONObject) payload);
                break;
            case 1:
                final zzap channel = client.c;
                final zzar callback = m();
                final JSONObject customData = (JSONObject) payload;
                channel.getClass();
                final JSONObject msg = new JSONObject();
                final long rid = channel.a();
                try {
                    msg.put("requestId", rid);
                    msg.put("type", "PLAY");
                    msg.put("mediaSessionId", channel.q());
                    // customData is written only when present, so the PLAY message leaves out the
                    // key instead of carrying null.
                    if (customData != null) {
                        msg.put("customData", customData);
                    }
                } catch (JSONException e) {
                    // ignore error
                }
                channel.b(msg.toString(), rid);
                channel.l.a(rid, callback);
                break;
            default:
                final zzap queueChannel = client.c;
                final zzar queueCallback = m();
                final int[] ids = (int[]) this.payload;
                queueChannel.getClass();
                final JSONObject queueMsg = new JSONObject();
                final long queueRid = queueChannel.a();
                try {
                    queueMsg.put("requestId", queueRid);
                    queueMsg.put("type", "QUEUE_GET_ITEMS");
                    queueMsg.put("mediaSessionId", queueChannel.q());
                    final JSONArray idsArray = new JSONArray();
                    // Each id becomes one array element in the same order, e.g. {4, 7} gives
                    // itemIds [4,7].
                    for (int i : ids) {
                        idsArray.put(i);
                    }
                    queueMsg.put("itemIds", idsArray);
                } catch (JSONException e) {
                    // ignore error
                }
                queueChannel.b(queueMsg.toString(), queueRid);
                queueChannel.t.a(queueRid, queueCallback);
                break;
        }
    }
}
