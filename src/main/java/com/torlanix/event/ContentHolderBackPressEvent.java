package com.torlanix.event;

public class ContentHolderBackPressEvent {
	/**
	 * ContentHolderBackPressEvent is posted when the back key is pressed in ContentFragmentHolder.
	 */
	public ContentHolderBackPressEvent() {
	}
}
