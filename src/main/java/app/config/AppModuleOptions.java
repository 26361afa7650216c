/*
 * Deprecated callback contract for adjusting a GlideBuilder given a Context.
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface AppModuleOptions {
  void configure(Context context, GlideBuilder options);
}
