package app.config;

import android.content.Context;

import com.bumptech.glide.c_2;

@Deprecated
public interface AppModuleOptions {
  void configure(Context context, c_2 options);
}
