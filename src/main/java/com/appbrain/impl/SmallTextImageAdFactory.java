/*
 * Builds a one-row ad: an icon with a single-line title and subtitle on the left, and a square
 * clickable action area pinned to the right edge. createView lays the content out in a horizontal
 * layout inside a relative layout, hands that content to AdViewUtils.createRowViews, then resizes
 * the returned action button and styles and places the returned row view. pickRandomIndex picks
 * uniformly among AdViewUtils.factories.
 */
package com.appbrain.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appbrain.drawable.ButtonDrawable;
import com.appbrain.drawable.IconDrawable;
import com.appbrain.drawable.StrokedShapeDrawable;

import com.appbrain.impl.AdTextView;
import com.appbrain.impl.ViewBackgroundHelper;

/**
 * Icon and single-line texts, with a full-height action button on the right.
 */
public final class SmallTextImageAdFactory implements AdViewFactory {
  @Override
  public int pickRandomIndex() {
    // Returns a value from 0 to factories.length - 1; Random.nextInt throws if the array is empty.
    return AdViewUtils.random.nextInt(AdViewUtils.factories.length);
  }

  @Override
  public View createView(Context context, AdItemData item) {
    ColorScheme colorScheme = new ColorScheme();

    RelativeLayout relativeLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // Keeps the content clear of the rightmost 50dp-scaled strip, which matches the side of the
    // square action button set further down.
    lp.rightMargin = item.scaleDpInt(50);

    LinearLayout contentLayout = new LinearLayout(context);
    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
    relativeLayout.addView(contentLayout, lp);

    ShapeDrawable background = new ShapeDrawable(new RectShape());
    ShapeDrawable.ShaderFactory shaderFactory = new SmallRowShaderFactory(this, item);
    background.setShaderFactory(shaderFactory);
    ViewBackgroundHelper.getInstance().setBackground(relativeLayout, background);

    // The image on the left
    ImageView imageView = new ImageView(context);
    imageView.setImageDrawable(new IconDrawable(context, item.icon));
    LinearLayout.LayoutParams llp =
        new LinearLayout.LayoutParams(item.scaleDpInt(38), item.scaleDpInt(38));
    llp.gravity = Gravity.CENTER;
    llp.leftMargin = llp.rightMargin = item.scaleDpInt(4);
    contentLayout.addView(imageView, llp);

    // Text in the middle
    LinearLayout textLayout = new LinearLayout(context);
    textLayout.setOrientation(LinearLayout.VERTICAL);

    AdTextView titleView = new AdTextView(context);
    titleView.setMaxLines(1);
    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    titleView.setText(item.title);
    // Sizes come from scaleDp and are given in raw pixels, so the text follows the item's scaling
    // but not the user's font scale.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.scaleDp(16));
    titleView.setTextColor(colorScheme.textColor);

    llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    // The title and subtitle share this one layout params object, and both fill the text column's
    // width.
    textLayout.addView(titleView, llp);
    AdTextView subTitleView = new AdTextView(context);
    subTitleView.setMaxLines(1);
    subTitleView.setText(item.subtitle);
    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.scaleDp(13));
    subTitleView.setTextColor(colorScheme.textColor);
    textLayout.addView(subTitleView, llp);
    llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    llp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    llp.weight = 2f;
    llp.topMargin = item.scaleDpInt(2);
    llp.leftMargin = llp.rightMargin = llp.bottomMargin = item.scaleDpInt(4);
    contentLayout.addView(textLayout, llp);

    // Action button and clickable row
    Drawable imageDrawable = AdViewUtils.createIcon(colorScheme.iconKind, item);
    AdRowViews createdViews = AdViewUtils.createRowViews(context, colorScheme, imageDrawable,
        contentLayout, item);
    createdViews.contentView.setPadding(item.scaleDpInt(10), 0, item.scaleDpInt(10), 0);
    // Makes the action button a 50dp-scaled square, matching the strip reserved by the content's
    // right margin; this relies on createRowViews having already given the button layout params.
    createdViews.actionButton.getLayoutParams().height =
        createdViews.actionButton.getLayoutParams().width = item.scaleDpInt(50);

    createdViews.rowView.setOnClickListener(item.clickListener);
    StrokedShapeDrawable builder = new StrokedShapeDrawable(new RectShape());
    // The row view gets a 1dp-scaled rectangular border in a fixed color and a shader from
    // SmallButtonShaderFactory, and ButtonDrawable wraps the result.
    builder.getStrokePaint().setColor(-10908144);
    builder.getStrokePaint().setStrokeWidth(item.scaleDpInt(1));
    ShapeDrawable.ShaderFactory buttonShaderFactory = new SmallButtonShaderFactory(this, item);
    builder.setShaderFactory(buttonShaderFactory);
    ViewBackgroundHelper.getInstance().setBackground(createdViews.rowView,
        ButtonDrawable.create(context, builder));
    RelativeLayout.LayoutParams lpAd;
    // Full height with wrap-content width, aligned to the parent's right edge, so the row view
    // hugs that edge over the whole height.
    lpAd = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    lpAd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    relativeLayout.addView(createdViews.rowView, lpAd);
    return relativeLayout;
  }
}
