/*
 * Turns a ViewFlipper into a swipe-driven carousel. Touch-down pauses auto-flipping and records
 * the start point. Touch-up either treats a short movement as a click, or resumes flipping and
 * shows the neighbouring child with a direction-specific pair of animations. Both constructors
 * preload the same four animations, so onTouchEvent only has to swap them in.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.torlanix.shop.s000813.R;

public class AnimatedFlipper extends ViewFlipper {
	/**
	 * The forward pair is used when the finger ends left of where it started (which shows the
	 * previous child), and the reverse pair when it ends to the right.
	 */
	private Animation inAnimation;
	private Animation outAnimation;
	private Animation reverseInAnimation;
	private Animation reverseOutAnimation;

	public AnimatedFlipper(Context context) {
		super(context);
		
		inAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin);
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout);
		reverseInAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin_reverse);
		reverseOutAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout_reverse);
	}

	public AnimatedFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin);
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout);
		reverseInAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin_reverse);
		reverseOutAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout_reverse);
	}

	/**
	 * Gesture endpoints: downX and downY are kept from ACTION_DOWN until the matching ACTION_UP
	 * reads them.
	 */
	private float downX, downY, upX, upY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	    		// Auto-flipping is only restarted after a non-click release, so a tap leaves the
	    		// flipper stopped.
	    		stopFlipping();
	            downX = event.getX();
	            downY = event.getY();
	            break;

	        case MotionEvent.ACTION_UP:
	            upX = event.getX();
	            upY = event.getY();
	            
	            // Example: a press at (100,50) released at (108,55) gives deltas 8 and 5, both
	            // under 15, so it counts as a click and no flip happens.
	            float deltaX = Math.abs(downX - upX);
	            float deltaY = Math.abs(downY - upY);
	            
	            // Detect if it's a click
	            boolean isClick = (deltaX < 15) & (deltaY < 15);
	            if(isClick) {
	            	performClick();
	            	return true;
				}
	            
	    		// Reached when either delta is 15 or more; a mostly vertical drag with equal X
	    		// resumes flipping but matches neither branch below.
	    		startFlipping();

	            // Swipe direction decides which way to flip
	            if (upX < downX) {
					// Moving left (upX below downX) calls showPrevious with the forward
					// animations; moving right calls showNext with the reverse ones.
					this.setInAnimation(inAnimation);
					this.setOutAnimation(outAnimation);
					this.showPrevious();
				} else if (upX > downX) {
					this.setInAnimation(reverseInAnimation);
					this.setOutAnimation(reverseOutAnimation);
					this.showNext();
				}
	            break;
	    }
	    // Returning true for every action, including ACTION_MOVE, keeps the flipper receiving the
	    // rest of the gesture.
	    return true;
    }
}
