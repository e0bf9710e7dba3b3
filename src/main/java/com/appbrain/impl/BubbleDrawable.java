/*
 * Paints the gradient background, then fills in the accent color the area below a curve that spans
 * the bounds. setBounds must run before draw, since only setBounds builds that curve's path from
 * the new bounds.
 */
package com.appbrain.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.appbrain.drawable.GradientBackgroundDrawable;

/**
 * Gradient background with an arc filled over its lower part.
 */
final class BubbleDrawable extends GradientBackgroundDrawable {
  Path arcPath;
  Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final AdStyle style;
  private final TextButtonFactory factory;

  BubbleDrawable(TextButtonFactory factory, int gradientStart, int gradientEnd, AdStyle style) {
    super(gradientStart, gradientEnd);
    this.factory = factory;
    this.style = style;
    arcPaint.setColor(style.colors.accentColor);
  }

  @Override
  public void draw(Canvas canvas) {
    // Draws the background gradient.
    super.draw(canvas);

    canvas.drawPath(arcPath, arcPaint);
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    arcPath = new Path();
    arcPath.moveTo(left, bottom);
    // Starting at the oval's leftmost point and sweeping -180 degrees traces its lower half; e.g.
    // bounds 0,0,300,90 with scaleDp returning its argument give an oval from -30,-50 to 330,60,
    // so the curve dips to y 60 at mid-width.
    arcPath.arcTo(new RectF(left - style.scaleDp(30), top - style.scaleDp(50),
        right + style.scaleDp(30), top + 2 * (bottom - top) / 3), 180, -180);
    arcPath.lineTo(right, bottom);
    arcPath.lineTo(left, bottom);
  }
}
