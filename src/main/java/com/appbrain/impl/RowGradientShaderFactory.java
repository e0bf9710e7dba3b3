/*
 * Supplies the row layout's button shader: a vertical gradient from the style's primary color to
 * its secondary color.
 */
package com.appbrain.impl;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class RowGradientShaderFactory extends ShapeDrawable.ShaderFactory {
  private final TextButtonRowFactory factory;
  final AdStyle style;

  RowGradientShaderFactory(TextButtonRowFactory factory, AdStyle style) {
    this.factory = factory;
    this.style = style;
  }

  @Override
  public Shader resize(int width, int height) {
    // The gradient spans the style's height rather than the shape's size, and CLAMP keeps the end
    // colors outside that span.
    return new LinearGradient(0, 0, 0, style.height, new int[] {
        style.colors.primaryColor, style.colors.secondaryColor }, null, Shader.TileMode.CLAMP);
  }
}
