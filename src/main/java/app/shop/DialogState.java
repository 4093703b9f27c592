/*
 * Holds an activity as context, a title, and whether a line item was added.
 */
package app.shop;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

final class DialogState {
	Context context;
	String title;
	boolean lineItemAdded = false;

	public DialogState(FragmentActivity activity) {
		context = activity;
	}
}
