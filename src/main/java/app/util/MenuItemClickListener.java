/*
 * Maps popup menu picks to option codes: delete reports 1 and edit reports 0 to the callback. Any
 * other item is ignored, and a null callback makes every pick a no-op.
 */
package app.util;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lplay.lplayer.R;

import app.callback2.OptionCallback;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final OptionCallback callback;

    public MenuItemClickListener(OptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        OptionCallback optionCallback = callback;
        switch (menuItem.getItemId()) {
            case R.id.delete:
                if (optionCallback != null) {
                    optionCallback.onSelected(1);
                }
                break;
            case R.id.edit:
                if (optionCallback != null) {
                    optionCallback.onSelected(0);
                }
                break;
        }
        // Returning false tells PopupMenu that the click was not consumed, even for handled items.
        return false;
    }

}
