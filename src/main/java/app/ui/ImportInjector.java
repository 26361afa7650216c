package app.ui;

import com.velbevel.devplayer.activities.ImportActivity;

public final class ImportInjector implements a.b_2 {

    public final ImportBase activity;

    public ImportInjector(ImportBase activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.injected) return;
        activity.injected = true;

        Finishable entryPoint =
                (Finishable) activity.h();
        // fails fast if this is not the concrete activity
        ImportActivity importActivity = (ImportActivity) activity;

        entryPoint.close();
    }
}
