/*
 * Deprecated callback contract for registering components into a Glide Registry, given a Context.
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ComponentModule {
  void register(Context context, Glide target, Registry components);
}
