/*
 * Binds the list layout that includes a mini player. mapBindings fills an 8-slot array: slot 1
 * becomes the base root layout and slot 6 the recycler view, while slot 5, the mini player
 * include, is checked for its controls but kept in no field. Search input, category recycler and
 * side panel are passed as null. dirtyFlags is set to 1 on construction and on invalidation, and
 * executeBindings clears it.
 */
package app.player.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lplay.lplayer.R;

import androidx.viewbinding.ViewBindings;

public final class MiniPlayerListBinding
  extends BaseContentBinding
{
  /**
   * Slots 0, 1 and 5 have no entry here; the constructor reads them as the root, the base root
   * layout and the mini player include.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    viewIds.put(R.id.appbar, 2);
    viewIds.put(R.id.includeNoDataLayout, 3);
    viewIds.put(R.id.include_progress_bar, 4);
    viewIds.put(R.id.recyclerView, 6);
    viewIds.put(R.id.rl_ads, 7);
  }
  
  public MiniPlayerListBinding(DataBindingComponent paramd_2, View paramView)
  {
    // The 8 slots are indices 0 to 7.
    this(paramd_2, paramView, ViewDataBinding.mapBindings(paramd_2, paramView, 8, null, viewIds));
  }
  
  // The views are mapped once and handed on to the super constructor.
  private MiniPlayerListBinding(DataBindingComponent paramd_2, View paramView, Object[] boundViews)
  {
    // Slots 2 to 4 are includes that are bound only when present, and slot 6 goes to recyclerView
    // without a check.
    super(paramd_2, paramView, boundViews[2] != null ? AppBarBinding.bind((View)boundViews[2]) : null, null, boundViews[3] != null ? GifNoDataBinding.bind((View)boundViews[3]) : null, boundViews[4] != null ? ProgressBarBinding.bind((View)boundViews[4]) : null, (LinearLayout)boundViews[1], (RecyclerView)boundViews[6], null, null);
    RelativeLayout adsLayout = (RelativeLayout)boundViews[7];
    ((ConstraintLayout)boundViews[0]).setTag(null);
    // The included mini player must contain all of its controls.
    checkMiniPlayer:
    {
      // A missing include is tolerated, because the checks only run when slot 5 was mapped.
      if (boundViews[5] != null)
      {
        View miniPlayer = (View)boundViews[5];
        // missingId is set before each lookup, so a failed chain reports the first absent control.
        // For example, if ivPauseMini is missing, missingId already holds ivPauseMini when control
        // falls through to the throw.
        int missingId = R.id.ivCloseMini;
        if ((AppCompatImageView)ViewBindings.findChildViewById(miniPlayer, R.id.ivCloseMini) != null)
        {
          missingId = R.id.ivForwardMini;
          if ((AppCompatImageView)ViewBindings.findChildViewById(miniPlayer, R.id.ivForwardMini) != null)
          {
            missingId = R.id.ivPauseMini;
            if ((AppCompatImageView)ViewBindings.findChildViewById(miniPlayer, R.id.ivPauseMini) != null)
            {
              missingId = R.id.ivPlayMini;
              if ((AppCompatImageView)ViewBindings.findChildViewById(miniPlayer, R.id.ivPlayMini) != null)
              {
                missingId = R.id.ivRewindMini;
                if ((AppCompatImageView)ViewBindings.findChildViewById(miniPlayer, R.id.ivRewindMini) != null)
                {
                  missingId = R.id.ivStopMini;
                  if ((AppCompatImageView)ViewBindings.findChildViewById(miniPlayer, R.id.ivStopMini) != null)
                  {
                    missingId = R.id.smallImage;
                    if ((ImageView)ViewBindings.findChildViewById(miniPlayer, R.id.smallImage) != null)
                    {
                      missingId = R.id.tvName;
                      if ((TextView)ViewBindings.findChildViewById(miniPlayer, R.id.tvName) != null)
                      {
                        ConstraintLayout miniPlayerLayout = (ConstraintLayout)miniPlayer;
                        // Leaving the labelled block skips the throw once all eight controls have
                        // been found.
                        break checkMiniPlayer;
                      }
                    }
                  }
                }
              }
            }
          }
        }
        String resourceName = miniPlayer.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    // Slot 1 must have been mapped, since rootLayout is dereferenced here without a check.
    this.rootLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      // Marks one pending rebind, which executeBindings later clears.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    return true;
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
}
