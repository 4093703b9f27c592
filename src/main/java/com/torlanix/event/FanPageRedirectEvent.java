/*
 * Carries one redirect URL string, set once by the constructor and never changed.
 */
package com.torlanix.event;

public class FanPageRedirectEvent {
	
	private String redirectUrl;	

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public FanPageRedirectEvent(String redirectUrl) {		
		this.redirectUrl = redirectUrl;		
	}
	
}
