package app.adapters2;

import android.app.Dialog;
import android.view.View;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.ndplayer.models.FileModel;

import app.callbacks.FileActionListener;

// Click handler shared by the parental category rows and the file options dialog; kind selects the action.
public final class InfoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public InfoClickListener(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Locks an unlocked category, or unlocks a locked one.
                ParentalCategoryAdapter adapter = (ParentalCategoryAdapter) owner;
                CategoryModel model = (CategoryModel) first;
                ParentalCategoryAdapter.ParentalViewHolder holder = (ParentalCategoryAdapter.ParentalViewHolder) second;
                if (model.isSelected()) {
                    model.setSelected(false);
                    adapter.getListener().onPinEntered(model.getCategoryId());
                } else {
                    model.setSelected(true);
                    adapter.getListener().onItemSelected(model);
                }
                adapter.notifyItemChanged(holder.getAdapterPosition());
                return;
            }
            default: {
                // "Info" entry of the file options dialog.
                Dialog dialog = (Dialog) owner;
                FileActionListener listener = (FileActionListener) first;
                FileModel model = (FileModel) second;
                listener.onPlayRequested(model);
                dialog.dismiss();
                return;
            }
        }
    }
}
