/*
 * A ViewFlipper that draws a row of dots over its children to mark the page being shown. Pages
 * flip through a gesture detector with forward and reverse animations, and automatic flipping
 * pauses while a finger is down. Once setParentViewPager is called, every touch event also asks
 * that pager not to intercept, so horizontal swipes reach this view instead of scrolling the
 * pager. The static flipToNext and flipToPrevious pick the matching animation pair before moving.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.torlanix.shop.s000813.R;

/**
 * 让横向滑动的ViewFlipper显示页面指示标记
 *
 *
 * 用法：如果关于意图拦截无法控制，使用setParentViewPager和对应的ViewPager配合使用
 *
 */
public class IndicatorViewFlipper extends ViewFlipper {

    /**
     * 指示标记的画笔
     */
    private Paint                   indicatorPaint      = new Paint();
    /**
     * 指示标记之间的间距
     */
    private float                   indicatorGap        = 15;
    /**
     * 指示标记的半径
     */
    private float                   indicatorRadius     = 10.0f;
    /**
     * 指示标记距离底部的距离
     */
    private float                   indicatorBottomMargin = 10.0f;

    /**
     * 指示标记的位置：1 右侧，3 左侧，4 不显示，其他为底部居中
     */
    private int                     indicatorGravity    = 2;

    /**
     * The gesture listener is given this flipper, and each constructor builds the detector from
     * it.
     */
    private FlipGestureListener     gestureListener     = new FlipGestureListener(this);
    private GestureDetector         gestureDetector;

    /**
     * Field initialisers run after the superclass constructor, so these hold whatever in and out
     * animations ViewFlipper had set by then, for example from XML attributes.
     */
    private Animation defaultInAnimation  = this.getInAnimation();
    private Animation defaultOutAnimation = this.getOutAnimation();

    /**
     * Package-private so flipToNext, flipToPrevious and other classes in app.shop can apply them;
     * the reverse pair is for moving backwards.
     */
    Animation flipInAnimation;
    Animation flipOutAnimation;
    Animation flipInReverseAnimation;
    Animation flipOutReverseAnimation;

    private ViewPager parentViewPager;

    /**
     * 以正向动画切换到下一页
     */
    static void flipToNext(IndicatorViewFlipper flipper) {
        // Animations are set before showNext because the flipper uses whichever ones are current
        // when the page changes.
        flipper.setInAnimation(flipper.flipInAnimation);
        flipper.setOutAnimation(flipper.flipOutAnimation);
        flipper.showNext();
    }

    /**
     * 以反向动画切换到上一页
     */
    static void flipToPrevious(IndicatorViewFlipper flipper) {
        flipper.setInAnimation(flipper.flipInReverseAnimation);
        flipper.setOutAnimation(flipper.flipOutReverseAnimation);
        flipper.showPrevious();
    }

    public IndicatorViewFlipper(Context context) {
        super(context);

        flipInAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipin);
        flipOutAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipout);
        flipInReverseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipin_reverse);
        flipOutReverseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipout_reverse);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public IndicatorViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        flipInAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipin);
        flipOutAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipout);
        flipInReverseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipin_reverse);
        flipOutReverseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.flipout_reverse);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        // addOnLayoutChangeListener exists only from Honeycomb on, so the runtime check guards
        // older devices while @TargetApi quiets the lint warning.
        if (UiUtils.hasHoneycomb()) {
            this.addOnLayoutChangeListener(new LayoutChangeListener2(this));
        }
    }

    public void setParentViewPager(ViewPager pager) {
        this.parentViewPager = pager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ViewGroup clears the disallow-intercept flag when a new gesture starts, so the request
        // is repeated on every event rather than made once.
        if(parentViewPager != null) {
            parentViewPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(parentViewPager != null) {
            parentViewPager.requestDisallowInterceptTouchEvent(true);
        }
        // Down stops automatic flipping, and up restarts it only with more than one page; any
        // other action, and up with a single page, stops it.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            stopFlipping();
            break;

        case MotionEvent.ACTION_UP:
            if(this.getChildCount() > 1) {
                startFlipping();
                break;
            }
            // only one child: fall through and stay stopped

        default:
            stopFlipping();
            break;
        }

        // The detector's answer becomes the intercept decision, so once it returns true the
        // children stop receiving the rest of that gesture.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(parentViewPager != null) {
            parentViewPager.requestDisallowInterceptTouchEvent(true);
        }
        return gestureDetector.onTouchEvent(event);
    }

    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the dots sit on top of the current page.
        super.dispatchDraw(canvas);

        // if there are more than 1 child, draw a set of flipper indicator
        if (this.getChildCount() > 1 && indicatorGravity != 4) {

            // Dots are drawn only with two or more pages and a gravity other than 4; baseX ends as
            // the centre of the first dot, and each dot takes 2*radius+gap. Centred example: width
            // 300, three pages, radius 10, gap 15 give a step of 35 and a row of 90, so baseX =
            // 150-45+10 = 115 and the centres are 115, 150, 185.
            float baseX = this.getWidth();

            if (indicatorGravity == 1) {
                // With the same numbers, right gravity gives baseX = 300-105 = 195 and centres
                // 195, 230 and 265, so the last dot's edge is 25 pixels from the right.
                baseX -= (indicatorRadius * 2 + indicatorGap) * this.getChildCount();
            } else if (indicatorGravity == 3) {
                baseX = 0.0f;
            } else {
                baseX /= 2;
                baseX -= ((indicatorRadius * 2 + indicatorGap) * this.getChildCount() - indicatorGap)  / 2;
                baseX += indicatorRadius;
            }

            // The bottom of each dot sits indicatorBottomMargin above the view's bottom; with a
            // height of 200 the centre line is at y 180.
            final float indicatorY = this.getHeight() - indicatorBottomMargin - indicatorRadius;
            canvas.save();
            for (int i = 0; i < this.getChildCount(); i++) {
                // The shown page's dot is opaque white, and the others are grey at alpha 100 of
                // 255.
                if (i == this.getDisplayedChild()) {
                    indicatorPaint.setColor(Color.WHITE);
                    canvas.drawCircle(baseX, indicatorY, indicatorRadius,
                            indicatorPaint); // indicator selected
                } else {
                    indicatorPaint.setColor(Color.argb(100, 0x89, 0x89, 0x89));
                    canvas.drawCircle(baseX, indicatorY, indicatorRadius,
                            indicatorPaint); // other indicators
                }

                // Steps to the next dot centre, one step to the right.
                baseX += indicatorRadius * 2 + indicatorGap;
            }
            canvas.restore();
        }
    }

}
