package com.lplay.lplayer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.player.ui.CategoryListAdsBinding;
import app.player.ui.CategoryListBinding;
import app.player.ui.MiniPlayerListBinding;
import app.player.ui.MultiUserFormBinding;
import app.player.ui.MultiUserFormVariantBinding;

/**
 * Maps the data-binding layouts (by their root tag) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.fragment_nigol || layoutId == R.layout.fragment_stream) {
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    if (layoutId == R.layout.fragment_nigol) {
      if ("layout/fragment_nigol_0".equals(tag)) {
        return new MultiUserFormBinding(component, view);
      }
      if ("layout-land/fragment_nigol_0".equals(tag)) {
        return new MultiUserFormVariantBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_nigol is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_stream) {
      if ("layout/fragment_stream_0".equals(tag)) {
        return new CategoryListBinding(component, view);
      }
      if ("layout-land/fragment_stream_0".equals(tag)) {
        return new CategoryListAdsBinding(component, view);
      }
      if ("layout-sw600dp/fragment_stream_0".equals(tag)) {
        return new MiniPlayerListBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_stream is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_nigol_0":
      case "layout-land/fragment_nigol_0":
        return R.layout.fragment_nigol;
      case "layout/fragment_stream_0":
      case "layout-land/fragment_stream_0":
      case "layout-sw600dp/fragment_stream_0":
        return R.layout.fragment_stream;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
