/*
 * Handles a click on a list item whose position was fixed when the listener was made. Kind 0
 * reports a season choice and closes its picker. Any other kind treats the owner as an image pager
 * adapter and advances the backdrop pager of the hosting detail screen.
 */
package app.adapters2;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.lplay.lplayer.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PositionClickListener implements View.OnClickListener {
    // Selects which click action this listener runs
    public final int kind;
    public final Object owner;
    public final int position;

    /**
     * The owner object is cast in onClick according to kind, so the pair must match: a
     * SeasonAdapter for 0, an ImagePagerAdapter otherwise.
     */
    public PositionClickListener(Object listener, int position, int kind) {
        this.kind = kind;
        this.owner = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                SeasonAdapter adapter = (SeasonAdapter) this.owner;
                int position = this.position;


                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The callback gets the position with a false flag, and only then is the dismiss
                // listener told to close the picker.
                adapter.getCallback().onSeasonSelected(position, false);
                adapter.getDismissListener().onDismiss();
                return;
            }
            default: {
                ImagePagerAdapter adapter = (ImagePagerAdapter) this.owner;
                int position = this.position;


                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Context context = adapter.getContext();
                // The movie screen handles its own advance. A context of any other type besides
                // the series screen makes the click do nothing.
                if (context instanceof MovieDetailActivity) {
                    ((MovieDetailActivity) context).scrollToNextBackdrop(position);
                } else if (context instanceof SeriesDetailActivity) {
                    SeriesDetailActivity activity = (SeriesDetailActivity) context;

                    // Any exception while reading the URLs or moving the pager is printed and
                    // swallowed, so a click cannot crash the screen.
                    try {
                        ArrayList<String> arrayList = activity.getBackdropUrls();
                        if (!(arrayList == null || arrayList.isEmpty())) {
                            ArrayList<String> arrayList2 = activity.getBackdropUrls();
                            Intrinsics.checkNotNull(arrayList2);
                            // Moves one page forward unless the page is already the last. For
                            // example, with 3 URLs, position 1 goes to page 2, and position 2 does
                            // nothing. A null or empty list also does nothing.
                            if (position != arrayList2.size() - 1) {
                                int nextPosition = position + 1;
                                ArrayList<String> arrayList3 = activity.getBackdropUrls();
                                Intrinsics.checkNotNull(arrayList3);
                                if (nextPosition < arrayList3.size()) {
                                    ViewPager pager = activity.findViewById(R.id.viewPager);
                                    if (pager != null) {
                                        pager.setCurrentItem(nextPosition, true);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
