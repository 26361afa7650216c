package app.config;

import android.content.Context;

import com.bumptech.glide.c_2;

public abstract class AbstractAppModule extends AbstractComponentModule implements AppModuleOptions {
  @Override
  public final void configure(Context context, c_2 options) {
    // Do nothing with our default implementation.
  }
}
