package app.ui;

/**
 * Abstract base that combines the injection interfaces listed below.
 */
public abstract class InjectedActivityBase implements nb.b_2.b_3, pb.a_2 {
}
