// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.IMediaFormat (ijkplayer is not served by Maven Central).
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    String getString(String name);
}
