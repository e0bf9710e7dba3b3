/*
 * Builds a horizontal ad: up to two lines of text beside one button, over a top-to-bottom
 * gradient. Two buttons are styled the same, but only b2 goes into the layout; the layout and both
 * buttons go to AdViewUtils.wrapWithButtons, which returns the final view.
 */
package com.appbrain.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
public final class TextButtonRowFactory implements StyleViewFactory {
  @Override
  public View createView(Context context, AdStyle style) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.HORIZONTAL);

    // Text part
    AdTextView tv = new AdTextView(context);
    tv.setMaxLines(2);
    tv.setText(style.text);
    tv.setTextSize(style.scaleFloat(13));
    int p = style.scaleDpInt(2);
    tv.setPadding(p, p, p, p);
    tv.setTextColor(style.colors.textColor);
    Drawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        new int[] { style.colors.gradientTop, style.colors.gradientBottom });
    ViewBackgroundHelper.getInstance().setBackground(layout, backgroundDrawable);
    LinearLayout.LayoutParams textLp;
    // Width 0 with weight 2 out of the weight sum of 3 gives the text two thirds of the width left
    // after padding and margins; e.g. 300px of spare width gives the text 200px.
    textLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    textLp.gravity = Gravity.CENTER;
    textLp.weight = 2f;
    layout.addView(tv, textLp);

    // 2 buttons
    final Button b1 = new Button(context);
    final AdButton b2 = new AdButton(context);
    Button[] buttons = new Button[] { b2, b1 };
    p = style.scaleDpInt(4);
    for (int i = 0; i < buttons.length; i++) {
      Button b = buttons[i];
      StrokedShapeDrawable shapeBuilder = StrokedShapeDrawable.createRoundRect(context,
          style.scaleDp(1), style.colors.borderColor);
      ShapeDrawable.ShaderFactory shaderFactory = new RowGradientShaderFactory(this, style);
      shapeBuilder.setShaderFactory(shaderFactory);
      Drawable buttonDrawable = ButtonDrawable.create(context, shapeBuilder);
      ViewBackgroundHelper.getInstance().setBackground(b, buttonDrawable);
      AdViewUtils.styleButton(b, style);
      b.setTextSize(style.scaleFloat(13));
      b.setPadding(p, p, p, p);
    }
    // The button takes the remaining third; its 2dp-scaled margins come out of the layout's width
    // before the weights split it.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    lp.weight = 1;
    p = style.scaleDpInt(2);
    lp.leftMargin = p;
    lp.rightMargin = p;
    lp.topMargin = p;
    lp.bottomMargin = p;
    lp.gravity = Gravity.CENTER_VERTICAL;
    layout.addView(b2, lp);
    layout.setWeightSum(3f);
    // 6dp-scaled horizontal padding keeps the text and the button off the view's side edges.
    layout.setPadding(style.scaleDpInt(6), 0, style.scaleDpInt(6), 0);

    return AdViewUtils.wrapWithButtons(layout, b2, b1);
  }
}
