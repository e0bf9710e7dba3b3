/*
 * Builds a vertical ad: one line of text over a single button, on a bubble background whose
 * gradient runs from the scheme's top color to a bottom color. Two buttons are styled the same,
 * but only b2 is added to the layout; the layout and both buttons go to
 * AdViewUtils.wrapWithButtons, which returns the final view.
 */
package com.appbrain.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appbrain.drawable.ButtonDrawable;
import com.appbrain.drawable.StrokedShapeDrawable;

import com.appbrain.impl.AdButton;
import com.appbrain.impl.AdTextView;
import com.appbrain.impl.DisplayUtil;
import com.appbrain.impl.ViewBackgroundHelper;

/**
 * Ad that contains 2 buttons and some text.
 */
public final class TextButtonFactory implements StyleViewFactory {
  @Override
  public View createView(Context context, AdStyle style) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);

    // Text part
    AdTextView tv = new AdTextView(context);
    tv.setMaxLines(1);
    tv.setText(style.text);
    // setTextSize(float) takes scaled sp, so this size also follows the user's font scale.
    tv.setTextSize(style.scaleFloat(13));
    int p = style.scaleDpInt(2);
    tv.setPadding(p, p, p, 0);
    tv.setTextColor(style.colors.textColor);
    ColorScheme colorScheme = style.colors;
    int color = colorScheme.gradientBottom;
    if (color == colorScheme.gradientTop) {
      // Make it slightly darker.
      int a = color & 0xff000000;
      int r = color & 0xff0000;
      int g = color & 0xff00;
      int b = color & 0xff;
      double f = 0.95;
      // Each channel is scaled by 0.95 and alpha is kept; e.g. 0xFF808080 gives 128 * 0.95 =
      // 121.6, truncated to 121, so 0xFF797979. Scaling each masked channel in place and masking
      // again drops the bits that spill into the lower channels.
      color =
          a | (0xff0000 & ((int) (f * r))) | (0xff00 & ((int) (f * g))) | (0xff & ((int) (f * b)));
    }
    BubbleDrawable bubbleDrawable =
        new BubbleDrawable(this, colorScheme.gradientTop, color, style);
    ViewBackgroundHelper.getInstance().setBackground(layout, bubbleDrawable);
    LinearLayout.LayoutParams textLp;
    p = style.scaleDpInt(20);
    // The text row has a fixed 20dp-scaled height and is centered horizontally.
    textLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, p);
    textLp.gravity = Gravity.CENTER;
    layout.addView(tv, textLp);

    // 2 buttons
    final Button b1 = new Button(context);
    final AdButton b2 = new AdButton(context);
    Button[] buttons = new Button[] { b2, b1 };
    p = style.scaleDpInt(4);
    for (int i = 0; i < buttons.length; i++) {
      Button b = buttons[i];
      StrokedShapeDrawable shapeBuilder = StrokedShapeDrawable.createRoundRect(context,
          style.scaleDp(0.5f), style.colors.borderColor);
      shapeBuilder.getStrokePaint().setStrokeWidth(DisplayUtil.dipToPx(1f));
      ShapeDrawable.ShaderFactory shaderFactory = new TextButtonShaderFactory(this, style);
      shapeBuilder.setShaderFactory(shaderFactory);
      Drawable buttonDrawable = ButtonDrawable.create(context, shapeBuilder);
      // Each button's background is a rounded, bordered shape shaded by TextButtonShaderFactory,
      // wrapped by ButtonDrawable and inset 2dp-scaled on every side.
      InsetDrawable inset = new InsetDrawable(buttonDrawable, style.scaleDpInt(2));
      ViewBackgroundHelper.getInstance().setBackground(b, inset);
      AdViewUtils.styleButton(b, style);
      b.setTextSize(style.scaleFloat(12));
      b.setPadding(p, p, p, p);
    }
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p = style.scaleDpInt(2);
    lp.leftMargin = p;
    lp.rightMargin = p;
    lp.topMargin = 0;
    lp.bottomMargin = p;
    lp.gravity = Gravity.CENTER;
    layout.addView(b2, lp);
    return AdViewUtils.wrapWithButtons(layout, b2, b1);
  }
}
