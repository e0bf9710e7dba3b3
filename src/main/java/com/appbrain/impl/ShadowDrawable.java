/*
 * Draws the shape of a stroked shape drawable, then draws that same shape again with a blurred
 * paint, so a shadow appears around it. It reuses the source's Shape object, so both drawables
 * follow one outline.
 */
package com.appbrain.impl;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.Shape;

import com.appbrain.drawable.StrokedShapeDrawable;

/**
 * Draw a soft shadow where another shape is.
 */
final class ShadowDrawable extends PaintDrawable {
  Paint shadowPaint = new Paint();
  final StrokedShapeDrawable shapeSource;
  private final TwoButtonLayoutFactory factory;
  private final AdStyle style;

  ShadowDrawable(TwoButtonLayoutFactory factory, AdStyle style,
      StrokedShapeDrawable shapeSource) {
    this.factory = factory;
    this.style = style;
    this.shapeSource = shapeSource;
    // OUTER blur paints only outside the shape's edge, 4dp-scaled wide, and leaves the interior as
    // the normal paint drew it.
    shadowPaint.setMaskFilter(new BlurMaskFilter(style.scaleDp(4), BlurMaskFilter.Blur.OUTER));
    shadowPaint.setColor(0x80000000);
    setShape(shapeSource.getShape());
  }

  @Override
  protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
    super.onDraw(shape, canvas, paint);
    shape.draw(canvas, shadowPaint);
  }
}
