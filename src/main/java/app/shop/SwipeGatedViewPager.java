/*
 * ViewPager that lets its normal paging handle a touch only when the linked zoom image allows it.
 * Each event's drag is measured from the gesture's down point and checked against the image's
 * touch mode, scale and edge flags. Paging runs when the image is idle at minimum scale, or when
 * it sits at an edge and the drag pulls past that edge; otherwise the event is refused.
 */
package app.shop;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeGatedViewPager extends ViewPager {
    
    /**
     * Image state read on every event; while it is null only ACTION_UP reaches the pager and every
     * event returns false.
     */
    public ZoomImageView swipeState;
    private PointF downPoint;

    public SwipeGatedViewPager(final Context context) {
        super(context);
    }

    public SwipeGatedViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Gives the offset of the first pointer from the last ACTION_DOWN for UP and MOVE, and null
     * for DOWN and other actions; UP or MOVE with no earlier DOWN finds downPoint null. Down at
     * x=300 then x=250 gives delta[0] = -50, a leftward drag.
     */
    private float[] computeTouchDelta(final MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downPoint = new PointF(event.getX(0), event.getY(0));
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_MOVE:
            PointF point = new PointF(event.getX(0), event.getY(0));
            float[] res = new float[2];
            res[0] = point.x-downPoint.x;
            res[1] = point.y-downPoint.y;
            return res;
        }
        return null;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            super.onTouchEvent(event);
        } 
        
        float[] delta = computeTouchDelta(event);
        
        if (swipeState != null && (swipeState.touchMode == 0 && swipeState.scale == swipeState.minScale)) {
            return super.onTouchEvent(event);
        }
        
        // A leftward drag at the right edge, or a rightward one at the left edge, goes to the
        // pager so it can turn to the neighbouring page.
        if (delta != null && swipeState != null && swipeState.atRight && delta[0]<0) {
            return super.onTouchEvent(event);
        }
        if (delta != null && swipeState != null && swipeState.atLeft && delta[0]>0) {
            return super.onTouchEvent(event);
        }
        if (delta == null && swipeState != null && (swipeState.atLeft || swipeState.atRight)) {
            return super.onTouchEvent(event);
        }
        
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            super.onInterceptTouchEvent(event);
        } 
        
        float[] delta = computeTouchDelta(event);
        
        if (swipeState != null && (swipeState.touchMode == 0 && swipeState.scale == swipeState.minScale)) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) { 
                return false;
            }
        }
        
        if (delta != null && swipeState != null && swipeState.atRight && delta[0]<0) {
            return super.onInterceptTouchEvent(event);
        }
        if (delta != null && swipeState != null && swipeState.atLeft && delta[0]>0) {
            return super.onInterceptTouchEvent(event);
        }
        if (delta == null && swipeState != null && (swipeState.atLeft || swipeState.atRight)) {
            return super.onInterceptTouchEvent(event);
        }
        
        return false;
    }
}
