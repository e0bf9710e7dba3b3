package com.talnodor.swapps.addones;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view shown in its own window over other apps. It inflates its layout, lets the subclass set it
 * up, and hands touches on to the onTouch* methods.
 */
public abstract class OverlayView extends FrameLayout {
    /**
     * Gravity.LEFT or Gravity.RIGHT: the screen edge the view sits on.
     */
    protected int horizontalGravity = Gravity.LEFT;
    final int notificationId;
    private final OverlayService service;
    private final WindowManager.LayoutParams params;

    public OverlayView(OverlayService service, int layoutId, int notificationId) {
        super(service);
        this.service = service;
        this.notificationId = notificationId;
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = getGravity();
        LayoutInflater.from(service).inflate(layoutId, this);
        onInflateView();
        windowManager().addView(this, params);
    }

    private WindowManager windowManager() {
        return (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
    }

    public OverlayService getService() {
        return service;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Called once the layout is inflated, before the view goes on the screen.
     */
    protected abstract void onInflateView();

    /**
     * Places the view; the subclass calls it when its settings are read.
     */
    protected abstract void setupLayout();

    /**
     * Sets the window's gravity, e.g. Gravity.LEFT | Gravity.CENTER for the middle of the left
     * edge.
     */
    protected void setLayoutGravity(int gravity) {
        params.gravity = gravity;
        updateWindow();
    }

    /**
     * An expanded view fills the screen's height and takes key events (such as back); a
     * collapsed one wraps its content and leaves the keys to the app below.
     */
    protected void setExpanded(boolean expanded) {
        params.height = expanded ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (expanded) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        updateWindow();
    }

    private void updateWindow() {
        if (getParent() != null) {
            windowManager().updateViewLayout(this, params);
        }
    }

    /**
     * Sizes are kept in dp as they are stored.
     */
    protected int adjustSize(int size) {
        return size;
    }

    /**
     * Whether the point (x, y), in this view's coordinates, falls on the given descendant.
     */
    protected boolean isInsideView(View view, int x, int y) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(view, rect);
        return rect.contains(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                return true;
            case MotionEvent.ACTION_OUTSIDE:
                return onTouchOutside(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    protected abstract void onTouchDown(MotionEvent event);

    protected abstract void onTouchMove(MotionEvent event);

    protected abstract void onTouchUp(MotionEvent event);

    /**
     * A touch outside the window; returns whether it was used.
     */
    protected abstract boolean onTouchOutside(MotionEvent event);

    /**
     * Takes the view off the screen.
     */
    void remove() {
        windowManager().removeView(this);
    }
}
