package castmedia;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.HashSet;
import java.util.TimerTask;

/**
 * Timer task that periodically passes the owner's set to its client and reschedules itself.
 */
public final class ProgressPollTask extends TimerTask {

    public final com.google.android.gms.cast.framework.media.h_2 owner;

    public ProgressPollTask(com.google.android.gms.cast.framework.media.h_2 manager) {
        super();
        this.owner = manager;
    }

    @Override
    public final void run() {
        RemoteMediaClient client = this.owner.e;
        HashSet set = this.owner.a;
        client.D(set);
        // This same task is posted again with delay owner.b, so it keeps repeating.
        this.owner.e.b.postDelayed(this, this.owner.b);
    }
}
