package app.ui;

import fragments.FragmentEntryPoint;
import fragments.FragmentInjectionPoint;
import app.home.ActivityInjector;
import app.home.FragmentCallback;
import app.home.FragmentInjector;
import app.home.Injectable;
import app.home.RefreshHandler;
import app.home.Refreshable;
import app.home.ResultCallback;
import app.home.ResumeHandler;
import app.home.StartHandler;
import screens.DialogEntryPoint;

/**
 * Abstract base that combines the injection interfaces listed below.
 */
public abstract class ToastMaker implements ActivityInjector, FragmentInjector, FragmentCallback, Refreshable, ResumeHandler, StartHandler, RefreshHandler, ResultCallback, Injectable,
        FragmentEntryPoint, FragmentInjectionPoint, DialogEntryPoint, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
