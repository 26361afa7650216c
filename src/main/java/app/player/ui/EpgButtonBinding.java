package app.player.ui;

import android.widget.TextView;

/**
 * Binding of the EPG button of the player controller.
 */
public final class EpgButtonBinding
{
  public final TextView rootView;
  
  public EpgButtonBinding(TextView rootView)
  {
    this.rootView = rootView;
  }
}
