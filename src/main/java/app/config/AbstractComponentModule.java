package app.config;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g_2;

public abstract class AbstractComponentModule implements ComponentModule {
  @Override
  public final void register(Context context, b_2 target, g_2 components) {
    // Do nothing.
  }
}
