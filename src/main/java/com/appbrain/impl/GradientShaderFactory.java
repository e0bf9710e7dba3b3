/*
 * Supplies a shape drawable with a vertical gradient from the scheme's primary color to its
 * secondary color.
 */
package com.appbrain.impl;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
  final TextImageAdFactory factory;
  final AdItemData item;
  final ColorScheme colors;

  GradientShaderFactory(TextImageAdFactory factory, AdItemData item, ColorScheme colors) {
    this.factory = factory;
    this.item = item;
    this.colors = colors;
  }

  @Override
  public Shader resize(int width, int height) {
    // Width and height are ignored: the gradient always ends 50dp-scaled below the top, and CLAMP
    // repeats the end colors beyond that.
    return new LinearGradient(0, 0, 0, item.scaleDpInt(50), new int[] {
        colors.primaryColor, colors.secondaryColor }, null, Shader.TileMode.CLAMP);
  }
}
