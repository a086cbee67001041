/*
 * Builds the JSON request strings for a payment and for an account activation from HashMaps
 * serialized with fastjson. Both methods share one amount rule. VRP keeps the amount as a plain
 * string. Any other currency, including null, gets an object with currency, value and issuer. VBC
 * also has its value scaled and a fixed issuer.
 */
package com.midalix.util.radar;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 *发送交易和账户激活Json数据获取工具类
 */

public class RadarTxJson {
	
	/**
	 * 发送交易Json数据获取
	 * @param sendAccount 资金发送地址
	 * @param destinationAccount 用户收款地址
	 * @param currency 市场币种
	 * @param issuer 发行方地址
	 * @param amount 金额
	 * @param LastLedgerSequence 账本参数，有效时间
	 * @return
	 */
	public static String paymenJSON(String sendAccount,String destinationAccount, String currency,
			String issuer, String amount, String	LastLedgerSequence){
		Map<String,Object> requestMap = new HashMap<String,Object>();
		requestMap.put("TransactionType", RadarConstant.TRANSACTIONTYPE_PAYMENT);
		requestMap.put("Account",sendAccount);
		requestMap.put("Destination",destinationAccount );
		requestMap.put("Amount", amount);
		requestMap.put("LastLedgerSequence", LastLedgerSequence);
		// Amount starts as a plain string and is replaced below for any currency other than VRP.
		if(!RadarConstant.CURRENCY_VRP.equals(currency)){
				Map amountMap = new HashMap();
				amountMap.put("currency", currency);
				amountMap.put("value", amount);
				amountMap.put("issuer", issuer);
				if(RadarConstant.CURRENCY_VBC.equals(currency)){
					// VBC values are multiplied by 1,000,000 and truncated to a whole number:
					// "1.5" becomes "1500000" and "0.0000015" becomes "1". A non-numeric amount
					// throws NumberFormatException.
					amountMap.put("value", String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(1000000)).longValue()));
					amountMap.put("issuer", "rrrrrrrrrrrrrrrrrrrrVFngv46");
				}
				requestMap.put("Amount", amountMap);
		}
		requestMap.put("TransactionType", RadarConstant.TRANSACTIONTYPE_PAYMENT);
		return JSON.toJSONString(requestMap);
	}
	
	/**
	 * 激活账户Json数据获取
	 * @param sendAccount 资金发送地址
	 * @param destinationAccount 用户收款地址
	 * @param currency 市场币种
	 * @param issuer 发行方地址
	 * @param amount 金额
	 * @param LastLedgerSequence 账本参数，有效时间
	 * @return
	 */
	public static String activePaymenJSON(String sendAccount,String destinationAccount, String currency,
			String issuer, String amount, String	LastLedgerSequence){
		Map<String,Object> requestMap = new HashMap<String,Object>();
		requestMap.put("TransactionType", "ActiveAccount");
		// The sender is both Referee and Account, and the destination goes into Reference rather
		// than Destination.
		requestMap.put("Referee", sendAccount);
		requestMap.put("Reference", destinationAccount);
		requestMap.put("Account",sendAccount);
		requestMap.put("Amount", amount);
		// Limits is serialized as whatever RadrUtil.getDefaultLimits returns.
		requestMap.put("Limits", RadrUtil.getDefaultLimits());
		requestMap.put("LastLedgerSequence", LastLedgerSequence);
		if(!RadarConstant.CURRENCY_VRP.equals(currency)){
			Map amountMap = new HashMap();
			amountMap.put("currency", currency);
			amountMap.put("value", amount);
			amountMap.put("issuer", issuer);
			if(RadarConstant.CURRENCY_VBC.equals(currency)){
				amountMap.put("value", String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(1000000)).longValue()));
				amountMap.put("issuer", "rrrrrrrrrrrrrrrrrrrrVFngv46");
			}
			requestMap.put("Amount", amountMap);
		}
		return JSON.toJSONString(requestMap);
	}
	
	public static void main(String[] args) {
	}

}
