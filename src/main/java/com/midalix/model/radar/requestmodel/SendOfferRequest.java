/*
 * A serializable holder for the five LimitAmount values of an offer request: buy, first, sell,
 * price and second. Each value is reached through a getter and setter pair with no checks. All
 * five start null, and the no-argument constructor only runs Object's constructor.
 */
package com.midalix.model.radar.requestmodel;

import com.midalix.model.radar.LimitAmount;

import java.io.Serializable;

public class SendOfferRequest implements Serializable {

	/**
	 * All five fields share the LimitAmount type, so the compiler cannot catch one amount passed
	 * to another field's setter.
	 */
	private LimitAmount buy_amount;		//买的金额
	private LimitAmount first_amount;	//第一次金额
	private LimitAmount sell_amount;	//卖出金额
	private LimitAmount price_amount;	//价格金额
	private LimitAmount second_amount;	//第二次金额
	

	public SendOfferRequest() {
		super();
	}

	public LimitAmount getBuy_amount() {
		return buy_amount;
	}

	public void setBuy_amount(LimitAmount buy_amount) {
		this.buy_amount = buy_amount;
	}

	public LimitAmount getFirst_amount() {
		return first_amount;
	}

	public void setFirst_amount(LimitAmount first_amount) {
		this.first_amount = first_amount;
	}

	public LimitAmount getSell_amount() {
		return sell_amount;
	}

	public void setSell_amount(LimitAmount sell_amount) {
		this.sell_amount = sell_amount;
	}

	public LimitAmount getPrice_amount() {
		return price_amount;
	}

	public void setPrice_amount(LimitAmount price_amount) {
		this.price_amount = price_amount;
	}

	public LimitAmount getSecond_amount() {
		return second_amount;
	}

	public void setSecond_amount(LimitAmount second_amount) {
		this.second_amount = second_amount;
	}
}
