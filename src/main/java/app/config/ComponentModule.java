package app.config;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g_2;

@Deprecated
public interface ComponentModule {
  void register(Context context, b_2 target, g_2 components);
}
