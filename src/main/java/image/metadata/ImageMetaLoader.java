/*
 * Holds what is needed to read image metadata: header parsers, a thumbnail query, a Glide array
 * pool and a content resolver. It also holds a byte-array pool shared by every instance. The
 * constructor only stores these, and nothing is computed here.
 */
package image.metadata;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import pool.ArrayPool;

public final class ImageMetaLoader {
    public final ArrayPool arrayPool;
    /**
     * Created once per class load. Every instance's arrayPool points at this same object instead
     * of taking one from its caller.
     */
    public static final ArrayPool defaultArrayPool = new ArrayPool();
    public final List<ImageHeaderParser> headerParsers;
    public final ContentResolver resolver;
    public final ThumbnailQuery decoderRegistry;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool;

    public ImageMetaLoader(List<ImageHeaderParser> headerParsers, ThumbnailQuery decoderRegistry,
                           com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool, ContentResolver resolver) {
        this.arrayPool = defaultArrayPool;
        this.decoderRegistry = decoderRegistry;
        this.bitmapPool = bitmapPool;
        this.resolver = resolver;

        this.headerParsers = headerParsers;
    }
}
