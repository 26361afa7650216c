/*
 * Holds three TextViews given by the caller and does no lookup or validation of its own.
 */
package app.player.ui;

import android.widget.TextView;

public final class TripleTextBinding
{
  public final TextView text1;
  public final TextView text2;
  public final TextView text3;
  
  public TripleTextBinding(TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
  {
    this.text1 = paramTextView1;
    this.text2 = paramTextView2;
    this.text3 = paramTextView3;
  }
}
