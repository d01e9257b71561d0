/*
 * Pairs one list of RefundOrder entries with a Page object, so a caller receives a batch of refund
 * orders together with its paging data.
 */
package com.app.redshirt.model.order;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

/**
 * 退款model.
 */
public class RefundModel{
	private ArrayList<RefundOrder> orderList;

	private Page page;

	public RefundModel(){

	}

	/**
	 * Returns the held list itself, not a copy, and null until setOrderList runs.
	 */
	public ArrayList<RefundOrder> getOrderList(){
		return orderList;
	}

	public Page getPage(){
		return page;
	}

	public void setOrderList(ArrayList<RefundOrder> orderList){
		this.orderList = orderList;
	}

	public void setPage(Page page){
		this.page = page;
	}

}
