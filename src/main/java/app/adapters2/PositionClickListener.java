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

    public PositionClickListener(Object $listener, int $position, int kind) {
        this.kind = kind;
        this.owner = $listener;
        this.position = $position;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        switch (i) {
            case 0: {
                SeasonAdapter this$0 = (SeasonAdapter) this.owner;
                int $position = this.position;


                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getCallback().onSeasonSelected($position, false);
                this$0.getDismissListener().onDismiss();
                return;
            }
            default: {
                ImagePagerAdapter this$02 = (ImagePagerAdapter) this.owner;
                int $position2 = this.position;


                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Context context = this$02.getContext();
                if (context instanceof MovieDetailActivity) {
                    ((MovieDetailActivity) context).scrollToNextBackdrop($position2);
                } else if (context instanceof SeriesDetailActivity) {
                    SeriesDetailActivity $this$scrollToNextBackdrop$iv = (SeriesDetailActivity) context;

                    try {
                        ArrayList<String> arrayList = $this$scrollToNextBackdrop$iv.getBackdropUrls();
                        if (!(arrayList == null || arrayList.isEmpty())) {
                            ArrayList<String> arrayList2 = $this$scrollToNextBackdrop$iv.getBackdropUrls();
                            Intrinsics.checkNotNull(arrayList2);
                            if ($position2 != arrayList2.size() - 1) {
                                int nextPosition = $position2 + 1;
                                ArrayList<String> arrayList3 = $this$scrollToNextBackdrop$iv.getBackdropUrls();
                                Intrinsics.checkNotNull(arrayList3);
                                if (nextPosition < arrayList3.size()) {
                                    ViewPager pager = (ViewPager) $this$scrollToNextBackdrop$iv.findViewById(R.id.viewPager);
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
