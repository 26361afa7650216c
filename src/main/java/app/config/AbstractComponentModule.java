/*
 * Base component module whose final register is empty, so subclasses add nothing to the Glide
 * Registry.
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class AbstractComponentModule implements ComponentModule {
  @Override
  public final void register(Context context, Glide target, Registry components) {
    // Do nothing.
  }
}
