/*
 * Handles long presses on episode, channel and VPN rows, taking the owning adapter from the
 * pressed view holder rather than storing it. For episodes it picks a random URL from the
 * adapter's list and, when the app check and a stored flag allow it, offers a popup of cast and
 * external-player targets. For channels it derives a source type from the selected category and
 * opens the stream menu; for VPN rows it opens an edit menu. Every branch returns true.
 */
package app.adapters2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.vpn.models.VpnModel;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;
import com.lplay.lplayer.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Random;

import app.adapters.ChannelAdapter;
import app.adapters.ChannelItemCallback;
import kotlin.jvm.internal.Ref;
import app.epg2.EpisodeExternalPlayerMenuListener;
import app.epg2.StreamOptionsMenu;
import app.prefs.AppPrefs;
import app.prefs.ExternalPlayerDatabase;
import app.util.AppUtilsKt;
import app.util.CastHelper;
import app.vpn.ui.VpnActions;
import app.vpn.ui.VpnAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    /**
     * The holder whose binding adapter supplies the context and helpers; its class must match
     * kind.
     */
    public final RecyclerView.ViewHolder owner;
    public final Object payload;

    public ItemLongClickListener(RecyclerView.ViewHolder owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = kind;
        // Reused per case: the chosen URL for episodes, the selected category id for channels.
        String selectedId = null;
        switch (type) {
            case 0: {
                EpisodeAdapter.EpisodeViewHolder holder = (EpisodeAdapter.EpisodeViewHolder) owner;
                EpisodeSeasonModel model = (EpisodeSeasonModel) payload;
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) holder.getBindingAdapter();
                Collection urls = episodeAdapter.getUrls();
                int count = 0;
                // Picks a random entry when the list is not empty.
                if ((urls != null && !urls.isEmpty() ? 0 : 1) == 0) {
                    ArrayList<String> urlList = episodeAdapter.getUrls();
                    if (urlList != null) {
                        Random random = new Random();
                        ArrayList<String> urlsCopy = episodeAdapter.getUrls();
                        // The index is drawn from 0 to size minus 1, e.g. three URLs give 0, 1 or
                        // 2.
                        selectedId = urlList.get(random.nextInt(urlsCopy.size()));
                    }
                } else {
                    selectedId = "";
                }
                if (AppUtilsKt.isOfficialPlayerApp()) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    // A missing preferences object or a missing key counts as active.
                    if (prefs != null ? prefs.getBoolean("isActive", true) : true) {
                        EpisodeAdapter adapter = episodeAdapter;
                        StreamOptionsMenu playerHelper = adapter.getPlayerHelper();
                        Context context = adapter.getContext();
                        PopupMenu popup = new PopupMenu(context, view);
                        popup.inflate(R.menu.menu_only_vls_mx);
                        Ref.ObjectRef<Session> sessionRef = new Ref.ObjectRef<>();
                        try {
                            Session session = CastContext.getSharedInstance(context).getSessionManager().getCurrentSession();
                            sessionRef.element = session;
                            if (session != null && session.isConnected()) {
                                count = 1;
                            }
                            // Menu item 2 stays visible only with a connected cast session.
                            popup.getMenu().getItem(2).setVisible(count != 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ArrayList<ExternalPlayerModelClass> list = new ExternalPlayerDatabase(context).getExternalPlayers();
                        if (!list.isEmpty()) {
                            count++;
                            // External players become menu items and count once as a usable entry;
                            // the popup appears only if count ends above 0.
                            playerHelper.addExternalPlayers(popup, list);
                        }
                        // The randomly picked URL travels with the episode to the menu listener.
                        popup.setOnMenuItemClickListener(new EpisodeExternalPlayerMenuListener(list, context, model, popup, playerHelper, sessionRef, selectedId));
                        if (count > 0) {
                            popup.show();
                        }
                    }
                }
                return true;
            }
            case 1: {
                ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) owner;
                StreamDataModel stream = (StreamDataModel) payload;
                ChannelAdapter adapter = (ChannelAdapter) holder.getBindingAdapter();
                CategoryModel category = adapter.selectedCategory;
                if (category != null) {
                    selectedId = category.getCategoryId();
                }
                // Category id "-3" maps to "favourite", "-4" to "recent_watch_movie", and any
                // other id, or no selected category, to "live".
                String sourceType = Objects.equals(selectedId, "-3") ? "favourite" : Objects.equals(selectedId, "-4") ? "recent_watch_movie" : "live";
                // The callback carries this holder, adapter and stream to the menu's actions.
                adapter.streamActions.showStreamMenu(adapter.getContext(), view, stream, sourceType, new ChannelItemCallback(holder, adapter, stream));
                return true;
            }
            default: {
                VpnAdapter.VpnViewHolder holder = (VpnAdapter.VpnViewHolder) owner;
                VpnModel vpn = (VpnModel) payload;
                VpnAdapter adapter = (VpnAdapter) holder.getBindingAdapter();
                // The VPN edit menu reports its choices to a handler bound to this adapter and
                // entry.
                CastHelper.INSTANCE.showProfileEditMenu(adapter.getContext(), view, new VpnActions(adapter, vpn));
                return true;
            }
        }
    }
}
