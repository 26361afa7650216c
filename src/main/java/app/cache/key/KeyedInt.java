/*
 * Wraps a Glide key with an int version, so the same inner key under different versions gives
 * distinct cache entries; digest, equality and hash all combine both parts.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

public final class KeyedInt implements Key {

    public final int version;
    public final Key key;

    public KeyedInt(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The version bytes follow the inner key's bytes, big-endian by ByteBuffer default, so
        // version 1 adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (o instanceof KeyedInt) {
            final KeyedInt other = (KeyedInt) o;
            result = version == other.version && key.equals(other.key);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(key, version);
    }

}
