package app.player.ui;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of the included button bar (id button) of the login forms.
 */
public final class ViewHelper
{
  public final LinearLayout rootView;
  
  public ViewHelper(LinearLayout rootView)
  {
    this.rootView = rootView;
  }
  
  public static ViewHelper bind(View paramView)
  {
    return new ViewHelper((LinearLayout)paramView);
  }
}
