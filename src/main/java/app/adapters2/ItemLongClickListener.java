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
import dd.p_2;
import app.epg2.EpisodeExternalPlayerMenuListener;
import app.epg2.StreamOptionsMenu;
import app.prefs.AppPrefs;
import app.prefs.ExternalPlayerDatabase;
import app.util.AppUtilsKt;
import app.util.CastHelper;
import vpn.VpnActions;
import vpn.VpnAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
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
        String selectedId = null;
        switch (type) {
            case 0: {
                EpisodeAdapter.EpisodeViewHolder holder = (EpisodeAdapter.EpisodeViewHolder) owner;
                EpisodeSeasonModel model = (EpisodeSeasonModel) payload;
                Collection urls = holder.adapter.urls;
                int count = 0;
                // Picks a random entry when the list is not empty.
                if ((urls != null && !urls.isEmpty() ? 0 : 1) == 0) {
                    ArrayList<String> urlList = holder.adapter.urls;
                    if (urlList != null) {
                        Random random = new Random();
                        ArrayList<String> urlsCopy = holder.adapter.urls;
                        selectedId = urlList.get(random.nextInt(urlsCopy.size()));
                    }
                } else {
                    selectedId = "";
                }
                if (AppUtilsKt.isOfficialPlayerApp()) {
                    SharedPreferences prefs = AppPrefs.prefs;
                    if (prefs != null ? prefs.getBoolean("isActive", true) : true) {
                        EpisodeAdapter adapter = holder.adapter;
                        StreamOptionsMenu playerHelper = adapter.playerHelper;
                        Context context = adapter.context;
                        PopupMenu popup = new PopupMenu(context, view);
                        popup.inflate(R.menu.menu_only_vls_mx);
                        p_2<Session> sessionRef = new p_2<>();
                        try {
                            Session session = CastContext.e(context).d().c();
                            sessionRef.a = session;
                            if (session != null && session.c()) {
                                count = 1;
                            }
                            popup.b.getItem(2).setVisible(count != 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ArrayList<ExternalPlayerModelClass> list = new ExternalPlayerDatabase(context).getExternalPlayers();
                        if (!list.isEmpty()) {
                            count++;
                            playerHelper.addExternalPlayers(popup, list);
                        }
                        popup.d = new EpisodeExternalPlayerMenuListener(list, context, model, popup, playerHelper, sessionRef, selectedId);
                        if (count > 0) {
                            popup.c();
                        }
                    }
                }
                return true;
            }
            case 1: {
                ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) owner;
                StreamDataModel stream = (StreamDataModel) payload;
                ChannelAdapter adapter = holder.adapter;
                CategoryModel category = adapter.selectedCategory;
                if (category != null) {
                    selectedId = category.categoryId;
                }
                String sourceType = Objects.equals(selectedId, "-3") ? "favourite" : Objects.equals(selectedId, "-4") ? "recent_watch_movie" : "live";
                adapter.streamActions.showStreamMenu(adapter.context, view, stream, sourceType, new ChannelItemCallback(holder, adapter, stream));
                return true;
            }
            default: {
                VpnAdapter.VpnViewHolder holder = (VpnAdapter.VpnViewHolder) owner;
                VpnModel vpn = (VpnModel) payload;
                VpnAdapter adapter = holder.adapter;
                CastHelper.showProfileEditMenu(adapter.context, view, new VpnActions(adapter, vpn));
                return true;
            }
        }
    }
}
