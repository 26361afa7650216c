/*
 * Caps the queue's item cache at 20 entries. When the LRU policy drops an entry to make room, that
 * entry's Integer key is added to the queue's g collection.
 */
package castmedia;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.common.internal.Preconditions;

/**
 * LRU cache for queue items that records the keys of evicted entries in the queue.
 */
public final class QueueItemCache extends LruCache {

    public final MediaQueue queue;

    public QueueItemCache(MediaQueue queue) {
        super(20);
        this.queue = queue;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        Integer num = (Integer) key;
        MediaQueueItem oldItem = (MediaQueueItem) oldValue;
        MediaQueueItem newItem = (MediaQueueItem) newValue;
        // Explicit removals and replacements arrive with evicted false and are not recorded.
        if (!evicted) {
            return;
        }
        Preconditions.checkNotNull(this.queue.g);
        this.queue.g.add(num);
    }
}
