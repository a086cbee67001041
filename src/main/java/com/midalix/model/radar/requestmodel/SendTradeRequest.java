/*
 * Carries the inputs of a send request: an amount, a currency choice, a recipient address with its
 * resolution flag, two password strings and an Alt. Every value is stored as given, with no
 * validation.
 */
package com.midalix.model.radar.requestmodel;

import java.io.Serializable;

/**
 * 发起交易请求
 *
 */
public class SendTradeRequest implements Serializable {

	/**
	 * The amount is kept as text, so its format and range are left to whoever parses it.
	 */
	private String  amount;     //交易金额
	private boolean nativeCurrency;      //是否为SIE交易
	private String  recipient_addr;      //接收者钱包地址
	/**
	 * As primitive booleans, nativeCurrency and recipient_resolved read false until they are set.
	 */
	private boolean recipient_resolved;  //地址验证是否通过
	private String  selectedCurrency;    //交易币种，默认传SIE
	/**
	 * Neither password field is transient, so both travel with the object whenever it is
	 * serialized.
	 */
	private String unlock_password;
	private String  unlock_password_pay; //支付密码，secret
	/**
	 * Alt implements Serializable, which serializing this request needs whenever alt is set.
	 */
	private Alt alt;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean isNativeCurrency() {
		return nativeCurrency;
	}

	public void setNativeCurrency(boolean nativeCurrency) {
		this.nativeCurrency = nativeCurrency;
	}

	public String getRecipient_addr() {
		return recipient_addr;
	}

	public void setRecipient_addr(String recipient_addr) {
		this.recipient_addr = recipient_addr;
	}

	public boolean isRecipient_resolved() {
		return recipient_resolved;
	}

	public void setRecipient_resolved(boolean recipient_resolved) {
		this.recipient_resolved = recipient_resolved;
	}

	public String getSelectedCurrency() {
		return selectedCurrency;
	}

	public void setSelectedCurrency(String selectedCurrency) {
		this.selectedCurrency = selectedCurrency;
	}

	public String getUnlock_password() {
		return unlock_password;
	}

	public void setUnlock_password(String unlock_password) {
		this.unlock_password = unlock_password;
	}

	public String getUnlock_password_pay() {
		return unlock_password_pay;
	}

	public void setUnlock_password_pay(String unlock_password_pay) {
		this.unlock_password_pay = unlock_password_pay;
	}

	public Alt getAlt() {
		return alt;
	}

	public void setAlt(Alt alt) {
		this.alt = alt;
	}
}
