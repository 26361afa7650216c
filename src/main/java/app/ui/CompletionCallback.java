package app.ui;

/**
 * Abstract base that combines the injection interfaces listed below.
 */
public abstract class CompletionCallback implements ActivityEntryPoint, kb.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, pb.a_2 {
}
