/*
 * Dispatches clicks for list rows and dialog buttons, with kind selecting the action and owner and
 * payload carrying the objects it needs, cast per case. Some cases forward the payload to adapter
 * listeners, some confirm or dismiss dialogs, two step a shared value down and refresh its label,
 * one ends the app and one starts a VPN connection screen.
 */
package app.adapters2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.vpn.activties.ConnectVpnActivity;
import com.velbevel.devplayer.vpn.models.VpnModel;

import java.text.DecimalFormat;

import app.adapters.CategoryAdapter;
import kotlin.jvm.internal.Ref;
import app.callbacks.AlertBoxCallback;
import app.callbacks.AlertCallback;
import app.model2.ChannelItem;
import app.vpn.ui.VpnAdapter;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DialogClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                DeleteAdapter adapter = (DeleteAdapter) owner;
                ChannelItem item = (ChannelItem) payload;
                adapter.getCallback().onDelete(item);
                return;
            }
            case 1: {
                PlaylistCategoryAdapter adapter = (PlaylistCategoryAdapter) owner;
                CategoryModel category = (CategoryModel) payload;
                PlaylistCategoryAdapter.OnCategoryClickListener listener = adapter.getListener();
                if (listener != null) {
                    listener.onCategoryClick(category);
                }
                return;
            }
            case 2: {
                CategoryAdapter adapter = (CategoryAdapter) owner;
                CategoryModel category = (CategoryModel) payload;
                // The selection is stored before the listener runs, and the whole list is rebound
                // afterwards so every row redraws against the new selection.
                adapter.setSelectedCategory(category);
                adapter.getListener().onCategorySelected(category);
                adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                // Closes the dialog and terminates the whole app process.
                Dialog dialog = (Dialog) owner;
                Activity activity = (Activity) payload;
                dialog.dismiss();
                // Finishes this activity and those below it in the task, removes the task, then
                // kills the process; the throw below only runs if System.exit returns, which it
                // does not.
                activity.finishAffinity();
                activity.finishAndRemoveTask();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            case 4: {
                AlertCallback alertBoxCallBack = (AlertCallback) owner;
                Dialog dialog = (Dialog) payload;
                // The confirm callback runs before the dialog closes.
                alertBoxCallBack.onConfirm();
                dialog.dismiss();
                return;
            }
            case 5: {
                // The sleep time sits in a shared mutable holder, so the change is visible to
                // whoever created the holder.
                Ref.IntRef sleepTime = (Ref.IntRef) owner;
                TextView label = (TextView) payload;
                int current = sleepTime.element;
                // Minutes drop by 15 only while above 15: 30 becomes 15 and 15 stays 15, while 20
                // would become 5.
                if (current > 15) {
                    sleepTime.element = current - 15;
                }
                String text = sleepTime.element + " Min";
                // A null label is tolerated: the value still changes and only the text update is
                // skipped.
                if (label != null) {
                    label.setText(text);
                }
                return;
            }
            case 6: {
                Ref.FloatRef speed = (Ref.FloatRef) owner;
                TextView label = (TextView) payload;
                float current = speed.element;
                // Speed drops by 0.1 only while above 0.2, e.g. 1.0 becomes 0.9 and shows as "0.9
                // X"; the pattern keeps at most two decimals.
                if (current > 0.2f) {
                    speed.element = current - 0.1f;
                }
                String text = new DecimalFormat("#.##").format(speed.element) + " X";
                if (label != null) {
                    label.setText(text);
                }
                return;
            }
            case 7: {
                VpnAdapter adapter = (VpnAdapter) owner;
                VpnModel vpn = (VpnModel) payload;
                Context context = adapter.getContext();
                Intent intent = new Intent(context, ConnectVpnActivity.class);
                intent.putExtra("model", vpn);
                // The chosen VPN entry reaches the connection screen as the "model" extra, so
                // VpnModel must be Parcelable or Serializable for putExtra to accept it.
                context.startActivity(intent);
                return;
            }
            default: {
                AlertBoxCallback callback = (AlertBoxCallback) owner;
                Dialog dialog = (Dialog) payload;
                if (callback != null) {
                    // Button code 1 tells this button apart from ActionClickListener's fallback,
                    // which reports 2.
                    callback.onButtonClick(1);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
