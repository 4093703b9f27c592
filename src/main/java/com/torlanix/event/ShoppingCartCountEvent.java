package com.torlanix.event;

/**
 * Carries no count value, so receivers must read the current cart count themselves.
 */
public class ShoppingCartCountEvent {
	/**
	 * ShoppingCartCountEvent is event that update (plus/minus) shopping cart count.
	 */
	public ShoppingCartCountEvent() {
	}
}
