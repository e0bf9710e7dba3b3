/*
 * Listener given to the image loader: once the image has loaded, it attaches the item's click
 * listener to the image view.
 */
package com.appbrain.impl;

import android.widget.ImageView;

import com.appbrain.impl.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
  final ImageView imageView;
  final AdItemData style;
  private final ImageAdFactory factory;

  ImageLoadCallback(ImageAdFactory factory, ImageView imageView, AdItemData style) {
    this.factory = factory;
    this.imageView = imageView;
    this.style = style;
  }

  @Override
  public void onImageLoaded(Object key) {
    imageView.setOnClickListener(style.clickListener);
  }
}
