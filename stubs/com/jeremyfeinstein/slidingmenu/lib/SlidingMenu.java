// Stand-in for jfeinstein10's SlidingMenu: a frame holding a menu view behind a content view. Showing the menu shifts
// the content aside (no drag gestures or animation); a tap on the shifted content closes it. Opening and closing tell
// the OnOpenedListener / OnClosedListener.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private boolean menuShowing;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private int shadowDrawableRes;
    private float fadeDegree;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        menuFrame.setVisibility(View.INVISIBLE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity, (AttributeSet) null);
        attachToActivity(activity, slideStyle);
    }

    /** Moves the activity's content (SLIDING_CONTENT) or its whole window content (SLIDING_WINDOW) into this view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        if (content != null) {
            parent.removeView(content);
            setContent(content);
        }
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, false));
    }

    public void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(int layoutRes) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutRes, contentFrame, false));
    }

    public void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        placeViews();
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        placeViews();
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        placeViews();
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** How much of the content stays in view while the menu shows, in pixels. */
    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
        placeViews();
    }

    public void setBehindOffsetRes(int dimenRes) {
        setBehindOffset(getResources().getDimensionPixelSize(dimenRes));
    }

    public void setShadowWidth(int pixels) {
        shadowWidth = pixels;
    }

    public void setShadowWidthRes(int dimenRes) {
        setShadowWidth(getResources().getDimensionPixelSize(dimenRes));
    }

    public void setShadowDrawable(int drawableRes) {
        shadowDrawableRes = drawableRes;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeViews();
    }

    /** The menu shows only while open; the content then moves aside, keeping behindOffset pixels in view. */
    private void placeViews() {
        menuFrame.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
        int shift = menuShowing ? Math.max(0, getWidth() - behindOffset) : 0;
        contentFrame.setTranslationX(mode == RIGHT ? -shift : shift);
    }

    /** While the menu shows, a touch on the part of the content still in view closes the menu. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (menuShowing && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = event.getX() - contentFrame.getTranslationX();
            if (x >= 0 && x < contentFrame.getWidth()) {
                showContent();
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
