/*
 * Wraps one ShoppingCartData passed to the constructor and returned unchanged by getData.
 */
package com.torlanix.event;

import com.torlanix.data.model.ShoppingCartData;

public class ShoppingCartSelectCouponEvent {
	
	private ShoppingCartData	data;
	
	public ShoppingCartSelectCouponEvent(ShoppingCartData data) {
		this.data = data;
	}
	
	public ShoppingCartData getData(){
		return data;
	}
}
