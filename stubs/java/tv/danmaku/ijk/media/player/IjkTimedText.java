// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkTimedText (ijkplayer is not served by Maven Central).
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

public final class IjkTimedText {
    private final String mTextChars;

    public IjkTimedText(Rect bounds, String text) {
        mTextChars = text;
    }

    public String getText() {
        return mTextChars;
    }
}
