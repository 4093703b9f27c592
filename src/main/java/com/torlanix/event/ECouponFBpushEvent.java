/*
 * Holds an id string and an untyped parameter, both fixed at construction and read through
 * getters.
 */
package com.torlanix.event;

public class ECouponFBpushEvent {

	private String Id;
	private Object param;

	public ECouponFBpushEvent(String id, Object param) {
		Id = id;
		this.param = param;
	}

	public String getId() {
		return Id;
	}

	public Object getParam() {
		return param;
	}

}
