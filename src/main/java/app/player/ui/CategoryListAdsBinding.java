/*
 * Binds the category list layout that carries ad containers. mapBindings fills an 11-slot view
 * array from the static id table, and the constructor moves those slots into the base fields. It
 * binds the included app bar, empty-state and progress-bar layouts only when their slot is
 * present. The binding has no variables, so dirtyFlags only records whether a rebind is pending:
 * it is set to 1 on construction and by invalidateAll, and executeBindings clears it.
 */
package app.player.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lplay.lplayer.R;

public final class CategoryListAdsBinding
  extends BaseContentBinding
{
  /**
   * Maps each view id to its slot in the bound-view array; slot 0 is not listed and the
   * constructor reads it as the root ConstraintLayout.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    viewIds.put(R.id.appbar, 1);
    viewIds.put(R.id.includeNoDataLayout, 2);
    viewIds.put(R.id.include_progress_bar, 3);
    viewIds.put(R.id.sideCategories, 4);
    viewIds.put(R.id.etCategorySearch, 5);
    viewIds.put(R.id.recyclerViewCategories, 6);
    viewIds.put(R.id.recyclerView, 7);
    viewIds.put(R.id.adGroup, 8);
    viewIds.put(R.id.rl_ads, 9);
    viewIds.put(R.id.rl_ads2, 10);
  }
  
  public CategoryListAdsBinding(DataBindingComponent paramd_2, View paramView)
  {
    // The 11 slots cover the root at 0 plus the ten listed ids.
    this(paramd_2, paramView, ViewDataBinding.mapBindings(paramd_2, paramView, 11, null, viewIds));
  }
  
  // The views are mapped once and handed on to the super constructor.
  private CategoryListAdsBinding(DataBindingComponent paramd_2, View paramView, Object[] boundViews)
  {
    // Null goes to rootLayout, and a sub-binding is null when its include was not found, while
    // searchInput is cast straight from slot 5.
    super(paramd_2, paramView, boundViews[1] != null ? AppBarBinding.bind((View)boundViews[1]) : null, (EditText)boundViews[5], boundViews[2] != null ? GifNoDataBinding.bind((View)boundViews[2]) : null, boundViews[3] != null ? ProgressBarBinding.bind((View)boundViews[3]) : null, null, (RecyclerView)boundViews[7], (RecyclerView)boundViews[6], (LinearLayout)boundViews[4]);
    ConstraintLayout adGroup = (ConstraintLayout)boundViews[8];
    RelativeLayout adsLayout = (RelativeLayout)boundViews[9];
    RelativeLayout secondAdsLayout = (RelativeLayout)boundViews[10];
    ((ConstraintLayout)boundViews[0]).setTag(null);
    // Tagging the root with this binding lets the data binding library find the binding from the
    // view later.
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      // This only clears the flag, since there are no expressions to evaluate.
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
