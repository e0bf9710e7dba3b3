/*
 * Strokes a right-pointing chevron whose tip sits at fixed canvas coordinates, plus a copy shifted
 * right by the bounds' width. The constructor builds the first path once, onBoundsChange rebuilds
 * the copy from it on each bounds change, and draw strokes both with one paint.
 */
package com.appbrain.impl;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a chevron and a copy of it shifted by the width of the bounds.
 */
final class ChevronDrawable extends Drawable {

  Path upperPath = new Path();
  /** Copy of the chevron, offset horizontally by the bounds' width */
  Path lowerPath = new Path();
  Paint strokePaint = new Paint();
  private final int tipX;
  private final int tipY;
  private final int strokeWidth;
  private final AdStyle style;
  private final TwoButtonLayoutFactory factory;

  ChevronDrawable(TwoButtonLayoutFactory factory, AdStyle style, int strokeWidth, int tipX,
      int tipY) {
    this.factory = factory;
    this.style = style;
    this.strokeWidth = strokeWidth;
    this.tipX = tipX;
    this.tipY = tipY;
    int arrowSize = style.scaleDpInt(100);
    strokePaint.setColor(style.colors.primaryColor);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStyle(Paint.Style.STROKE);
    // Each arm reaches arrowSize left of the tip and arrowSize above or below it; e.g. tip 20,60
    // with arrowSize 200 gives the points -180,-140, then 20,60, then -180,260.
    upperPath.moveTo(tipX - arrowSize, tipY - arrowSize);
    upperPath.lineTo(tipX, tipY);
    upperPath.lineTo(tipX - arrowSize, tipY + arrowSize);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    int w = bounds.right - bounds.left;
    // The shifted result replaces lowerPath's contents while upperPath keeps its coordinates, so
    // repeated bounds changes don't add up their shifts.
    upperPath.offset(w, 0, lowerPath);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawPath(upperPath, strokePaint);
    canvas.drawPath(lowerPath, strokePaint);
  }
}
