/*
 * Wraps the empty-state views. bind looks up the gif image and the no-data text under the given
 * root and returns a binding that holds the image and the root, or it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.player.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lplay.lplayer.R;

import androidx.viewbinding.ViewBindings;

public final class GifNoDataBinding
{
  public final ImageView gifImage;
  public final LinearLayout rootLayout;
  
  public GifNoDataBinding(ImageView paramImageView, LinearLayout paramLinearLayout)
  {
    this.gifImage = paramImageView;
    this.rootLayout = paramLinearLayout;
  }
  
  public static GifNoDataBinding bind(View paramView)
  {
    // i holds the id to report and moves to tv_no_data_found only after the image is found.
    int i = R.id.gifImage;
    ImageView localImageView = (ImageView)ViewBindings.findChildViewById(paramView, R.id.gifImage);
    if (localImageView != null)
    {
      // The root itself must be a LinearLayout, or this cast throws.
      LinearLayout localLinearLayout = (LinearLayout)paramView;
      TextView localTextView = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_no_data_found);
      if (localTextView != null) {
        return new GifNoDataBinding(localImageView, localLinearLayout);
      }
      i = R.id.tv_no_data_found;
    }
    String resourceName = paramView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
