package image.metadata;

import android.database.Cursor;
import android.net.Uri;

/** The thumbnail query used by ImageMetaLoader (a copy of Glide's package-private mediastore ThumbnailQuery). */
public interface ThumbnailQuery {
    Cursor query(Uri uri);
}
