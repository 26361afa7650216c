/*
 * Shared base for the data bindings of list screens. It holds the app bar, empty-state and
 * progress-bar sub-bindings, the search field, the root layout, the main and category recycler
 * views and the side category panel, and each subclass supplies these from its own view mapping.
 * Both static inflate methods inflate R.layout.fragment_stream through
 * ViewDataBinding.inflateInternal, and the three-argument form passes in the default binding
 * component.
 */
package app.player.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lplay.lplayer.R;

public abstract class BaseContentBinding
  extends ViewDataBinding
{
  public static final int layoutId = 0;
  public final AppBarBinding appbar;
  public final EditText searchInput;
  public final GifNoDataBinding noDataBinding;
  public final ProgressBarBinding progressBar;
  public final LinearLayout rootLayout;
  public final RecyclerView recyclerView;
  public final RecyclerView recyclerViewCategories;
  public final LinearLayout sideCategories;
  
  /**
   * Any argument may be null, because subclasses pass null for views their layout lacks, so
   * callers must check each field before using it.
   */
  public BaseContentBinding(Object paramObject, View paramView, AppBarBinding paramAppBarBinding, EditText paramEditText, GifNoDataBinding paramGifNoDataBinding, ProgressBarBinding paramk_2, LinearLayout paramLinearLayout1, RecyclerView paramRecyclerView1, RecyclerView paramRecyclerView2, LinearLayout paramLinearLayout2)
  {
    // The final 0 is the count of observable local fields, so the library tracks none for this
    // binding.
    super(paramObject, paramView, 0);
    this.appbar = paramAppBarBinding;
    this.searchInput = paramEditText;
    this.noDataBinding = paramGifNoDataBinding;
    this.progressBar = paramk_2;
    this.rootLayout = paramLinearLayout1;
    this.recyclerView = paramRecyclerView1;
    this.recyclerViewCategories = paramRecyclerView2;
    this.sideCategories = paramLinearLayout2;
  }
  
  public static BaseContentBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  public static BaseContentBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, Object paramObject)
  {
    return ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.fragment_stream, paramViewGroup, paramBoolean, paramObject);
  }
}
