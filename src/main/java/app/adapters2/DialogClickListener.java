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
import dd.n_2;
import dd.o_2;
import dialogs.AlertBoxCallback;
import dialogs.AlertCallback;
import items.ChannelItem;
import vpn.VpnAdapter;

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
                adapter.callback.onDeleteClick(item);
                return;
            }
            case 1: {
                PlaylistCategoryAdapter adapter = (PlaylistCategoryAdapter) owner;
                CategoryModel category = (CategoryModel) payload;
                PlaylistCategoryAdapter.OnCategoryClickListener listener = adapter.listener;
                if (listener != null) {
                    listener.onCategoryClick(category);
                }
                return;
            }
            case 2: {
                CategoryAdapter adapter = (CategoryAdapter) owner;
                CategoryModel category = (CategoryModel) payload;
                adapter.selectedCategory = category;
                adapter.listener.onCategoryChanged(category);
                adapter.e();
                return;
            }
            case 3: {
                // Closes the dialog and terminates the whole app process.
                Dialog dialog = (Dialog) owner;
                Activity activity = (Activity) payload;
                dialog.dismiss();
                activity.finishAffinity();
                activity.finishAndRemoveTask();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            case 4: {
                AlertCallback alertBoxCallBack = (AlertCallback) owner;
                Dialog dialog = (Dialog) payload;
                alertBoxCallBack.onConfirm();
                dialog.dismiss();
                return;
            }
            case 5: {
                o_2 sleepTime = (o_2) owner;
                TextView label = (TextView) payload;
                int current = sleepTime.a;
                if (current > 15) {
                    sleepTime.a = current - 15;
                }
                String text = android.support.v4.media.c_2.a(new StringBuilder(), sleepTime.a, " Min");
                if (label != null) {
                    label.setText(text);
                }
                return;
            }
            case 6: {
                n_2 speed = (n_2) owner;
                TextView label = (TextView) payload;
                float current = speed.a;
                if (current > 0.2f) {
                    speed.a = current - 0.1f;
                }
                String text = new DecimalFormat("#.##").format(speed.a) + " X";
                if (label != null) {
                    label.setText(text);
                }
                return;
            }
            case 7: {
                VpnAdapter adapter = (VpnAdapter) owner;
                VpnModel vpn = (VpnModel) payload;
                Context context = adapter.context;
                Intent intent = new Intent(context, ConnectVpnActivity.class);
                intent.putExtra("model", vpn);
                context.startActivity(intent);
                return;
            }
            default: {
                AlertBoxCallback callback = (AlertBoxCallback) owner;
                Dialog dialog = (Dialog) payload;
                if (callback != null) {
                    callback.onButtonClick(1);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
