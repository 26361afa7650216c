/*
 * When run, sends the ids waiting in the queue's h collection to the queue's client as a
 * QUEUE_GET_ITEMS MediaActionRequest. The pending result is stored in queue.l and handed to a zzq
 * built on the queue through its b. Nothing happens while h is empty, while l is non-null or while
 * queue.b is zero. The pending result is stored in l even when E() is false and y() supplies it.
 */
package castmedia;

import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.zzq;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.Preconditions;

import java.util.TimerTask;

/**
 * Timer task that requests the queue items waiting to be fetched.
 */
public final class QueueRefreshTask extends TimerTask {

    public final MediaQueue queue;

    public QueueRefreshTask(MediaQueue queue) {
        super();
        this.queue = queue;
    }

    @Override
    public final void run() {
        MediaQueue queue = this.queue;
        if (queue.h.isEmpty()) {
            return;
        }
        if (queue.l != null) {
            return;
        }
        if (queue.b != 0L) {
            RemoteMediaClient remoteMediaClient = queue.c;
            int[] itemIds = CastUtils.i(queue.h);
            remoteMediaClient.getClass();
            Preconditions.checkMainThread("Must be called from the main thread.");

            PendingResult pendingResult;
            if (!remoteMediaClient.E()) {
                pendingResult = RemoteMediaClient.y();
            } else {
                // MediaActionRequest with type 2 (QUEUE_GET_ITEMS)
                MediaActionRequest request = new MediaActionRequest(remoteMediaClient, itemIds);
                RemoteMediaClient.F(request);
                pendingResult = request;
            }
            queue.l = (BasePendingResult) pendingResult;

            pendingResult.b(new zzq(queue));

            // The ids were already copied into itemIds, so clearing h now leaves the request
            // unchanged. Ids added later wait for the next run.
            queue.h.clear();
        }
    }

}
