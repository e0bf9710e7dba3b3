/*
 * Builds a one-row ad: an icon with a bold one-line title and a two-line subtitle on the left, and
 * a round icon button pinned right and centered vertically. createView builds the content in a
 * horizontal layout inside a relative layout, passes it to AdViewUtils.createRowViews, then sizes
 * the returned action button and styles and places the returned row view. pickRandomIndex picks
 * uniformly among AdViewUtils.factories.
 */
package com.appbrain.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
 * Icon and text, with an action button on the right.
 */
public final class TextImageAdFactory implements AdViewFactory {
  @Override
  public int pickRandomIndex() {
    // The result is from 0 to factories.length - 1; an empty array makes Random.nextInt throw.
    return AdViewUtils.random.nextInt(AdViewUtils.factories.length);
  }

  @Override
  public View createView(Context context, AdItemData item) {
    ColorScheme colorScheme = new ColorScheme();

    RelativeLayout relativeLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // Reserves a 50dp-scaled strip on the right for the row view, which is aligned to the parent's
    // right edge further down.
    lp.rightMargin = item.scaleDpInt(50);

    LinearLayout contentLayout = new LinearLayout(context);
    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
    relativeLayout.addView(contentLayout, lp);

    // The colors come from a newly constructed ColorScheme rather than from the item.
    GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        new int[] { colorScheme.gradientTop, colorScheme.gradientBottom });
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
    // Text sizes are raw pixels from scaleDp, so they follow the item's scaling but not the user's
    // font scale.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.scaleDp(12));
    titleView.setTextColor(colorScheme.textColor);

    llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    textLayout.addView(titleView, llp);
    AdTextView subTitleView = new AdTextView(context);
    subTitleView.setMaxLines(2);
    subTitleView.setText(item.subtitle);
    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.scaleDp(9));
    subTitleView.setTextColor(colorScheme.textColor);
    textLayout.addView(subTitleView, llp);
    llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    llp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    llp.weight = 2f;
    llp.leftMargin = llp.rightMargin = item.scaleDpInt(4);
    contentLayout.addView(textLayout, llp);

    // Action button and clickable row
    Drawable imageDrawable = AdViewUtils.createRoundIcon(colorScheme.iconKind, item);
    AdRowViews createdViews = AdViewUtils.createRowViews(context, colorScheme, imageDrawable,
        contentLayout, item);
    createdViews.contentView.setPadding(item.scaleDpInt(10), 0, item.scaleDpInt(10), 0);
    createdViews.actionButton.setPadding(0, 0, 0, 0);
    // Makes the action button a 38dp-scaled square with no padding; this relies on createRowViews
    // having given it layout params.
    createdViews.actionButton.getLayoutParams().width = item.scaleDpInt(38);
    createdViews.actionButton.getLayoutParams().height = item.scaleDpInt(38);

    createdViews.rowView.setOnClickListener(item.clickListener);
    StrokedShapeDrawable builder = new StrokedShapeDrawable(new RectShape());
    // The border color is derived from the scheme's secondary color through parseColor, and
    // GradientShaderFactory's 50dp-tall gradient fills the shape.
    builder.getStrokePaint().setColor(AdViewUtils.parseColor(colorScheme.secondaryColor));
    builder.getStrokePaint().setStrokeWidth(item.scaleDpInt(1));
    builder.setShaderFactory(new GradientShaderFactory(this, item, colorScheme));
    ViewBackgroundHelper.getInstance().setBackground(createdViews.rowView,
        ButtonDrawable.create(context, builder));
    RelativeLayout.LayoutParams lpAd;
    // Wrap-content both ways, centered vertically with a 6dp-scaled right margin, so the row view
    // sits at the right edge instead of filling the row's height.
    lpAd = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lpAd.rightMargin = item.scaleDpInt(6);
    lpAd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lpAd.addRule(RelativeLayout.CENTER_VERTICAL);
    relativeLayout.addView(createdViews.rowView, lpAd);
    return relativeLayout;
  }
}
