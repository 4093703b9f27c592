/*
 * Has no fields, so an instance signals only through its type.
 */
package com.torlanix.event;

public class FBLoginEvent {

	public FBLoginEvent() {
	}

}
