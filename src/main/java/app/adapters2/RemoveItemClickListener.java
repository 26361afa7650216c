/*
 * Handles the item chosen in an external player's popup menu, passing the player's package and
 * list position to the adapter's listener when the remove item is picked.
 */
package app.adapters2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lplay.lplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ExternalPlayerAdapter adapter;
    public final int position;
    public final String packageName;
    public final PopupMenu popup;

    public RemoveItemClickListener(ExternalPlayerAdapter adapter, int position, String packageName, PopupMenu popup) {
        this.adapter = adapter;
        this.position = position;
        this.packageName = packageName;
        this.popup = popup;
    }

    public final boolean onMenuItemClick(MenuItem it) {

        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(this.packageName, "$packageName");
        Intrinsics.checkNotNullParameter(this.popup, "$popup");
        // Any other menu item is left for other handlers by returning false.
        if (it.getItemId() != R.id.remove_app) {
            return false;
        }

        // The position was captured when the menu was built, so it names the row as it stood then.
        // The listener is told before the popup is dismissed.
        this.adapter.getListener().onAppRemove(this.position, this.packageName);
        this.popup.dismiss();
        return false;
    }
}
