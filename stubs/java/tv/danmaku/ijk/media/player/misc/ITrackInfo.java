// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.ITrackInfo (ijkplayer is not served by Maven Central).
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    IMediaFormat getFormat();

    String getLanguage();

    int getTrackType();

    String getInfoInline();
}
