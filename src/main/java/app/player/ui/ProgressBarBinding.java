package app.player.ui;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of the included progress layout (include_progress_bar).
 */
public final class ProgressBarBinding
{
  public final LinearLayout rootView;
  public final LinearLayout progressLayout;
  
  public ProgressBarBinding(LinearLayout rootView, LinearLayout progressLayout)
  {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
  }
  
  public static ProgressBarBinding bind(View paramView)
  {
    LinearLayout progressLayout = (LinearLayout)paramView;
    return new ProgressBarBinding(progressLayout, progressLayout);
  }
}
