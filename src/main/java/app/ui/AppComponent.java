/*
 * Builds and holds the app's object graph. One application-wide component keeps eight shared
 * stores and helpers, and each is created on its first request and reused after that. Nested
 * builders and component classes form a chain below it: retained scope, then activity, view model
 * and fragment. Each lower component keeps a reference to the application-wide one and reads
 * shared instances from its public provider fields. Repositories, HTTP clients and UI helpers are
 * built new on every call. Activity and view-model components can only be built through a retained
 * component, because their builders take one.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.epg2.EpgProvider;
import app.epg2.M3uParser;
import app.epg2.PlaylistDialogHelper;
import app.epg2.StreamOptionsMenu;
import app.epg2.StreamSerializer;
import app.epg2.ToastMaker;
import app.error.ErrorMapper;
import app.files.ResolverHolder;
import app.home.CategoryFragment;
import app.home.HomeFragment;
import app.home.StreamFragment;
import app.network.ApiServiceFactory;
import app.network.EpgLoader;
import app.network.HeaderInterceptor;
import app.player.PlayerActivity;
import app.prefs.EpgDatabase;
import app.prefs.ExternalPlayerDatabase;
import app.prefs.MultiUserDatabase;
import app.prefs.ParentalControlDatabase;
import app.prefs.RecentWatchDatabase;
import app.prefs.StreamDbHelper;
import app.repo.CategoryRepository;
import app.repository.ApiRepository;
import app.repository.AppRepository;
import app.repository.BackUpRepository;
import app.repository.ExternalPlayerRepository;
import app.repository.LogRepositoryImp;

import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity;
import com.velbevel.devplayer.viewmodels.AppUpdateViewModel;
import com.velbevel.devplayer.viewmodels.AutoPlayViewModel;
import com.velbevel.devplayer.viewmodels.BackUpViewModel;
import com.velbevel.devplayer.viewmodels.CatchUpViewModel;
import com.velbevel.devplayer.viewmodels.EditProfileViewModel;
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel;
import com.velbevel.devplayer.viewmodels.ImportViewModel;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel;
import com.velbevel.devplayer.viewmodels.MultiUserViewModel;
import com.velbevel.devplayer.viewmodels.PlayerViewModel;
import com.velbevel.devplayer.viewmodels.StreamAdapterViewModel;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;
import com.velbevel.ndplayer.player.FilePlayerExoActivity;
import com.velbevel.ndplayer.viewmodels.AppViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import app.storage.PlayerDatabaseHelper;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import okhttp3.logging.HttpLoggingInterceptor;
import live.category.LiveCategoryDialogFragment;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import di.ContextModule;
import okhttp3.OkHttpClient;
import parser.ResponseParser;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * All eight provider fields are assigned in the constructor, so the component is ready as soon as
 * it exists. The nested components read these public fields directly rather than through
 * accessors.
 */
public final class AppComponent extends CompletionCallback {
    /**
     * The type argument, not the field name, tells what each provider yields. The index passed in
     * initialize picks the SwitchingProvider case: 0 ExternalPlayerDatabase, 1 StreamDbHelper, 2
     * ParentalControlDatabase, 3 RecentWatchDatabase, 4 EpgDatabase, 5 ToastMaker, 6
     * MultiUserDatabase, 7 PlayerDatabaseHelper.
     */
    public Provider<ExternalPlayerDatabase> localDbProvider;
    public Provider<StreamDbHelper> userDbProvider;
    public Provider<ParentalControlDatabase> parentalDbProvider;
    public Provider<RecentWatchDatabase> favoriteDbProvider;
    public Provider<EpgDatabase> recentDbProvider;
    public Provider<ToastMaker> preferenceProvider;
    public Provider<MultiUserDatabase> playlistDbProvider;
    public Provider<PlayerDatabaseHelper> contentResolverProvider;
    /**
     * Passed to the retained-scope builder so that every component built below keeps a link back
     * to this one.
     */
    public final AppComponent self = this;
    /**
     * Source of the application Context and the Application object. SwitchingProvider and the
     * view-model and activity components read it each time they need a Context or ContentResolver.
     */
    public final ApplicationContextModule applicationContextModule;

