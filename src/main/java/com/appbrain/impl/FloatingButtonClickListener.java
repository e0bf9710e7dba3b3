/*
 * On a click, puts the popup button into the container exactly over the source button's rectangle
 * and passes it to the popup host, with a callback built from localized text and the source
 * button's label. A click while the popup button already has a parent does nothing.
 */
package com.appbrain.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.appbrain.popup.PopupHost;

/**
 * Places the popup button over the source button inside the container and hands it to the
 * popup host.
 */
final class FloatingButtonClickListener implements View.OnClickListener {
  private final Button popupButton;
  private final Button sourceButton;
  private final PopupHost clickCallbackHost;
  private final RelativeLayout container;

  FloatingButtonClickListener(Button popupButton, Button sourceButton, RelativeLayout container,
      PopupHost clickCallbackHost) {
    this.popupButton = popupButton;
    this.sourceButton = sourceButton;
    this.container = container;
    this.clickCallbackHost = clickCallbackHost;
  }

  @Override
  public final void onClick(View v) {
    if (popupButton.getParent() == null) {
      ViewGroup parent = (ViewGroup) sourceButton.getParent();
      int left = sourceButton.getLeft();
      int top = sourceButton.getTop();
      int right = parent.getWidth() - sourceButton.getRight();
      int bottom = parent.getHeight() - sourceButton.getBottom();
      // Walks up to the container, which must be an ancestor of the source button, adding each
      // level's offsets; e.g. a button at left 10 inside a parent at left 20 in the container gets
      // a left margin of 30.
      while (parent != container) {
        ViewGroup parent2 = (ViewGroup) parent.getParent();
        left += parent.getLeft();
        top += parent.getTop();
        right += parent2.getWidth() - parent.getRight();
        bottom += parent2.getHeight() - parent.getBottom();
        parent = parent2;
      }
      // MATCH_PARENT with these four margins makes the popup fill exactly the source button's area
      // within the container.
      RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      rl.leftMargin = left;
      rl.topMargin = top;
      rl.rightMargin = right;
      rl.bottomMargin = bottom;
      popupButton.setLayoutParams(rl);
      container.addView(popupButton);
      popupButton.requestLayout();
      String lang = container.getResources().getConfiguration().locale.getLanguage();
      String buttonText = sourceButton.getText().toString();
      final String clickText = Strings.get(2, lang);
      clickCallbackHost.show(popupButton, new ClickCallback(this, clickText, buttonText));
    }
  }
}
