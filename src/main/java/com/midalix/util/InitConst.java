/*
 * A central set of shared static constants: lookup key names, cache and cookie key prefixes,
 * currency codes, attempt limits with their time-to-live values, and one list of supported open
 * request types. Every member is final except OPEN_SUPPORT_REQUEST_TYPES, which the static block
 * fills with addRef when the class loads. Every constant named with a PREFIX suffix except
 * APP_TOKEN_PREFIX ends in an underscore. Appending an identifier to one of these gives a key such
 * as login_times_limit_ followed by that identifier.
 */
package com.midalix.util;

import java.util.ArrayList;
import java.util.List;

public class InitConst {
    public static final String OPEN_PRIVATEKEY = "YOUR_OPEN_PRIVATE_KEY";
    public static final String PAI_PRIVATEKEY = "YOUR_PAI_PRIVATE_KEY";
    public static final String PK_PRIVATEKEY = "YOUR_PK_PRIVATE_KEY";
    public static final String PK_PRIVATEKEY_REQUEST = "YOUR_PK_PRIVATE_KEY_REQUEST";
    public static final String secret_key = "YOUR_SECRET_KEY";
    public static final String secret_master = "YOUR_SECRET_MASTER";

    public static final String USD_CURRENCY = "USD";
    public static final String SIE_CURRENCY = "SIE";
    public static final String BTC_CURRENCY = "BTC";

    /***************************************** radar 相关参数 *****************************************/
    public static final String DES_USERNAME = "DES_USERNAME";
    /**
     * 6 * 60 * 60 evaluates to 21600; APP_COOKIE_TIMEOUT and COOKIE_TIMEOUT hold the same value as
     * boxed Integers.
     */
    public static final int DES_USERNAME_TTL = 6 * 60 * 60;

    /***************************************** HTTP COOKIE相关参数 *****************************************/
    public static final Integer APP_COOKIE_TIMEOUT = 6 * 60 * 60 ;
    public static final String APP_COOKIE_PREFIX = "boss_app_cookie_";
    public static final String APP_COOKIE_CHANNEL="channel";
    public static final String APP_TOKEN_PREFIX = "accesstoken_app";
    public static final String CURRENCY_RATE = "CURRENCY_RATE_";

    public static final String WEIBO_COOKIE_PREFIX = "weibo_app_cookie_";
    public static final Integer COOKIE_TIMEOUT = 6 * 60 * 60 ;

    public static final String EXCHANGE_RESULT_SUCCESS = "00000";

    /***************************************** 登录 *****************************************/
    public static final String USER_TOKEN_LIST = "user_token_list_";
    public static final String USER_APP_CURRENT_TOKEN = "user_app_current_token_";
    public static final Integer USER_TOKEN_LIMIT = 10;
    public static final String TOKEN_KEY = "TOKEN#EY";

    /***************************************** 激活 *****************************************/
    public static final String EMAIL_REGISTER_ACTIVE_DESKEY = "CHANGEME";



    /**********************频率限制******************************/
    /** 10分钟内登录尝试次数限制 */
    public static final String LOGIN_TIMES_LIMIT_PREFIX = "login_times_limit_";
    /**
     * This count pairs with a window of 10 * 60 = 600, which is the ten minutes named in the
     * comment above when counted in seconds.
     */
    public static final int LOGIN_TIMES_LIMIT = 1000;
    public static final int LOGIN_TIMES_LIMIT_TTL = 10 * 60;

    /** 邮箱注册 如1小时中有超过10次尝试  */
    public static final int REGISTER_TIMES_LIMIT = 10;
    /**
     * 1 * 60 * 60 = 3600, which is the one hour named above for the ten registration attempts when
     * counted in seconds.
     */
    public static final int REGISTER_TIMES_LIMIT_TTL = 1 * 60 * 60;
    public static final String REGISTER_TIMES_LIMIT_PREFIX = "retister_times_limit_";

    /**********************对外接口******************************/

    public static final String OPEN_REQUEST_ADDREF = "addRef";

    /**
     * This list is not final, so any code can reassign it or change its contents. Being a List
     * rather than a Set, it keeps both copies if the same type is added twice.
     */
    public static List<String> OPEN_SUPPORT_REQUEST_TYPES = new ArrayList<String>();

    static{
        // Static initializers run in source order, so the list must be declared above this block.
        // If it were placed below, it would still be null when init runs, and class loading would
        // fail.
        init();
    }
    /**
     * This method is package-visible and has no guard, so calling it again after class loading
     * appends a second addRef.
     */
    static void init(){
        OPEN_SUPPORT_REQUEST_TYPES.add( OPEN_REQUEST_ADDREF );
    }

