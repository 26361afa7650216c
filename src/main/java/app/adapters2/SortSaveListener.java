/*
 * Runs one of five click actions chosen by kind over three stored objects. These are saving a sort
 * order, opening a link, selecting a category, toggling a favourite, and showing an external
 * player's remove menu. Like the other listeners in this package, the objects are cast only in
 * onClick, so their types must fit the kind given at construction.
 */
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

    /**
     * The parameter names fit one use only. In fact the three slots hold different objects per
     * kind, and a mismatch throws ClassCastException when clicked.
     */
    public SortSaveListener(Object sortingCallBack, Object dialog, Object tvSave, int kind) {
        this.kind = kind;
        this.target = sortingCallBack;
        this.payload = dialog;
        this.extra = tvSave;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            // Java runs default for any kind outside 0 to 3, wherever it appears in the switch.
            // Here target is the radio group, payload the sort callback, and extra the dialog.
            default: {
                RadioGroup radioGroup = (RadioGroup) this.target;
                SortCallback sortingCallBack = (SortCallback) this.payload;
                Dialog dialog = (Dialog) this.extra;


                Intrinsics.checkNotNullParameter(sortingCallBack, "$sortingCallBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // A to Z maps to 1 and Z to A maps to 2. No checked button (-1) or any other id
                // sends 0. The dialog closes after the choice is reported.
                if (checkedId == R.id.rb_atoz) {
                    sortingCallBack.onSortSelected(1);
                } else if (checkedId == R.id.rb_ztoa) {
                    sortingCallBack.onSortSelected(2);
                } else {
                    sortingCallBack.onSortSelected(0);
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                String url = (String) this.target;
                Activity context = (Activity) this.payload;
                Dialog dialog = (Dialog) this.extra;


                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A null or empty URL opens the store listing instead. Otherwise the URL is viewed
                // through ACTION_VIEW. If no app can handle it, the error is printed and a
                // device-not-supported toast shows for 3000 ms. The dialog closes in every case.
                if (url == null || url.length() == 0) {
                    AppUtilsKt.openPlayStoreListing(context);
                } else {

                    Intrinsics.checkNotNullParameter(url, "url");
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomToast.ToastFactory factory = CustomToast.factory;
                        String string = context.getString(R.string.device_not_supported);
                        ToastHelper.showToast(AppActivity.AppContextHolder, factory, string, 3000, 3);
                    }
                }
                dialog.dismiss();
                return;
            }
            case 2: {
                CategoryFilterAdapter.CategoryViewHolder holder = (CategoryFilterAdapter.CategoryViewHolder) this.target;
                CategoryFilterAdapter adapter = (CategoryFilterAdapter) this.payload;
                CategoryModel category = (CategoryModel) this.extra;

                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                Intrinsics.checkNotNullParameter(category, "$model");
                // Focus and the selected category are set, and firstBind is raised, before the
                // listener runs. notifyDataSetChanged then rebinds all rows, so the old
                // selection's highlight is cleared as well.
                holder.itemView.requestFocus();
                adapter.selectedCategory = category;
                adapter.firstBind = true;
                adapter.listener.onCategoryClick(category);
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                BackdropPagerAdapter adapter = (BackdropPagerAdapter) this.target;
                StreamDataModel model = (StreamDataModel) this.payload;
                ImageView ivFavorite = (ImageView) this.extra;


                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The state is read before the change, and the icon is drawn from its inverse. If
                // the model was a favourite, removal is requested and the icon shows
                // not-favourite, without waiting on the callback.
                boolean isFavorite = adapter.favouriteHelper.isFavourite(model);
                if (isFavorite) {
                    adapter.callBacks.onRemoveFavourite(model);
                } else {
                    adapter.callBacks.onAddFavourite(model);
                }
                AppUtilsKt.updateFavoriteIcon(ivFavorite, !isFavorite);
                return;
            }
            case 0: {
                ExternalPlayerAdapter adapter = (ExternalPlayerAdapter) this.target;
                ExternalPlayerModelClass player = (ExternalPlayerModelClass) this.payload;
                ExternalPlayerAdapter.AppViewHolder holder = (ExternalPlayerAdapter.AppViewHolder) this.extra;

                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(player, "$model");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                Intrinsics.checkNotNullExpressionValue(it, "v");
                // A short click shows the same remove menu as ItemLongClickListener2, using the
                // holder's position at click time.
                ExternalPlayerAdapter.Companion.showRemoveMenu(adapter, it, player.getPackageName(), holder.getAdapterPosition());
                return;
            }
        }
    }
}