    public AppComponent(
            ApplicationContextModule applicationContextModuleParam) {
        this.applicationContextModule = applicationContextModuleParam;
        // initialize only wraps providers, so constructing the component opens no database and
        // touches no Context.
        initialize(applicationContextModuleParam);

    }

    /**
     * Static, so a view-model provider can call it with just the component. Each call builds a new
     * LogRepositoryImp with its own ApiServiceFactory and OkHttpClient, while the three databases
     * it receives are the shared instances. The MultiUserDatabase given to the repository and the
     * one given to its M3uParser are the same object, because playlistDbProvider memoizes.
     */
    public static LogRepositoryImp buildEditProfileModule(AppComponent appComponent) {
        return new LogRepositoryImp(new ApiServiceFactory(appComponent.buildDatabaseConfig(), new HeaderInterceptor(), ContextModule.provideConnectionPool()), appComponent.playlistDbProvider.get(), appComponent.userDbProvider.get(), appComponent.favoriteDbProvider.get(), new M3uParser(appComponent.playlistDbProvider.get()), new ErrorMapper(), new ResponseParser());
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final ApplicationContextModule applicationContextModuleParam) {
        // DoubleCheck.provider makes each SwitchingProvider build its object on the first get and
        // return that same object afterwards, also across threads. Indexes 1 and 3 read
        // parentalDbProvider, which is assigned later in this method. That still works because the
        // read happens inside get, after initialize has set every field.
        this.localDbProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
        this.userDbProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
        this.parentalDbProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
        this.favoriteDbProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
        this.recentDbProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
        this.preferenceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
        this.playlistDbProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
        this.contentResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
    }

    /**
     * Returns an empty immutable set, so nothing is contributed under this setting.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    /**
     * Empty body; calling it has no effect.
     */
    @Override
    public void onAppReady() {

    }

