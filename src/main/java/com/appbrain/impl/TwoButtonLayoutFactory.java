/*
 * Builds a horizontal ad: up to two lines of serif text on the left and one shadowed button on the
 * right, over a gradient with a chevron drawn on top. Weights split the width 2 to 1 between the
 * text and the button column; only b2 is placed, while both buttons go to
 * AdViewUtils.wrapWithButtons, which returns the final view.
 */
package com.appbrain.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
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
import com.appbrain.impl.ViewBackgroundHelper;

/**
 * Ad that contains 2 buttons and some text.
 */
public final class TwoButtonLayoutFactory implements StyleViewFactory {
  @Override
  public View createView(Context context, AdStyle style) {
    LinearLayout layout = new LinearLayout(context);
    int padding = style.scaleDpInt(10);
    int arrowWidth = style.scaleDpInt(30);
    int arrowLineWidth = style.scaleDpInt(16);

    layout.setOrientation(LinearLayout.HORIZONTAL);

    // Text part
    AdTextView tv = new AdTextView(context);
    tv.setMaxLines(2);
    tv.setText(style.text);
    tv.setTextSize(style.scaleFloat(13));
    int tPadding = style.scaleDpInt(6);
    tv.setPadding(style.scaleDpInt(12), tPadding, tPadding, tPadding);
    tv.setTextColor(style.colors.textColor);
    tv.setTypeface(Typeface.SERIF);

    // Gradient background with the chevron drawn on top
    ColorScheme colorScheme = style.colors;
    GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        new int[] { colorScheme.gradientTop, colorScheme.gradientBottom });
    ChevronDrawable chevronDrawable =
        new ChevronDrawable(this, style, arrowLineWidth, padding, arrowWidth);
    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { background, chevronDrawable });
    ViewBackgroundHelper.getInstance().setBackground(layout, layerDrawable);
    LinearLayout.LayoutParams textLp;
    textLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    textLp.gravity = Gravity.CENTER;
    textLp.weight = 2f;
    // Starts the text 4dp-scaled past the x of the chevron's tip.
    textLp.leftMargin = padding + style.scaleDpInt(4);
    layout.addView(tv, textLp);

    // 2 buttons
    final Button b1 = new Button(context);
    final AdButton b2 = new AdButton(context);
    Button[] buttons = new Button[] { b2, b1 };
    // padding is reused for the buttons' inner padding, now 12dp-scaled.
    padding = style.scaleDpInt(12);
    for (int i = 0; i < buttons.length; i++) {
      Button b = buttons[i];
      StrokedShapeDrawable shapeBuilder = StrokedShapeDrawable.createRoundRect(context,
          style.scaleDp(0.5f), style.colors.borderColor);
      shapeBuilder.getStrokePaint().setStrokeWidth(style.scaleDp(1.4f));
      ShapeDrawable.ShaderFactory shaderFactory = new ChevronShaderFactory(this, style);
      shapeBuilder.setShaderFactory(shaderFactory);
      // The shadow shares the button shape's outline and is passed to ButtonDrawable as an
      // overlay.
      ShadowDrawable shadowDrawable = new ShadowDrawable(this, style, shapeBuilder);
      ButtonDrawable buttonDrawable =
          ButtonDrawable.createWithOverlay(context, shapeBuilder, shadowDrawable);
      // The 6dp-scaled inset leaves room around the shape wider than the 4dp-scaled outer blur
      // that ShadowDrawable draws.
      InsetDrawable inset = new InsetDrawable(buttonDrawable, style.scaleDpInt(6));
      ViewBackgroundHelper.getInstance().setBackground(b, inset);
      AdViewUtils.styleButton(b, style);
      b.setTextSize(style.scaleFloat(13));
      b.setPadding(padding, padding, padding, padding);
    }

    LinearLayout lineView = new LinearLayout(context);
    lineView.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // The vertical lineView centers b2 within the weighted column.
    lineView.addView(b2, lp);
    lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    lp.weight = 1;
    int p = style.scaleDpInt(2);
    lp.leftMargin = p;
    // arrowWidth is added to the right margin, keeping the button further from the right edge,
    // where the chevron copy shifted by the view's width lands when the bounds start at 0.
    lp.rightMargin = p + arrowWidth;
    lp.topMargin = p;
    lp.bottomMargin = p;
    lp.gravity = Gravity.CENTER;
    layout.addView(lineView, lp);
    layout.setWeightSum(3f);
    return AdViewUtils.wrapWithButtons(layout, b2, b1);
  }
}
