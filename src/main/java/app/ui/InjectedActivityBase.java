package app.ui;

/**
 * Abstract base that combines the injection interfaces listed below.
 */
public abstract class InjectedActivityBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
