/*
 * Builder that swaps a fragment into R.id.content_frame of one FragmentActivity. Callers chain
 * setFragment and, optionally, setAnimation and setAddToBackStack, may set the public tag, then
 * call commit, which reads all of this state at once. The animation map holds four resource ids
 * under TransitionAnimation's enter, leave, pop-enter and pop-leave keys, and it starts with the
 * right-to-left set.
 */
package app.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torlanix.shop.s000813.R;

import java.util.HashMap;

public final class FragmentNavigator {
	
	private FragmentActivity activity;
	
	private TransitionAnimation presets;
	public Fragment fragment;
	/**
	 * A null map means no custom animation.
	 */
	private HashMap<String, Integer> animationIds;
	public String tag;
	
	public boolean addToBackStack;
	
	public FragmentNavigator(FragmentActivity activity) {
	    this.activity = activity;
		addToBackStack = false;
		presets = new TransitionAnimation();
		animationIds = TransitionAnimation.createTransitionMap(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);
		
	}
	
	public final FragmentNavigator setAnimation(TransitionAnimation.TransitionType type) {
		// Each direction picks enter and leave ids for the forward move and the mirrored pair for
		// popping back; None clears the map, and any other type keeps the current one.
		if (type.equals(TransitionAnimation.TransitionType.FromBottomToTop))
			animationIds = TransitionAnimation.createTransitionMap(R.anim.enter_bottom, R.anim.leave_top, R.anim.enter_top, R.anim.leave_bottom);
		else if (type.equals(TransitionAnimation.TransitionType.FromTopToBottom))
			animationIds = TransitionAnimation.createTransitionMap(R.anim.enter_top, R.anim.leave_bottom, R.anim.enter_bottom, R.anim.leave_top);
		else if (type.equals(TransitionAnimation.TransitionType.FromLeftToRight))
			animationIds = TransitionAnimation.createTransitionMap(R.anim.enter_left, R.anim.leave_right, R.anim.enter_right, R.anim.leave_left);
        else if (type.equals(TransitionAnimation.TransitionType.FromRightToLeft))
            animationIds = TransitionAnimation.createTransitionMap(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);     
		else if (type.equals(TransitionAnimation.TransitionType.None))
		    animationIds = null;
	    
		return this;
	}
	
	public final FragmentNavigator setFragment(Fragment fragment) {
		this.fragment = fragment;
		return this;
	}
	
	public final Fragment getFragment() {
		return this.fragment;
	}
	
	public final FragmentNavigator setAddToBackStack(boolean add) {
		addToBackStack = add;
		return this;
	}
	
	public final FragmentTransaction commit() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		
		// Animations apply only when all four keys are present; a partial map is ignored entirely.
		if (animationIds != null && 
				animationIds.containsKey(TransitionAnimation.enterKey) &&
				animationIds.containsKey(TransitionAnimation.leaveKey) &&
				animationIds.containsKey(TransitionAnimation.enterPopKey) &&
				animationIds.containsKey(TransitionAnimation.leavePopKey))
			ft.setCustomAnimations(
					animationIds.get(TransitionAnimation.enterKey), 
					animationIds.get(TransitionAnimation.leaveKey), 
					animationIds.get(TransitionAnimation.enterPopKey), 
					animationIds.get(TransitionAnimation.leavePopKey));
		
		// A blank tag replaces without a tag; fragment must be set before commit.
		if (!StringUtils.isBlank(tag))
		    ft.replace(R.id.content_frame, fragment, tag);
        else
			ft.replace(R.id.content_frame, fragment);
		
		// Without a back stack entry, the whole existing back stack is popped immediately, before
		// this transaction commits, so the new fragment becomes the root; otherwise the tag names
		// the new entry.
		if (addToBackStack)
			ft.addToBackStack(tag);
		else
			activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		// Allowing state loss lets the commit run after the activity has saved its state, though
		// the change can then be lost when that state is restored.
		ft.commitAllowingStateLoss();
		
		// The returned transaction is already committed.
		return ft;
	}

}
