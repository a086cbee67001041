package com.midalix.model.radar.gateway;

import java.io.Serializable;

public class Fields implements Serializable{
    public static String ACTION = "action";
    public static String TIME = "time";
    public static String CODE = "code";
    public static String MESSAGE = "message";
    // 开始日期  startDate
    public static String STARTDATE = "startDate";

    // 结束日期  endDate
    public static String ENDDATE = "endDate";

    // 每页显示的数量  pageSize
    public static String pageSize = "pageSize";

    // 当前页数  page
    public static String page = "page";

    //bankName银行名字
    public static String BANK_NAME = "bankName";

    //银行卡号cardNumber
    public static String BANK_CardNumber = "bankCardNumber";

    //银行账户名字
    public static String ACCOUNT_NAME = "accountName";

    // 省份   province
    public static String province = "province";

    // 市     city
    public static String city = "city";

    // 银行全称 bankFullName
    public static String BANK_FULLNAME = "bankFullName";

    // 入款金额  depositAmount
    public static String DEPOSIT_AMOUNT = "depositAmount";

    // 订单号
    public static String ORADE = "oradeid";

    // 订单签名  hash
    public static String HASH = "hash";

    //Cny银行名字
    public static String CNY_BANK_NAME = "cnyBankName";

    //Cny银行账户 名字
    public static String CNY_ACCOUNT_NAME = "cnyAccountName";

    //Cny银行卡号  cardNumber
    public static String CNY_BANK_CardNumber = "cnyBankCardNumber";

}
