/*
 * Defines string constants for log module names, each built by putting a short tag after BASE_MOD,
 * so PAY_MOD is "wallet_pay".
 */
package com.midalix.util.Log;

public class LogConstant {
	
	/**
	 * Changing this prefix renames every module constant below.
	 */
	public final static String BASE_MOD = "wallet_";
	
	public final static String NOTICE_MOD =BASE_MOD+"notice";
	
	public final static String OPEN_MOD =BASE_MOD+"open";
	
	public final static String PACKAGE_MOD =BASE_MOD+"package";
	
	public final static String PAY_MOD =BASE_MOD+"pay";
	
	public final static String USER_MOD =BASE_MOD+"user";
	
	public final static String SECURITY_MOD =BASE_MOD+"security";
	
	public final static String SYS_MOD =BASE_MOD+"sys";
	
	public final static String SMS_MOD =BASE_MOD+"sms";

	public final static String RADAR_MOD =BASE_MOD+"radar";

	/** 异常log */
	public final static String EXCEPTION_MOD =BASE_MOD+"exception";
}
