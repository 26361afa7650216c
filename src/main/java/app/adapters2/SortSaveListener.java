package app.adapters2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.devplayer.models.StreamDataModel;
import com.lplay.lplayer.R;

import app.callbacks.SortCallback;
import app.ui.ToastHelper;
import app.util.AppUtilsKt;
import app.util.CustomToast;

import kotlin.jvm.internal.Intrinsics;

public final class SortSaveListener implements View.OnClickListener {
    // Selects which click action this listener runs
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public SortSaveListener(Object $sortingCallBack, Object $dialog, Object $tvSave, int kind) {
        this.kind = kind;
        this.target = $sortingCallBack;
        this.payload = $dialog;
        this.extra = $tvSave;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            default: {
                RadioGroup $this_apply = (RadioGroup) this.target;
                SortCallback $sortingCallBack = (SortCallback) this.payload;
                Dialog $dialog = (Dialog) this.extra;


                Intrinsics.checkNotNullParameter($sortingCallBack, "$sortingCallBack");
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                int checkedId = $this_apply.getCheckedRadioButtonId();
                if (checkedId == R.id.rb_atoz) {
                    $sortingCallBack.onSortSelected(1);
                } else if (checkedId == R.id.rb_ztoa) {
                    $sortingCallBack.onSortSelected(2);
                } else {
                    $sortingCallBack.onSortSelected(0);
                }
                $dialog.dismiss();
                return;
            }
            case 3: {
                String $url = (String) this.target;
                Activity $context = (Activity) this.payload;
                Dialog $dialog2 = (Dialog) this.extra;


                Intrinsics.checkNotNullParameter($context, "$context");
                Intrinsics.checkNotNullParameter($dialog2, "$dialog");
                if ($url == null || $url.length() == 0) {
                    AppUtilsKt.openPlayStoreListing($context);
                } else {

                    String str = $url;
                    Intrinsics.checkNotNullParameter(str, "url");
                    try {
                        $context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomToast.ToastFactory factory = CustomToast.factory;
                        String string = $context.getString(R.string.device_not_supported);
                        ToastHelper.showToast(AppActivity.AppContextHolder, factory, string, 3000, 3);
                    }
                }
                $dialog2.dismiss();
                return;
            }
            case 2: {
                CategoryFilterAdapter.CategoryViewHolder this$0 = (CategoryFilterAdapter.CategoryViewHolder) this.target;
                CategoryFilterAdapter this$12 = (CategoryFilterAdapter) this.payload;
                CategoryModel $model = (CategoryModel) this.extra;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this$12, "this$1");
                Intrinsics.checkNotNullParameter($model, "$model");
                this$0.itemView.requestFocus();
                this$12.selectedCategory = $model;
                this$12.firstBind = true;
                this$12.listener.onCategoryClick($model);
                this$12.notifyDataSetChanged();
                return;
            }
            case 1: {
                BackdropPagerAdapter this$02 = (BackdropPagerAdapter) this.target;
                StreamDataModel $model2 = (StreamDataModel) this.payload;
                ImageView $ivFavorite = (ImageView) this.extra;


                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($model2, "$model");
                boolean isFavorite = this$02.favouriteHelper.isFavourite($model2);
                if (isFavorite) {
                    this$02.callBacks.onFavouriteClick($model2);
                } else {
                    this$02.callBacks.onShareClick($model2);
                }
                AppUtilsKt.updateFavoriteIcon($ivFavorite, !isFavorite);
                return;
            }
            case 0: {
                ExternalPlayerAdapter this$03 = (ExternalPlayerAdapter) this.target;
                ExternalPlayerModelClass $model3 = (ExternalPlayerModelClass) this.payload;
                ExternalPlayerAdapter.AppViewHolder this$1 = (ExternalPlayerAdapter.AppViewHolder) this.extra;

                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter($model3, "$model");
                Intrinsics.checkNotNullParameter(this$1, "this$1");
                Intrinsics.checkNotNullExpressionValue(it, "v");
                ExternalPlayerAdapter.Companion.showRemoveMenu(this$03, it, $model3.getPackageName(), this$1.getAdapterPosition());
                return;
            }
        }
    }
}
