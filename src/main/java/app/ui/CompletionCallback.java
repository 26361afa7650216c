package app.ui;

/**
 * Abstract base that combines the injection interfaces listed below.
 */
public abstract class CompletionCallback implements AppReadyCallback, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
