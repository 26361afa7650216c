package app.home;

public interface RefreshHandler {
    /**
     * HiltRefreshFragment calls this on its component once, at first attach.
     */
    void onRefresh();
}
