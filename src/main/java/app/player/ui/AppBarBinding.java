package app.player.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lplay.lplayer.R;

public final class AppBarBinding
{
  public final LinearLayout rootView;
  public final ImageView btnBack;
  public final LinearLayout btnLiveToggle;
  public final ImageView ivBack;
  public final ImageView ivClose;
  public final ImageView ivFinalSearch;
  public final ImageView ivLiveToggle;
  public final ImageView ivMenu;
  public final ImageView ivSearch;
  public final ImageView layoutToggle;
  public final EditText searchEdit;
  public final TextView tvRadio;
  public final TextView tvTitle;
  
  public AppBarBinding(LinearLayout rootView, ImageView btnBack, LinearLayout btnLiveToggle, ImageView ivBack, ImageView ivClose, ImageView ivFinalSearch, ImageView ivLiveToggle, ImageView ivMenu, ImageView ivSearch, ImageView layoutToggle, EditText searchEdit, TextView tvRadio, TextView tvTitle)
  {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLiveToggle = btnLiveToggle;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivFinalSearch = ivFinalSearch;
    this.ivLiveToggle = ivLiveToggle;
    this.ivMenu = ivMenu;
    this.ivSearch = ivSearch;
    this.layoutToggle = layoutToggle;
    this.searchEdit = searchEdit;
    this.tvRadio = tvRadio;
    this.tvTitle = tvTitle;
  }
  
  public static AppBarBinding bind(View paramView)
  {
    int id = R.id.btnBack;
    ImageView btnBack = (ImageView)ViewBindings.findChildViewById(paramView, id);
    if (btnBack != null)
    {
      id = R.id.btnLiveToggle;
      LinearLayout btnLiveToggle = (LinearLayout)ViewBindings.findChildViewById(paramView, id);
      if (btnLiveToggle != null)
      {
        id = R.id.ivBack;
        ImageView ivBack = (ImageView)ViewBindings.findChildViewById(paramView, id);
        if (ivBack != null)
        {
          id = R.id.ivClose;
          ImageView ivClose = (ImageView)ViewBindings.findChildViewById(paramView, id);
          if (ivClose != null)
          {
            id = R.id.ivFinalSearch;
            ImageView ivFinalSearch = (ImageView)ViewBindings.findChildViewById(paramView, id);
            if (ivFinalSearch != null)
            {
              id = R.id.ivLiveToggle;
              ImageView ivLiveToggle = (ImageView)ViewBindings.findChildViewById(paramView, id);
              if (ivLiveToggle != null)
              {
                id = R.id.ivMenu;
                ImageView ivMenu = (ImageView)ViewBindings.findChildViewById(paramView, id);
                if (ivMenu != null)
                {
                  id = R.id.ivSearch;
                  ImageView ivSearch = (ImageView)ViewBindings.findChildViewById(paramView, id);
                  if (ivSearch != null)
                  {
                    id = R.id.layoutToggle;
                    ImageView layoutToggle = (ImageView)ViewBindings.findChildViewById(paramView, id);
                    if (layoutToggle != null)
                    {
                      id = R.id.searchEdit;
                      EditText searchEdit = (EditText)ViewBindings.findChildViewById(paramView, id);
                      if (searchEdit != null)
                      {
                        id = R.id.tvRadio;
                        TextView tvRadio = (TextView)ViewBindings.findChildViewById(paramView, id);
                        if (tvRadio != null)
                        {
                          id = R.id.tvTitle;
                          TextView tvTitle = (TextView)ViewBindings.findChildViewById(paramView, id);
                          if (tvTitle != null) {
                            return new AppBarBinding((LinearLayout)paramView, btnBack, btnLiveToggle, ivBack, ivClose, ivFinalSearch, ivLiveToggle, ivMenu, ivSearch, layoutToggle, searchEdit, tvRadio, tvTitle);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = paramView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
