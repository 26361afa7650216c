package app.player.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.k_2;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseContentBinding
  extends ViewDataBinding
{
  public static final int layoutId = 0;
  public final AppBarBinding appBar;
  public final EditText searchInput;
  public final GifNoDataBinding noDataBinding;
  public final k_2 progressBar;
  public final LinearLayout rootLayout;
  public final RecyclerView recyclerView;
  public final RecyclerView recyclerViewCategories;
  public final LinearLayout sideCategories;
  
  public BaseContentBinding(Object paramObject, View paramView, AppBarBinding paramAppBarBinding, EditText paramEditText, GifNoDataBinding paramGifNoDataBinding, k_2 paramk_2, LinearLayout paramLinearLayout1, RecyclerView paramRecyclerView1, RecyclerView paramRecyclerView2, LinearLayout paramLinearLayout2)
  {
    super(paramObject, paramView);
    this.appBar = paramAppBarBinding;
    this.searchInput = paramEditText;
    this.noDataBinding = paramGifNoDataBinding;
    this.progressBar = paramk_2;
    this.rootLayout = paramLinearLayout1;
    this.recyclerView = paramRecyclerView1;
    this.recyclerViewCategories = paramRecyclerView2;
    this.sideCategories = paramLinearLayout2;
  }
}
