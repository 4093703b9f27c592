package com.torlanix.event;

public class SlidingMenuCloseEvent {
	/**
	 * SlidingMenuCloseEvent is posted when the sliding menu of MainActivity has closed.
	 */
	public SlidingMenuCloseEvent() {
	}
}
