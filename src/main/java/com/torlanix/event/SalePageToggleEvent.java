/*
 * Wraps a promotion list and derives from it whether the toggle should show and which promotion to
 * use.
 */
package com.torlanix.event;

import com.torlanix.data.model.Promotion;

import java.util.ArrayList;

public class SalePageToggleEvent {

	ArrayList<Promotion> promotions;
	
	public SalePageToggleEvent(ArrayList<Promotion> data){
		this.promotions = data;
	}
	
	public boolean getShouldSalePageToggleVisible(){
		return (promotions.size() > 0);
	}
	
	/**
	 * The list must be non-null; when it is empty this returns null.
	 */
	public Promotion getPromotion(){
		if(promotions.size() > 0){
			return promotions.get(0);
		}else{
			return null;
		}
	}
}
