/*
 * On a long press of an external-player row, shows that adapter's remove menu for the row's
 * package.
 */
package app.adapters2;

import android.view.View;

import com.velbevel.devplayer.models.ExternalPlayerModelClass;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final ExternalPlayerAdapter adapter;
    public final ExternalPlayerModelClass model;
    public final ExternalPlayerAdapter.AppViewHolder holder;

    public ItemLongClickListener2(ExternalPlayerAdapter adapter, ExternalPlayerModelClass model, ExternalPlayerAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {

        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(this.model, "$model");
        Intrinsics.checkNotNullParameter(this.holder, "this$1");
        Intrinsics.checkNotNullExpressionValue(v, "v");
        // The position is read from the holder at press time, so it reflects any shifts since
        // binding. Returning true consumes the long press, so no ordinary click follows it.
        ExternalPlayerAdapter.Companion.showRemoveMenu(this.adapter, v, this.model.getPackageName(), this.holder.getAdapterPosition());
        return true;
    }
}
