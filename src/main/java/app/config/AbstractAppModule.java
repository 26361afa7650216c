/*
 * Base Glide app module whose final configure does nothing, so subclasses cannot change any
 * GlideBuilder options.
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AbstractAppModule extends AbstractComponentModule implements AppModuleOptions {
  @Override
  public final void configure(Context context, GlideBuilder options) {
    // Do nothing with our default implementation.
  }
}
