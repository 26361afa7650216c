package app.ui;

public abstract class PlayerState implements jb.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        pb.a_2 {
}
