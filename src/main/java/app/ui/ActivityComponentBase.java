/*
 * Declares an abstract type that joins many of the app's callback and injector interfaces with
 * several Hilt markers: ActivityComponent, the activity view-model factory entry point, the
 * fragment component builder entry point and GeneratedComponent. It has no body, so any instance
 * of a subclass is an instance of each listed interface and can be cast to any of them.
 */
package app.ui;

import app.media.MediaInjector;
import app.media.MediaListInjector;
import app.player.PlayerInjector;
import app.player.StreamLiveInjector;
import app.player.StreamPlayerInjector;
import app.player.files.FilesInjector;

/**
 * Being abstract with an empty body, it only collects supertypes; a concrete subclass must supply
 * every abstract method these interfaces declare.
 */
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
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
