package app.player.files;

import com.velbevel.ndplayer.player.FilePlayerExoActivity;

/** Injects the members of a {@link FilePlayerExoActivity}. */
public interface FilesInjector {
    void injectFilePlayer(FilePlayerExoActivity filePlayerExoActivity);
}