    /********************code验证码获取过于频繁*************************/
    public static final String CODE_VERIFY_FREQ_PREFIX = "code_valid_freq_";
    /**
     * 5 * 60 = 300, a five-minute window if read as seconds like the other TTL values.
     */
    public static final int CODE_VALID_FREQ_TTL = 5 * 60;


    /********************日志相关配置*******************************/
    public static final String LOG_OPMODULE_USER = "user";



    /**********************密码错误次数限制******************************/
    public static final Integer PASSWORD_ERROR_LIMIT = 5 ;
    /**
     * There is one limit of 5 and one TTL of 10 * 60 = 600; the login and pay prefixes below have
     * no separate values of their own.
     */
    public static final Integer PASSWORD_ERROR_LIMIT_TTL = 10 * 60 ;
    public static final String PASSWORD_LOGIN_ERROR_KEY_PREFIX = "login_password_error_";
    public static final String PASSWORD_PAY_ERROR_KEY_PREFIX = "pay_password_error_";

    /*********************************系统fee参数*****************************************/
    public static final String SYSTEM_RECEIVE_ADDRESS = "SYSTEM_RECEIVE_ADDRESS";
    public static final String SYSTEM_ETH_ADDRESS = "SYSTEM_ETH_ADDRESS";
    public static final String SYSTEM_ETH_PASSWORD = "SYSTEM_ETH_PASSWORD";
    public static final String SYSTEM_ETH_SECRET_CODE = "SYSTEM_ETH_SECRET_CODE";

    /**
     * The constant name has a lower-case x, but its value is all upper case, so a search by value
     * will not match the name's spelling.
     */
    public static final String ExCHANGE_RECEIVE_ADDRESS = "EXCHANGE_RECEIVE_ADDRESS";
    //P2P交易手续费
    public static final String P2P_EXCHANGE_FEE_RATE = "P2P_EXCHANGE_FEE_RATE";
    //P2P交易担保费
    public static final String P2P_EXCHANGE_SECURED_RATE = "P2P_EXCHANGE_SECURED_RATE";
    //系统金币地址（充值地址）
    public static final String SYSTEM_GOLD_PAY_ADDRESS = "SYSTEM_GOLD_PAY_ADDRESS";
    //满意评分
    public static final String SYSTEM_SCORE_GOOD = "SYSTEM_SCORE_GOOD";
    //一般评分
    public static final String SYSTEM_SCORE_NICE = "SYSTEM_SCORE_NICE";
    //ETH系统账号比例
    public static final String ETH_OUT_FEE_PROPORTION = "ETH_OUT_FEE_PROPORTION";
    //ETH系统账号最低手续费
    public static final String ETH_OUT_MIN_FEE = "ETH_OUT_MIN_FEE";

    //Gas手续费账户
    public static final String SYSTEM_GAS_ADDRESS = "SYSTEM_GAS_ADDRESS";
    public static final String SYSTEM_GAS_PASSWORD = "SYSTEM_GAS_PASSWORD";
    public static final String SYSTEM_GAS_SECRET_CODE = "SYSTEM_GAS_SECRET_CODE";
    public static final String SYSTEM_GAS_SECRET_KEY = "SYSTEM_GAS_SECRET_KEY";

    //领取英雄币卡
    public static final String GIFT_HERO_CARD_INFO = "GIFT_HERO_CARD_INFO";
    //领取英雄帖卡智数限制
    public static final String GIFT_HERO_CARD_LIMIT = "GIFT_HERO_CARD_LIMIT";
    //支付接口商家M6匿名收款地址
    public static final String SYSTEM_MERCHANT_RECEIVE_ADDRESS = "SYSTEM_MERCHANT_RECEIVE_ADDRESS";
    // 首次返点定义比例
    public static final String FIRST_RETURN_RATE = "FIRST_RETURN_RATE";
    // 广告费用
    public static final String ADVERT_PRICE = "ADVERT_PRICE";
    // 世界地图广告收益
    public static final String WORLD_MAP_ADVERT_INCOME_RATE = "WORLD_MAP_ADVERT_INCOME_RATE";
    // 世界地图接单收益
    public static final String WORLD_MAP_RECEIVE_ORDER_INCOME_RATE = "WORLD_MAP_RECEIVE_ORDER_INCOME_RATE";
    // 公告地址
    public static final String ANNOUNCEMENT_URL = "ANNOUNCEMENT_URL";

    /**
     * These names are lower case, but as with the entries above, each value is the same text as
     * its name.
     */
    public static final String eth_sign_secret = "eth_sign_secret";
    public static final String eth_pawd_secret = "eth_pawd_secret";
    //BTC系统接收地址
    public static final String BTC_SYSTEM_RECEIVE_ADDRESS = "BTC_SYSTEM_RECEIVE_ADDRESS";
}
