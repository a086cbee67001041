/*
 * Holds shared constants for the Radar utilities: currency codes, the payment transaction type,
 * locale tags, charset and key strings, a fee rate, Java and Oracle date patterns, and a ledger
 * count.
 */
package com.midalix.util.radar;

import java.math.BigDecimal;

public class RadarConstant {
	/** radar currency **/
	public static final String CURRENCY_VBC = "VBC";
	/**
	 * RadarTxJson sends VRP as a plain amount string and scales VBC amounts by one million.
	 */
	public static final String CURRENCY_VRP = "VRP";
	public static final String CURRENCY_CNY = "CNY";
	public static final String CURRENCY_USD = "USD";
	public static final String CURRENCY_HKD = "HKD";
	
	/** radar TRANSACTIONTYPE **/
	public static final String TRANSACTIONTYPE_PAYMENT = "Payment";
	
	/** 国际化语言设置 **/
	public static final String LAN_ZH = "zh_CN";
	/**
	 * Locale tags in language_COUNTRY form.
	 */
	public static final String LAN_EN = "en_US";
	
	/** md5 key **/
	public static final String MD5_KEY = "YOUR_MD5_KEY";
	public static final String CHARSET_UTF8 = "UTF-8";

	/** vbc发行手续费*/
	public static final BigDecimal issue_rate = new BigDecimal("0.0002");

	/** 系统交易用户 **/
	public static final String SYSTEM_TRANSACTION_USER = "xxxxxxxxxxxx";
	
	/** 日期转化格式  **/
	public static final String MONTH_FORMAT ="MM/yyyy";
	/**
	 * These are Java date patterns; DAY_ORCL_FORMAT, despite its name, orders day, month and year
	 * with slashes.
	 */
	public static final String DAY_ORCL_FORMAT="dd/MM/yyyy";
	public static final String DAY_FORMAT ="yyyy-MM-dd";
	public static final String DAY_HOUR_FORMAT ="yyyy-MM-dd HH";
	public static final String DAY_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DAY_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String DAY_YMDHMS_FORMAT = "yyMMddHHmmss";
	public static final String DAY_TIME_FORMAT_FULL = "yyyyMMddHHmmss";
	public static final String DAY_MDYYHMS_FORMAT = "MM/dd/yyyy HH:mm:ss";
	
	public static final String DAY_MINUTE_STR_FORMAT = "dd/MM/yyyy/HH/mm";
	
	/** oracle日期格式化*/
	public static final String DAY_TIME_ORCL = "yyyy-MM-dd HH24:mi:ss";
	/**
	 * HH24 and mi are Oracle date-format tokens that Java formatters do not read;
	 * DAY_TIME_FOR_ORCL is the Java form of DAY_TIME_ORCL.
	 */
	public static final String DAY_HOUR_ORCL = "yyyy-MM-dd HH24";
	public static final String DAY_MINUTE_ORCL = "yyyy-MM-dd HH24:mi";
	public static final String DAY_TIME_FOR_ORCL = "yyyy-MM-dd HH:mm:ss";
	public static final String DAY_ORCL = "yyyy-MM-dd";
	
	/** infomix日期格式化 **/
	public static final String DAY_FORMAT_ORCL = "yyyy-MM-dd";  
	public static final String DAY_FORMAT_NO_ORCL = "yyyyMMdd";
	/**
	 * TIME uses hh, a 12-hour clock in Java patterns, while TIME_ORCL uses HH, the 24-hour clock.
	 */
	public static final String TIME = "hh:mm";
	public static final String TIME_ORCL = "HH:mm";
	public static final String TIME_MINUTE_SECOND = "HH:mm:ss";
	public static final String DATE_SPILT = "/";
	
	/** 默认报表时间 **/
	public static final String REPORT_TIME = "00:00";
	/**
	 * Same hour and minute as REPORT_TIME, with a slash in place of the colon.
	 */
	public static final String REPORT_TIME_SYSCONFIG = "00/00";
	
	/* 登陆验证码 */
	public static final String LOGIN_VALIDATE_CODE = "login_validate_code";
	
	/** radar最近账本值 **/
	public static final int RADAR_TX_LASTLEDGER = 100;
}
