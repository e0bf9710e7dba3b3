/*
 * Builds an ad view that is just an image view and asks the shared image loader to fill it from
 * the item's image URL; the item's click listener is attached only when the loader reports the
 * image as loaded.
 */
package com.appbrain.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.appbrain.impl.ImageLoadListener;
import com.appbrain.impl.ImageLoader;

/**
 * Image ad showing the image loaded from the item's image URL.
 */
public final class ImageAdFactory implements AdViewFactory {
  @Override
  public int pickRandomIndex() {
    return 0;
  }

  @Override
  public View createView(Context context, AdItemData item) {
    ImageView imageView = new ImageView(context);
    ImageLoadListener listener = new ImageLoadCallback(this, imageView, item);
    ImageLoader.getInstance(context).load(imageView, item.imageUrl, listener);
    return imageView;
  }
}
