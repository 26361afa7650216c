package pool;

/** The file service used by ImageMetaLoader to look at thumbnail files (a copy of Glide's mediastore FileService). */
public class ArrayPool {
}
