package com.appbrain.impl;

import com.appbrain.impl.DisplayUtil;

/**
 * Helper class to scale UI dimensions to the view height.
 */
public class Scaler {
  private float factor;

  /**
   * Create a new scaler
   *
   * @param viewHeight the height of the view
   */
  public Scaler(int viewHeight) {
    // 1 at a view height of 50 dp; a view 100 dp tall gives 2. A zero height falls back to 1.
    factor = viewHeight / DisplayUtil.dipToPx(50);
    if (factor == 0f) {
      factor = 1;
    }
    new StringBuilder("factor is ").append(factor);
  }

  /**
   * Scale a floating point value.
   */
  public final float scaleFloat(float dp) {
    return dp * factor;
  }

  /**
   * Scale a floating point dp value to an absolute pixel value.
   */
  public final float scaleDp(float dp) {
    return DisplayUtil.dipToPx(dp * factor);
  }

  /**
   * Scale a floating point dp value to an integer pixel value.
   */
  public final int scaleDpInt(float dp) {
    return DisplayUtil.dipToPxInt(dp * factor);
  }
}
