package app.ui;

import app.media.MediaInjector;
import app.media.MediaListInjector;
import app.player.PlayerInjector;
import app.player.StreamLiveInjector;
import app.player.StreamPlayerInjector;
import app.player.files.FilesInjector;

public abstract class ActivityComponentBase implements
    Refresher,
    RefreshCallback,
    AppUpdateCallback,
    SearchTextWatcherAdapter,
    ContentInjector,
    HomeFragment,
    HostInjector,
    DashboardCallback,
    EditProfileCallback2,
    EnterCallback,
    Finishable,
    LoadCallback,
    FinishCallback,
    RetryCallback,
    MovieDetailCallback,
    ProgressCallback,
    ParentalControlCallback,
    ScreenInjector,
    SeriesDetailActivityInjector,
    SettingsCallback,
    StreamLauncher,
    PlayerInjector,
    StreamLiveInjector,
    StreamPlayerInjector,
    MediaInjector,
    MediaListInjector,
    FilesInjector,
    nb.a_2.a_3,
    dagger.hilt.android.internal.managers.f_2.a_2,
    pb.a_2 {
}
