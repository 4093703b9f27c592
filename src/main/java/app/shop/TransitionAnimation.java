/*
 * Builds maps from the four transition key names to animation values, and lists the transition
 * directions as an enum.
 */
package app.shop;

import java.util.HashMap;

public final class TransitionAnimation {
	public enum TransitionType {
		FromBottomToTop, FromTopToBottom, FromLeftToRight, FromRightToLeft, None;
	}

	/**
	 * The keys are public and not final, so reassigning one changes the keys used in later maps
	 * but not in maps already built.
	 */
	public static String enterKey = "enter";
	public static String leaveKey = "leave";
	public static String enterPopKey = "enter_pop";
	public static String leavePopKey = "leave_pop";

	public static HashMap<String, Integer> createTransitionMap(
			final Integer enter, final Integer leave, final Integer enterPop,
			final Integer leavePop) {

		// Null arguments are stored as null values, so every returned map has all four keys.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(enterKey, enter);
		map.put(leaveKey, leave);
		map.put(enterPopKey, enterPop);
		map.put(leavePopKey, leavePop);
		return map;
	}

}