    /**
     * Every call returns a new builder, and every build on that builder returns a new retained
     * component, so nothing is cached here between activities.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ServiceComponentBuilder(self);
    }

    /**
     * Builds a new client on every call, with connect and read timeouts of one minute each.
     * Callers therefore never share one client instance.
     */
    public OkHttpClient buildDatabaseConfig() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        HttpLoggingInterceptor connectionPool = ContextModule.provideConnectionPool();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MINUTES;
        builder.connectTimeout(1L, timeUnit);
        builder.readTimeout(1L, timeUnit);
        // OkHttp runs application interceptors in the order they are added. The HeaderInterceptor
        // sees each request first, and the interceptor from provideConnectionPool sees it
        // afterwards, including any change the first one made.
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(connectionPool);
        return new OkHttpClient(builder);
    }

    /**
     * Returned by retainedComponentBuilder. It takes no inputs, so build only passes the
     * application component along.
     */
    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final AppComponent singletonComponent;

        public ServiceComponentBuilder(AppComponent appComponent) {
            singletonComponent = appComponent;
        }

        @Override
        public dagger.hilt.android.components.ActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(singletonComponent);
        }
    }

    /**
     * One per retained scope. It owns the lifecycle object returned by
     * getActivityRetainedLifecycle and is the link from which activity components are built.
     */
    public static final class ActivityRetainedComponentImpl extends PlayerState {
        public final AppComponent singletonComponent;

        public final ActivityRetainedComponentImpl self = this;
        /**
         * Raw Provider wrapped in DoubleCheck, so the lifecycle object from CacheProvider is
         * created once per retained component. getActivityRetainedLifecycle casts it back on each
         * read.
         */
        public Provider cacheProvider;

        public ActivityRetainedComponentImpl(AppComponent singletonComponentParam) {
            this.singletonComponent = singletonComponentParam;
            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.cacheProvider = DoubleCheck.provider(new CacheProvider<>());
        }

        /**
         * Each activity component built from here shares this retained component and the
         * application component.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(singletonComponent, self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the same lifecycle instance on every call within this retained component,
            // because cacheProvider memoizes.
            return (ActivityRetainedLifecycle) cacheProvider.get();
        }

        /**
         * Not memoized on its own: each get asks the lifecycle factory for a new instance, and
         * only the DoubleCheck wrapper makes the result single. The unchecked cast relies on the
         * caller's type argument.
         */
        public static final class CacheProvider<T> implements Provider<T> {
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * Returned by fragment-level and activity-level code paths through
     * ActivityRetainedComponentImpl. build links the new activity component to the application and
     * retained components held here.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public final AppComponent singletonComponent;

        public final ActivityRetainedComponentImpl retainedComponent;
        public Activity activity;

        public ActivityComponentBuilder(
                AppComponent appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = appComponent;
            this.retainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activityParam) {
            this.activity = activityParam;
            return this;
        }

        @Override
        public dagger.hilt.android.components.ActivityComponent build() {
            return new ActivityComponentImpl(singletonComponent, retainedComponent);
        }
    }

    /**
     * Handed to the view-model factory in getHiltInternalFactoryFactory. Each build returns a new
     * ViewModelComponentImpl with its own fifteen providers.
     */
    public static final class ViewWithFragmentComponentBuilder
            implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public final AppComponent singletonComponent;

        public final ActivityRetainedComponentImpl retainedComponent;
        public SavedStateHandle viewModelLifecycle;

        public ViewWithFragmentComponentBuilder(
                AppComponent appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = appComponent;
            this.retainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewWithFragmentComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.viewModelLifecycle = handle;
            return this;
        }

        @Override
        public dagger.hilt.android.components.ViewModelComponent build() {
            return new ViewModelComponentImpl(singletonComponent, retainedComponent);
        }
    }

    /**
     * Built by an activity component. build links the new fragment component to that same activity
     * component, so fragments use its helper methods.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public final AppComponent singletonComponent;

        public final ActivityRetainedComponentImpl retainedComponent;

        public final ActivityComponentImpl activityComponent;
        public Fragment fragment;

        public FragmentComponentBuilder(
                AppComponent appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponentParam) {
            this.singletonComponent = appComponent;
            this.retainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponentParam;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragmentParam) {
            this.fragment = fragmentParam;
            return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
            return new FragmentComponentImpl(singletonComponent, activityComponent);
        }
    }

    /**
     * Creates view models by index. None of its fifteen providers is memoized, so each get builds
     * a new view model and new repositories for it. Databases and the ToastMaker still come from
     * the shared application component.
     */
    public static final class ViewModelComponentImpl extends InjectedActivityBase {
        public ViewModelProvider appUpdateViewModelProvider;
        public ViewModelProvider appViewModelProvider;
        public ViewModelProvider autoPlayViewModelProvider;
        public ViewModelProvider backUpViewModelProvider;
        public ViewModelProvider catchUpViewModelProvider;
        public ViewModelProvider editProfileViewModelProvider;
        public ViewModelProvider externalPlayerViewModelProvider;
        public ViewModelProvider importViewModelProvider;
        public ViewModelProvider logViewModelProvider;
        public ViewModelProvider movieSeriesViewModelProvider;
        public ViewModelProvider multiUserViewModelProvider;
        public ViewModelProvider playerViewModelProvider;
        public ViewModelProvider ndPlayerViewModelProvider;
        public ViewModelProvider streamAdapterViewModelProvider;
        public ViewModelProvider searchViewModelProvider;
        public final AppComponent singletonComponent;

        public ViewModelComponentImpl(
                AppComponent singletonComponentParam,
                ActivityRetainedComponentImpl retainedComponentParam) {
            this.singletonComponent = singletonComponentParam;
            initialize();

        }

        /**
         * Builds a new ApiRepository on each call, including a new OkHttpClient through
         * buildDatabaseConfig, so two view models never share one. The EpgLoader and M3uParser
         * inside it receive the shared ToastMaker and MultiUserDatabase.
         */
        public static ApiRepository provideAppModule(ViewModelComponentImpl viewModelComponent) {
            return new ApiRepository(new ErrorMapper(), new ResponseParser(), new ApiServiceFactory(viewModelComponent.singletonComponent.buildDatabaseConfig(), new HeaderInterceptor(), ContextModule.provideConnectionPool()), new EpgLoader(viewModelComponent.singletonComponent.preferenceProvider.get()), new M3uParser(viewModelComponent.singletonComponent.playlistDbProvider.get()));
        }

        public static CategoryRepository provideContentResolverModule(ViewModelComponentImpl viewModelComponent) {
            PlayerDatabaseHelper contentResolverHelper = viewModelComponent.singletonComponent.contentResolverProvider.get();
            ResponseParser responseParser = new ResponseParser();
            // The ContentResolver comes from the application Context, so it is not tied to any one
            // activity. The shared PlayerDatabaseHelper goes in beside it.
            ContentResolver contentResolver = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponent.singletonComponent.applicationContextModule).getContentResolver();
            return new CategoryRepository(contentResolverHelper, responseParser, new ResolverHolder(contentResolver));
        }

        /**
         * The same EpgDatabase instance goes both to the AppRepository and to its EpgProvider. The
         * same ToastMaker goes to the provider, its EpgLoader and the repository, because each
         * provider is memoized. The two ResponseParser objects, by contrast, are separate.
         */
        public static AppRepository provideStreamRepoModule(ViewModelComponentImpl viewModelComponent) {
            return new AppRepository(viewModelComponent.singletonComponent.userDbProvider.get(), viewModelComponent.singletonComponent.favoriteDbProvider.get(), viewModelComponent.singletonComponent.parentalDbProvider.get(), viewModelComponent.singletonComponent.recentDbProvider.get(), new EpgProvider(viewModelComponent.singletonComponent.recentDbProvider.get(), new ResponseParser(), viewModelComponent.singletonComponent.preferenceProvider.get(), new EpgLoader(viewModelComponent.singletonComponent.preferenceProvider.get())), new ResponseParser(), viewModelComponent.singletonComponent.preferenceProvider.get());
        }

        /**
         * Returns a new PlaylistDialogHelper per call, built over the shared StreamDbHelper and
         * ToastMaker.
         */
        public static PlaylistDialogHelper provideLiveRepoModule(ViewModelComponentImpl viewModelComponent) {
            return new PlaylistDialogHelper(viewModelComponent.singletonComponent.userDbProvider.get(), viewModelComponent.singletonComponent.preferenceProvider.get());
        }

        /**
         * Each index selects its case in ViewModelProvider.get. Changing a number here without
         * changing that switch makes the provider build a different view model or throw.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {
            this.appUpdateViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 0);
            this.appViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 1);
            this.autoPlayViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 2);
            this.backUpViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 3);
            this.catchUpViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 4);
            this.editProfileViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 5);
            this.externalPlayerViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 6);
            this.importViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 7);
            this.logViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 8);
            this.movieSeriesViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 9);
            this.multiUserViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 10);
            this.playerViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 11);
            this.ndPlayerViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 12);
            this.streamAdapterViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 13);
            this.searchViewModelProvider = new ViewModelProvider<>(singletonComponent, this, 14);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Keys are fully qualified class names, which lets the two PlayerViewModel classes
            // from different packages sit side by side under indexes 11 and 12. Guava's builder
            // throws at build if any key repeats. The StreamCatViewModel key maps to
            // searchViewModelProvider, whose index 14 builds a StreamCatViewModel. The expected
            // size of 15 only presizes the builder.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(15).put("com.velbevel.devplayer.viewmodels.AppUpdateViewModel", this.appUpdateViewModelProvider).put("com.velbevel.ndplayer.viewmodels.AppViewModel", this.appViewModelProvider).put("com.velbevel.devplayer.viewmodels.AutoPlayViewModel", this.autoPlayViewModelProvider).put("com.velbevel.devplayer.viewmodels.BackUpViewModel", this.backUpViewModelProvider).put("com.velbevel.devplayer.viewmodels.CatchUpViewModel", this.catchUpViewModelProvider).put("com.velbevel.devplayer.viewmodels.EditProfileViewModel", this.editProfileViewModelProvider).put("com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel", this.externalPlayerViewModelProvider).put("com.velbevel.devplayer.viewmodels.ImportViewModel", this.importViewModelProvider).put("com.velbevel.devplayer.viewmodels.LogViewModel", this.logViewModelProvider).put("com.velbevel.devplayer.viewmodels.MovieSeriesViewModel", this.movieSeriesViewModelProvider).put("com.velbevel.devplayer.viewmodels.MultiUserViewModel", this.multiUserViewModelProvider).put("com.velbevel.devplayer.viewmodels.PlayerViewModel", this.playerViewModelProvider).put("com.velbevel.ndplayer.viewmodels.PlayerViewModel", this.ndPlayerViewModelProvider).put("com.velbevel.devplayer.viewmodels.StreamAdapterViewModel", this.streamAdapterViewModelProvider).put("com.velbevel.devplayer.viewmodels.StreamCatViewModel", this.searchViewModelProvider).build();
        }

        /**
         * Holds both components because some cases read shared objects straight from the
         * application component, while others go through the static factory methods of
         * ViewModelComponentImpl.
         */
        public static final class ViewModelProvider<T> implements Provider<T> {
            public final AppComponent singletonComponent;
            public final ViewModelComponentImpl viewModelComponent;
            public final int providerId;

            public ViewModelProvider(
                    AppComponent appComponent,
                    ViewModelComponentImpl viewModelComponentImpl,
                    int providerIdParam) {
                this.singletonComponent = appComponent;
                this.viewModelComponent = viewModelComponentImpl;
                this.providerId = providerIdParam;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Example: providerId 9 builds a MovieSeriesViewModel from a new ApiRepository, a
                // new AppRepository and the shared ToastMaker.
                switch (providerId) {
                    case 0:
                        // com.velbevel.devplayer.viewmodels.AppUpdateViewModel
                        return (T) new AppUpdateViewModel(ViewModelComponentImpl.provideAppModule(viewModelComponent), this.singletonComponent.preferenceProvider.get());

                    case 1:
                        // com.velbevel.ndplayer.viewmodels.AppViewModel
                        return (T) new AppViewModel(ViewModelComponentImpl.provideContentResolverModule(viewModelComponent));

                    case 2:
                        // com.velbevel.devplayer.viewmodels.AutoPlayViewModel
                        return (T) new AutoPlayViewModel();

                    case 3:
                        // com.velbevel.devplayer.viewmodels.BackUpViewModel
                        ViewModelComponentImpl viewModelComponentImpl = viewModelComponent;
                        StreamDbHelper streamDbHelper = viewModelComponentImpl.singletonComponent.userDbProvider.get();
                        RecentWatchDatabase recentWatchDatabase = viewModelComponentImpl.singletonComponent.favoriteDbProvider.get();
                        ParentalControlDatabase parentalControlDatabase = viewModelComponentImpl.singletonComponent.parentalDbProvider.get();
                        MultiUserDatabase multiUserDatabase = viewModelComponentImpl.singletonComponent.playlistDbProvider.get();
                        ExternalPlayerDatabase externalPlayerDatabase = viewModelComponentImpl.singletonComponent.localDbProvider.get();
                        ResponseParser responseParser = new ResponseParser();
                        StreamSerializer m3uElement = new StreamSerializer();
                        BackUpRepository backupRepository = new BackUpRepository(streamDbHelper, recentWatchDatabase, parentalControlDatabase, multiUserDatabase, externalPlayerDatabase, responseParser, m3uElement);
                        ToastMaker prefs = this.singletonComponent.preferenceProvider.get();
                        // Read from the application Context, as in provideContentResolverModule.
                        ContentResolver contentResolver = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponent.singletonComponent.applicationContextModule).getContentResolver();
                        return (T) new BackUpViewModel(backupRepository, prefs, contentResolver);

                    case 4:
                        // com.velbevel.devplayer.viewmodels.CatchUpViewModel
                        return (T) new CatchUpViewModel(ViewModelComponentImpl.provideAppModule(viewModelComponent), this.singletonComponent.preferenceProvider.get());

                    // Cases 5, 8 and 10 each get their own LogRepositoryImp from
                    // buildEditProfileModule; none of them shares it with another.
                    case 5:
                        // com.velbevel.devplayer.viewmodels.EditProfileViewModel
                        return (T) new EditProfileViewModel(buildEditProfileModule(singletonComponent));

                    case 6:
                        // com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
                        return (T) new ExternalPlayerViewModel(new ExternalPlayerRepository(viewModelComponent.singletonComponent.localDbProvider.get(), new ResponseParser()), this.singletonComponent.preferenceProvider.get());

                    // The AppRepository and ApiRepository here are new objects, separate from
                    // those of any other view model.
                    case 7:
                        // com.velbevel.devplayer.viewmodels.ImportViewModel
                        return (T) new ImportViewModel(ViewModelComponentImpl.provideStreamRepoModule(viewModelComponent), ViewModelComponentImpl.provideAppModule(viewModelComponent), this.singletonComponent.preferenceProvider.get());

                    case 8:
                        // com.velbevel.devplayer.viewmodels.LogViewModel
                        return (T) new LogViewModel(buildEditProfileModule(singletonComponent), this.singletonComponent.preferenceProvider.get());

                    case 9:
                        // com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
                        return (T) new MovieSeriesViewModel(ViewModelComponentImpl.provideAppModule(viewModelComponent), ViewModelComponentImpl.provideStreamRepoModule(viewModelComponent), this.singletonComponent.preferenceProvider.get());

                    case 10:
                        // com.velbevel.devplayer.viewmodels.MultiUserViewModel
                        return (T) new MultiUserViewModel(buildEditProfileModule(singletonComponent), this.singletonComponent.preferenceProvider.get());

                    // All three repositories are built new for this view model; only the
                    // ToastMaker and the databases behind them are shared.
                    case 11:
                        // com.velbevel.devplayer.viewmodels.PlayerViewModel
                        return (T) new PlayerViewModel(ViewModelComponentImpl.provideStreamRepoModule(viewModelComponent), ViewModelComponentImpl.provideAppModule(viewModelComponent), ViewModelComponentImpl.provideLiveRepoModule(viewModelComponent), this.singletonComponent.preferenceProvider.get());

                    // Fully qualified so it is not confused with the other PlayerViewModel
                    // imported above; it needs only a CategoryRepository.
                    case 12:
                        // com.velbevel.ndplayer.viewmodels.PlayerViewModel
                        return (T) new com.velbevel.ndplayer.viewmodels.PlayerViewModel(ViewModelComponentImpl.provideContentResolverModule(viewModelComponent));

                    case 13:
                        // com.velbevel.devplayer.viewmodels.StreamAdapterViewModel
                        return (T) new StreamAdapterViewModel();

                    case 14:
                        // com.velbevel.devplayer.viewmodels.StreamCatViewModel
                        return (T) new StreamCatViewModel(ViewModelComponentImpl.provideStreamRepoModule(viewModelComponent), this.singletonComponent.preferenceProvider.get(), ViewModelComponentImpl.provideLiveRepoModule(viewModelComponent));

                    default:
                        // Any id outside 0 to 14 fails here at once with an AssertionError
                        // carrying the id, instead of returning null.
                        throw new AssertionError(providerId);
                }
            }

        }
    }

    /**
     * Per-activity component. It fills the fields of specific activity types and supplies the
     * view-model factory. Its helper methods build new objects on each call and read shared
     * databases from the application component.
     */
    public static final class ActivityComponentImpl extends ActivityComponentBase {
        public final AppComponent singletonComponent;

        public final ActivityRetainedComponentImpl retainedComponent;

        public final ActivityComponentImpl self = this;

        public ActivityComponentImpl(
                AppComponent appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = appComponent;
            this.retainedComponent = activityRetainedComponent;

        }

        /**
         * Two calls give two different helpers, both over the same StreamDbHelper and ToastMaker.
         */
        public PlaylistDialogHelper provideRepoDeps() {
            return new PlaylistDialogHelper(singletonComponent.userDbProvider.get(), singletonComponent.preferenceProvider.get());
        }

        /**
         * Returns a new EpgProvider on each call, built from the shared EpgDatabase and ToastMaker
         * and a new EpgLoader.
         */
        public EpgProvider provideSettingsRepo() {
            return new EpgProvider(singletonComponent.recentDbProvider.get(), new ResponseParser(), singletonComponent.preferenceProvider.get(), new EpgLoader(singletonComponent.preferenceProvider.get()));
        }

        /**
         * Builds its own EpgProvider and PlaylistDialogHelper through the two methods above. The
         * helper inside a StreamOptionsMenu is therefore never the same object as one assigned
         * separately to an activity's dialogManager.
         */
        public StreamOptionsMenu provideUtilsRepo() {
            return new StreamOptionsMenu(singletonComponent.localDbProvider.get(), singletonComponent.userDbProvider.get(), singletonComponent.favoriteDbProvider.get(), provideSettingsRepo(), provideRepoDeps(), singletonComponent.preferenceProvider.get());
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
            // If the module yields no Application, this fails at once with this message.
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            // The fifteen names match the keys of getHiltViewModelMap one for one. Adding a view
            // model means adding its name here, a map entry there, and a case in
            // ViewModelProvider.get.
            ImmutableSet<String> factory = ImmutableSet.of("com.velbevel.devplayer.viewmodels.AppUpdateViewModel", "com.velbevel.ndplayer.viewmodels.AppViewModel", "com.velbevel.devplayer.viewmodels.AutoPlayViewModel", "com.velbevel.devplayer.viewmodels.BackUpViewModel", "com.velbevel.devplayer.viewmodels.CatchUpViewModel", "com.velbevel.devplayer.viewmodels.EditProfileViewModel", "com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel", "com.velbevel.devplayer.viewmodels.ImportViewModel", "com.velbevel.devplayer.viewmodels.LogViewModel", "com.velbevel.devplayer.viewmodels.MovieSeriesViewModel", "com.velbevel.devplayer.viewmodels.MultiUserViewModel", "com.velbevel.devplayer.viewmodels.PlayerViewModel", "com.velbevel.ndplayer.viewmodels.PlayerViewModel", "com.velbevel.devplayer.viewmodels.StreamAdapterViewModel", "com.velbevel.devplayer.viewmodels.StreamCatViewModel");
            // Each call returns a new factory holding a new view-model builder tied to this
            // activity's retained component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, factory, new ViewWithFragmentComponentBuilder(singletonComponent, retainedComponent));
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(singletonComponent, retainedComponent, self);
        }

        /**
         * Each player activity gets its own PlaylistDialogHelper; two activities share only the
         * databases behind it.
         */
        @Override
        public void injectStreamPlayer(StreamPlayerExoActivity streamPlayerExoActivity) {
            streamPlayerExoActivity.dialogManager = provideRepoDeps();
        }

        @Override
        public void injectFilePlayer(FilePlayerExoActivity filePlayerExoActivity) {
            filePlayerExoActivity.dialogManager = provideRepoDeps();
        }

        @Override
        public void injectPlayer(PlayerActivity playerActivity) {
            playerActivity.dialogManager = provideRepoDeps();
        }

        @Override
        public void injectPlayerSelection(PlayerSelectionActivity playerSelectionActivity) {
            // Receives the shared ExternalPlayerDatabase instance itself, not a helper built
            // around it.
            playerSelectionActivity.externalPlayerDatabase = singletonComponent.localDbProvider.get();
        }

        @Override
        public void injectSeriesDetail(SeriesDetailActivity seriesDetailActivity) {
            // dialogManager and the helper inside popUpHelper are two separate
            // PlaylistDialogHelper objects.
            seriesDetailActivity.dialogManager = provideRepoDeps();
            seriesDetailActivity.popUpHelper = provideUtilsRepo();
        }

        @Override
        public void injectCatchUp(CatchUpActivity catchUpActivity) {
            catchUpActivity.popUpHelper = provideUtilsRepo();
        }

        @Override
        public void onMovieDetail(MovieDetailActivity movieDetailActivity) {
            // adsHelper receives the same kind of StreamOptionsMenu that other activities get as
            // popUpHelper.
            movieDetailActivity.adsHelper = provideUtilsRepo();
            movieDetailActivity.dialogManager = provideRepoDeps();
        }

        @Override
        public void injectStreamLive(StreamLivePlayerExoActivity streamLivePlayerExoActivity) {
            streamLivePlayerExoActivity.dialogManager = provideRepoDeps();
        }

        @Override
        public void onParentalControlReady(ParentalControlActivity parentalControlActivity) {
            // Receives the one ParentalControlDatabase that StreamDbHelper and RecentWatchDatabase
            // also hold.
            parentalControlActivity.parentalControlDataBase = singletonComponent.parentalDbProvider.get();
        }

        @Override
        public void bindDashboard(DashboardActivity dashboardActivity) {
            dashboardActivity.recentWatchDatabase = singletonComponent.favoriteDbProvider.get();
        }

        @Override
        public void launchStream(StreamActivity streamActivity) {
            // the dialog helper is still built here, but not kept
            provideRepoDeps();
            streamActivity.popUpHelper = provideUtilsRepo();
        }

        /**
         * From here through noop16, every override has an empty body, so these calls have no
         * effect.
         */
        @Override
        public void refresh() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onUpdateReady() {
        }

        @Override
        public void noop4() {
        }

        @Override
        public void noop5() {
        }

        @Override
        public void noop6() {
        }

        @Override
        public void onEditProfileReady() {
        }

        @Override
        public void onEnterReady() {
        }

        @Override
        public void close() {
        }

        @Override
        public void onLoaded() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onProgress() {
        }

        @Override
        public void onSettingsChanged() {
        }

        @Override
        public void noop15() {
        }

        @Override
        public void noop16() {
        }

    }

    /**
     * Per-fragment component. It keeps the activity component and builds every helper through it,
     * so fragment helpers follow the same rule of one new object per call.
     */
    public static final class FragmentComponentImpl extends app.ui.ToastMaker {
        public final AppComponent singletonComponent;

        public final ActivityComponentImpl activityComponent;

        public FragmentComponentImpl(
                AppComponent appComponent,
                ActivityComponentImpl activityComponentImpl) {
            this.singletonComponent = appComponent;
            this.activityComponent = activityComponentImpl;

        }

        @Override
        public void inject(CategoryFragment categoryFragment) {
            categoryFragment.popUpHelper = activityComponent.provideUtilsRepo();
            activityComponent.provideRepoDeps();
        }

        @Override
        public void onFragmentReady(HomeFragment homeFragment) {
            // HomeFragment gets two shared databases directly and two new helpers. Its
            // dialogManager and the helper inside its popUpHelper are different objects.
            homeFragment.streamDataBase = singletonComponent.userDbProvider.get();
            homeFragment.popUpHelper = activityComponent.provideUtilsRepo();
            homeFragment.parentalControlDataBase = singletonComponent.parentalDbProvider.get();
            homeFragment.dialogManager = activityComponent.provideRepoDeps();
        }

        @Override
        public void onResult(StreamFragment streamFragment) {
            // A new StreamOptionsMenu per injection; two StreamFragment instances never share one.
            streamFragment.popUpHelper = activityComponent.provideUtilsRepo();
        }

        @Override
        public void injectLiveCategory(LiveCategoryDialogFragment liveCategoryDialogFragment) {
            liveCategoryDialogFragment.popUpHelper = activityComponent.provideUtilsRepo();
            activityComponent.provideSettingsRepo();
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates, so fragments see the same fifteen view models as their activity; each
            // call still builds a new factory.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        /**
         * From here through noop8, every override has an empty body.
         */
        @Override
        public void inject2() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void refresh() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void inject() {
        }

        @Override
        public void noop7() {
        }

        @Override
        public void noop8() {
        }

    }

    /**
     * Builds one application-wide object per index and caches nothing itself; memoizing is left to
     * the DoubleCheck wrapper added in initialize. Every case takes the application Context from
     * applicationContextModule.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int providerId;

        public SwitchingProvider(AppComponent appComponent, int providerIdParam) {
            this.component = appComponent;
            this.providerId = providerIdParam;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            switch (providerId) {
                case 0:
                    // ExternalPlayerDatabase
                    Context context0 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    return (T) (new ExternalPlayerDatabase(context0));

                case 1:
                    // StreamDbHelper
                    Context context1 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // Going through the component's provider makes StreamDbHelper and
                    // RecentWatchDatabase share the single ParentalControlDatabase. Case 2 depends
                    // on nothing else, so the chain ends there without a cycle.
                    ParentalControlDatabase parentalControlDatabase = component.parentalDbProvider.get();
                    return (T) new StreamDbHelper(context1, parentalControlDatabase);

                case 2:
                    // ParentalControlDatabase
                    Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    return (T) (new ParentalControlDatabase(context2));

                case 3:
                    // RecentWatchDatabase
                    Context context3 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // Same shared ParentalControlDatabase as in case 1.
                    ParentalControlDatabase parentalControlDatabase1 = component.parentalDbProvider.get();
                    return (T) new RecentWatchDatabase(context3, parentalControlDatabase1);

                case 4:
                    // EpgDatabase
                    Context context4 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    return (T) (new EpgDatabase(context4));

                case 5:
                    // ToastMaker
                    Context context5 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    return (T) new ToastMaker(context5);

                case 6:
                    // MultiUserDatabase
                    Context context6 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    return (T) (new MultiUserDatabase(context6));

                case 7:
                    // PlayerDatabaseHelper
                    Context context7 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    return (T) new PlayerDatabaseHelper(context7);

                default:
                    // Any id outside 0 to 7 fails here with an AssertionError.
                    throw new AssertionError(providerId);
            }
        }
    }
}
