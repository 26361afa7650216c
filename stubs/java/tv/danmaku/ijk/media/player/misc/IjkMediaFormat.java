// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.IjkMediaFormat (ijkplayer is not served by Maven Central).
// Holds the format keys of one track as strings.
package tv.danmaku.ijk.media.player.misc;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaFormat implements IMediaFormat {
    private final Map<String, String> values = new HashMap<>();

    public IjkMediaFormat(Map<String, String> values) {
        if (values != null) this.values.putAll(values);
    }

    @Override
    public String getString(String name) {
        return values.get(name);
    }
}
