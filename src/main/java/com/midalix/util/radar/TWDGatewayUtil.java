/*
 * Client helpers for one remote gateway endpoint that deals with deposit and withdrawal records,
 * withdrawal bank accounts and deposit orders. Each method builds a MsgData holding an action
 * code, the current time and its own fields. It serializes that MsgData to JSON, gets a signature
 * for that exact JSON, and posts sign, pubkey and msg to the shared url. Most methods get the
 * signature from RadarTradeUtil.sign using the caller's cookie and retry when it returns null. Two
 * lookups post with null sign and pubkey, and cashDeposit and cancelDepositOrder sign locally
 * through Msg.sign and post with HttpClientUtil. Responses carry a msg JSON string whose data
 * array holds rows of columns; rows are read from index 1 and copied into record objects by column
 * position.
 */
package com.midalix.util.radar;

import com.alibaba.fastjson.JSON;
import com.midalix.model.radar.RadarResult;
import com.midalix.model.radar.gateway.CashDepositRecord;
import com.midalix.model.radar.gateway.CashDrawRecord;
import com.midalix.model.radar.gateway.Fields;
import com.midalix.model.radar.gateway.Msg;
import com.midalix.model.radar.gateway.MsgData;
import com.midalix.model.radar.gateway.UserDrawAccount;
import com.midalix.util.Config;
import com.midalix.util.RadarHttpClient;
import com.midalix.util.StringUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.apache.log4j.Logger;

/**
 * 雷达 充值提现通道
 */
public class TWDGatewayUtil {
    private static final Logger logger = Logger.getLogger(TWDGatewayUtil.class);
    /**
     * Read once, when the class loads, from the config key TWD.radar2TWD. Every request in this
     * class posts to this one address; only the action code and fields inside msg differ between
     * calls.
     */
    private static String url = Config.getValue("TWD.radar2TWD");

    /**
     * 查询用户充值记录列表(按时间)
     * @param page 从第几页开始查
     * @param pageSize 每页的大小
     */
    public static List<CashDepositRecord> queryDepositRecordList(Date startDate, Date endDate, int page, int pageSize, String cookie){
        // Returns null when no successful signature is obtained, and otherwise a list that may be
        // empty. Request fields are the two date bounds as produced by setDateTime, page and
        // pageSize as given, and the request time.
        MsgData msgData = new MsgData();
        msgData.setAction("1001");
        // The current time is set on msgData first, and the TIME field below reads it back through
        // getTime, so this call must come before that put.
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.STARTDATE, msgData.setDateTime(startDate));
        msgData.put(Fields.ENDDATE, msgData.setDateTime(endDate));
        msgData.put(Fields.page, page);
        msgData.put(Fields.pageSize, pageSize);
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        // The signature is made over the exact JSON string kept in msg, and the same string is
        // posted below, so a field put into msgData after this line would not be sent.
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        // A null result leads to up to three more sign calls, four in all, and the loop stops at
        // the first non-null result. A non-null result that reports failure is not retried.
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        // Both keys must be present and status must equal the string success. Any other outcome
        // falls through to the log line and a null return.
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                // The signing result supplies message, which is sent as sign, and pub_key, which
                // is sent as pubkey. The cast assumes both values are strings.
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                CashDepositRecord cashDepositRecord=null;
                List<CashDepositRecord> recordList=new ArrayList<CashDepositRecord>();
                try {
                    List<Object> data=null;
                    List<Object> data2=null;
                    RadarHttpClient.Response response=RadarHttpClient.postByResponse(url, param, null);
                    // The body is parsed twice: first into MsgData, then its msg entry, itself a
                    // JSON string, into a map whose data entry holds the rows.
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    // Serializing data and parsing it again turns whatever fastjson produced for
                    // that entry into a List<Object>, which the loop below can index.
                    data=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
                    // Row 0 is never read and records start at index 1. A data array of size 3
                    // gives two records; size 1 or less gives an empty list.
                    if(data!=null && data.size()>1){
                        for(int i=1;i<data.size();i++){
                            data2=JSON.parseArray(JSON.toJSONString(data.get(i)));
                            cashDepositRecord=new CashDepositRecord();
                            // Column order is 0 order id, 1 deposit amount, 2 state, 3 hash, 4 creation time, 5 bank
                            // name, 6 real name; the record keeps the order id, amount, bank name and real name.
                            cashDepositRecord.setOrderid(data2.get(0)==null?null:data2.get(0).toString());
                            // The amount goes through its string form into BigDecimal, so 100.50
                            // keeps a scale of two. Non-numeric text throws NumberFormatException,
                            // which the IOException catch below does not handle.
                            cashDepositRecord.setDepositamount(data2.get(1)==null?null:new BigDecimal(data2.get(1).toString()));
                            cashDepositRecord.setBankname(data2.get(5)==null?null:data2.get(5).toString());
                            cashDepositRecord.setRealname(data2.get(6)==null?null:data2.get(6).toString());
                            recordList.add(cashDepositRecord);

                        }
                    }
                } catch (IOException e) {
                    // The post is the step that can throw IOException, so recordList is still
                    // empty here. The caller gets the same empty list as for a page with no rows.
                    e.printStackTrace();
                }
                return  recordList;
            }
        }
        // Reached only when signing failed. The null return, unlike the empty list above, means
        // nothing was posted.
        logger.info("查询充值记录,调用雷达实验室签名失败");
        return  null;
    }

    /**
     * 根据hash值查询充值记录
     */
    public static CashDepositRecord queryDepositRecord(String hash, String cookie){
        // Looks up one deposit by hash with action 1010 and maps only the row at index 1, using
        // the same column positions as the list query. Returns null for an empty hash, a signing
        // failure, a response with no row at index 1, or an IOException.
        MsgData msgData = new MsgData();
        msgData.setAction("1010");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.HASH,hash);
        // The hash is already in msgData, but returning here means nothing is signed or sent.
        if(StringUtil.isEmpty(hash)){
            logger.info("根据hash查询充值记录,hash不能为空");
            return null;
        }
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        // Same signing and retry sequence as the list query: at most four sign calls, stopping at
        // the first non-null result.
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                CashDepositRecord cashDepositRecord=null;
                List<CashDepositRecord> recordList=new ArrayList<CashDepositRecord>();
                try {
                    List<Object> data=null;
                    List<Object> data2=null;
                    RadarHttpClient.Response response=RadarHttpClient.postByResponse(url, param, null);
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    data=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
                    if(data!=null && data.size()>1){
                        // Only index 1 is read and later rows are ignored. With a data array of
                        // size 1 or less, cashDepositRecord stays null.
                        data2=JSON.parseArray(JSON.toJSONString(data.get(1)));
                        cashDepositRecord=new CashDepositRecord();
                        cashDepositRecord.setOrderid(data2.get(0)==null?null:data2.get(0).toString());
                        cashDepositRecord.setDepositamount(data2.get(1)==null?null:new BigDecimal(data2.get(1).toString()));
                        cashDepositRecord.setBankname(data2.get(5)==null?null:data2.get(5).toString());
                        cashDepositRecord.setRealname(data2.get(6)==null?null:data2.get(6).toString());
                        recordList.add(cashDepositRecord);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Null comes back both when no row arrived and when the post failed, so a null
                // result alone does not show which step failed.
                return  cashDepositRecord;
            }
        }
        logger.info("查询充值记录,调用雷达实验室签名失败");
        return  null;
    }

    /**
     * 查询用户提现记录列表(按时间)
     * @param page 从第几页开始查
     * @param pageSize 每页的大小
     */
    public static List<CashDrawRecord> queryDrawRecordList(Date startDate, Date endDate, int page, int pageSize, String cookie){
        // Same request and retry pattern as the deposit list, but with action 1002, mapping each
        // row from index 1 into a CashDrawRecord. Returns null on signing failure and otherwise a
        // possibly empty list.
        List<CashDrawRecord> recordList=new ArrayList<CashDrawRecord>();
        CashDrawRecord cashDrawRecord=null;
        MsgData msgData = new MsgData();
        msgData.setAction("1002");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.STARTDATE, msgData.setDateTime(startDate));
        msgData.put(Fields.ENDDATE, msgData.setDateTime(endDate));
        msgData.put(Fields.page,page);
        msgData.put(Fields.pageSize,pageSize);
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        // At most four sign calls are made over the same msg string. Only a non-null, successful
        // result leads to the post.
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                try {
                    List<Object> data=null;
                    List<Object> data2=null;
                    RadarHttpClient.Response response=RadarHttpClient.postByResponse(url, param, null);
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    data=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
                    // As in the deposit list, index 0 is skipped. A data array of size 4 gives
                    // three withdrawal records.
                    if(data!=null && data.size()>1){
                        for(int i=1;i<data.size();i++){
                            // Columns by position: 0 account id, 1 state, 2 draw amount, 3 fee, 4
                            // amount the user gets, 5 audit note, 6 creation time, 7 radar hash, 8
                            // return hash. A row shorter than nine columns throws
                            // IndexOutOfBoundsException, which is not caught here.
                            data2=JSON.parseArray(JSON.toJSONString(data.get(i)));
                            cashDrawRecord=new CashDrawRecord();
                            cashDrawRecord.setDrawaccountid(data2.get(0)==null?null:data2.get(0).toString());
                            // State is parsed with Short.valueOf, so the text 2 becomes the short
                            // 2, while text such as 2.0 throws NumberFormatException.
                            cashDrawRecord.setState(data2.get(1)==null?null:Short.valueOf(data2.get(1).toString()));
                            cashDrawRecord.setDrawamount(data2.get(2)==null?null:new BigDecimal(data2.get(2).toString()));
                            cashDrawRecord.setFeeamount(data2.get(3)==null?null:new BigDecimal(data2.get(3).toString()));
                            cashDrawRecord.setUsergetamount(data2.get(4)==null?null:new BigDecimal(data2.get(4).toString()));
                            cashDrawRecord.setAuditnote(data2.get(5)==null?null:data2.get(5).toString());
                            // The creation time text is passed with the pattern yyyy-MM-dd
                            // HH:mm:ss to RadarDateUtil.getLocalTimeFromUTCStr. A null column
                            // leaves the date null.
                            cashDrawRecord.setCreatedate(data2.get(6) == null ? null : RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(), "yyyy-MM-dd HH:mm:ss"));
                            cashDrawRecord.setRadarhash(data2.get(7)==null?null:data2.get(7).toString());
                            cashDrawRecord.setReturnhash(data2.get(8)==null?null:data2.get(8).toString());
                            recordList.add(cashDrawRecord);

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The list may be empty after a caught IOException; null is kept for the
                // signing-failure path below.
                return  recordList;
            }
        }
        logger.info("查询提现记录,调用雷达实验室签名失败");
        return  null;
    }

    /**
     * 根据hash值查询提现记录
     */
    public static CashDrawRecord queryDrawRecord(String hash, String cookie){
        // Single-withdrawal lookup by hash with action 1009. It reads only the row at index 1,
        // with the same nine-column layout as the list query. Returns null for an empty hash, a
        // signing failure, a missing row or an IOException.
        CashDrawRecord cashDrawRecord=null;
        MsgData msgData = new MsgData();
        msgData.setAction("1009");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.HASH,hash);
        if(StringUtil.isEmpty(hash)){
            logger.info("根据hash查询提现记录,hash不能为空");
            return null;
        }
        // The request time is added only after the hash check passes, so the signed JSON carries
        // both the hash and the time.
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                try {
                    List<Object> data=null;
                    List<Object> data2=null;
                    RadarHttpClient.Response response=RadarHttpClient.postByResponse(url, param, null);
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    data=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
                    if(data!=null && data.size()>1){
                        // Rows after index 1 are not read, even when the response holds more than
                        // one match.
                        data2=JSON.parseArray(JSON.toJSONString(data.get(1)));
                        cashDrawRecord=new CashDrawRecord();
                        cashDrawRecord.setDrawaccountid(data2.get(0)==null?null:data2.get(0).toString());
                        cashDrawRecord.setState(data2.get(1)==null?null:Short.valueOf(data2.get(1).toString()));
                        cashDrawRecord.setDrawamount(data2.get(2)==null?null:new BigDecimal(data2.get(2).toString()));
                        cashDrawRecord.setFeeamount(data2.get(3)==null?null:new BigDecimal(data2.get(3).toString()));
                        cashDrawRecord.setUsergetamount(data2.get(4)==null?null:new BigDecimal(data2.get(4).toString()));
                        cashDrawRecord.setAuditnote(data2.get(5)==null?null:data2.get(5).toString());
                        cashDrawRecord.setCreatedate(data2.get(6) == null ? null : RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(), "yyyy-MM-dd HH:mm:ss"));
                        cashDrawRecord.setRadarhash(data2.get(7)==null?null:data2.get(7).toString());
                        cashDrawRecord.setReturnhash(data2.get(8)==null?null:data2.get(8).toString());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return  cashDrawRecord;
            }
        }
        logger.info("查询提现记录,调用雷达实验室签名失败");
        return  null;
    }

    /**
     * 查询用户绑定的提现银行卡信息
     */
    public static UserDrawAccount queryBankAccount(String cookie){
        // Fetches the bound withdrawal bank account with action 1003. The request carries only the
        // timestamp; the only caller-specific input is the cookie handed to RadarTradeUtil.sign.
        UserDrawAccount drawAccount = null;
        MsgData msgData = new MsgData();
        msgData.setAction("1003");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                try {
                    List<Object> data=null;
                    RadarHttpClient.Response response=RadarHttpClient.postByResponse(url, param, null);
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    data=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
                    // Row parsing is handed to getUserDrawAccount, which returns null when no row
                    // sits at index 1, so a correctly signed request can still return null.
                    drawAccount = getUserDrawAccount(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return  drawAccount;
            }
        }
        logger.info("查询绑定的提现银行卡信息,调用雷达实验室签名失败");
        return  null;
    }

    /**
     * Maps the row at index 1 of a data array into a UserDrawAccount by column: 0 account id, 1
     * radar address, 2 real name, 3 bank name, 4 full bank name, 5 account number, 6 state, 7
     * province, 8 city, 9 creation time. Returns null when data is null, has fewer than two rows,
     * or that row is empty. Shared by queryBankAccount, addDrawBankAccount and
     * updateDrawBankAccount.
     */
    public static UserDrawAccount getUserDrawAccount(List<Object> data) {
        UserDrawAccount drawAccount=null;
            List<Object> data2=null;
            if(data!=null && data.size()>1){
                data2=JSON.parseArray(JSON.toJSONString(data.get(1)));
            }
        // A non-empty row must have at least ten columns. A shorter one throws
        // IndexOutOfBoundsException from one of the reads below.
        if(data2!=null && data2.size()>0){
            drawAccount=new UserDrawAccount();
            drawAccount.setAccountid(data2.get(0)==null?null:data2.get(0).toString());
            drawAccount.setRadaraddress(data2.get(1)==null?null:data2.get(1).toString());
            drawAccount.setRealname(data2.get(2)==null?null:data2.get(2).toString());
            drawAccount.setBankname(data2.get(3)==null?null:data2.get(3).toString());
            drawAccount.setBankfullname(data2.get(4)==null?null:data2.get(4).toString());
            drawAccount.setAccountnum(data2.get(5)==null?null:data2.get(5).toString());
            // Unlike the other columns, a null state does not stay null but becomes -1. The text 1
            // becomes 1.
            drawAccount.setState(data2.get(6) == null ? (short) -1 : Short.valueOf(data2.get(6).toString()).shortValue());
            drawAccount.setProvincename(data2.get(7)==null?null:data2.get(7).toString());
            drawAccount.setCityname(data2.get(8)==null?null:data2.get(8).toString());
            // The creation time uses the same pattern and RadarDateUtil conversion as the
            // withdrawal records.
            drawAccount.setCreatedate(data2.get(9) == null ? null : RadarDateUtil.getLocalTimeFromUTCStr(data2.get(9).toString(), "yyyy-MM-dd HH:mm:ss"));
        }
            return drawAccount;
        }

    /**
     * 查询CNY网关地址
     */
    public static String queryCNYGatewayDrawAddress(String cookie){
        // Posts action 1004 with sign and pubkey sent as null instead of a signature. It returns
        // the first column of the row at index 1 as a string, or null when that row is absent or
        // empty or the post throws IOException.
        MsgData msgData = new MsgData();
        msgData.setAction("1004");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        Map<String,String> param = new HashedMap();
        param.put("sign",null);
        param.put("pubkey",null);
        param.put("msg",msg.getMsg());
        String radarAddress=null;
        try {
            List<Object> data1=null;
            List<Object> data2=null;
            RadarHttpClient.Response response=RadarHttpClient.postByResponse(url, param, null);
            MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
            Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
            data1=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
            // Same row rule as the other lookups: index 0 is skipped and only index 1 is read.
            if(data1!=null && data1.size()>1){
                data2=JSON.parseArray(JSON.toJSONString(data1.get(1)));
            }
            if(data2!=null && data2.size()>0){
                radarAddress=data2.get(0).toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  radarAddress;
    }

    /**
     * 查询CNY提现开户行地址
     */
    public static UserDrawAccount queryCNYGatewayBankAccount(String cookie){
        // Also unsigned, with action 1011. The returned account is created up front, so this
        // method does not return null; on a missing row or an IOException the caller gets an
        // account with every field unset.
        MsgData msgData = new MsgData();
        UserDrawAccount account = new UserDrawAccount();
        msgData.setAction("1011");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        Map<String,String> param = new HashedMap();
        param.put("sign",null);
        param.put("pubkey",null);
        param.put("msg",msg.getMsg());
        try {
            List<Object> data1=null;
            List<Object> data2=null;
            RadarHttpClient.Response response=RadarHttpClient.postByResponse(url, param, null);
            MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
            Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
            data1=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
            if(data1!=null && data1.size()>1){
                data2=JSON.parseArray(JSON.toJSONString(data1.get(1)));
            }
            // Column order here differs from getUserDrawAccount: 0 province, 1 city, 2 bank name,
            // 3 full bank name, 4 account number, 5 real name. The row has no id, state or date.
            if(data2!=null && data2.size()>0){
                account.setProvincename(data2.get(0)==null?null:data2.get(0).toString());
                account.setCityname(data2.get(1)==null?null:data2.get(1).toString());
                account.setBankname(data2.get(2)==null?null:data2.get(2).toString());
                account.setBankfullname(data2.get(3)==null?null:data2.get(3).toString());
                account.setAccountnum(data2.get(4)==null?null:data2.get(4).toString());
                account.setRealname(data2.get(5)==null?null:data2.get(5).toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  account;
    }

    /**
     * 添加用户提现的银行卡信息
     */
    public static UserDrawAccount addDrawBankAccount(UserDrawAccount account, String cookie){
        // Sends the bank name, full bank name, province, city, card number and account name from
        // account with action 1005. When the response code is 1, it returns the account parsed
        // back from the response data. The account argument must be non-null, because its getters
        // are called before any check.
        MsgData msgData = new MsgData();
        msgData.setAction("1005");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.BANK_NAME,account.getBankname());
        msgData.put(Fields.BANK_FULLNAME,account.getBankfullname());
        msgData.put(Fields.province,account.getProvincename());
        msgData.put(Fields.city,account.getCityname());
        msgData.put(Fields.BANK_CardNumber,account.getAccountnum());
        msgData.put(Fields.ACCOUNT_NAME,account.getRealname());
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                RadarHttpClient.Response response = null;
                UserDrawAccount drawAccount=null;
                try {
                    List<Object> data=null;
                    response=RadarHttpClient.postByResponse(url, param, null);
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    // The code is compared with the string 1 through equals. A missing code entry
                    // throws NullPointerException, which the IOException catch does not handle.
                    // Any other code is logged with the response message and leaves drawAccount
                    // null.
                    if(msgMap.get("code").equals("1")){
                        data=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
                        drawAccount = getUserDrawAccount(data);
                    }else{
                        logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Null comes back both for a rejected request and for an IOException. Only a
                // signing failure reaches the log line below.
                return  drawAccount;
            }
        }
        logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
        return  null;
    }

    /**
     * 修改用户提现的银行卡信息
     */
    public static UserDrawAccount updateDrawBankAccount(UserDrawAccount account, String cookie){
        // Same field set and flow as addDrawBankAccount, but with action 1006. Success still means
        // a response code of 1, and the result again comes from getUserDrawAccount.
        MsgData msgData = new MsgData();
        msgData.setAction("1006");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.BANK_NAME,account.getBankname());
        msgData.put(Fields.BANK_FULLNAME,account.getBankfullname());
        msgData.put(Fields.province,account.getProvincename());
        msgData.put(Fields.city,account.getCityname());
        msgData.put(Fields.BANK_CardNumber,account.getAccountnum());
        msgData.put(Fields.ACCOUNT_NAME,account.getRealname());
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                RadarHttpClient.Response response = null;
                UserDrawAccount drawAccount=null;
                try {
                    List<Object> data=null;
                    response=RadarHttpClient.postByResponse(url, param, null);
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    // As in addDrawBankAccount, a code other than 1 logs the response message and
                    // returns null.
                    if(msgMap.get("code").equals("1")){
                        data=JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
                        drawAccount = getUserDrawAccount(data);
                    }else{
                        logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return  drawAccount;
            }
        }
        msgData=new MsgData();
        msgData.put(Fields.MESSAGE,"调用雷达实验室签名失败");
        return  null;
    }

    /**
     * 现金充值接口
     */
    public static MsgData cashDeposit(Map<String,Object> map) {
        // Builds action 1007 from a map keyed by Fields.DEPOSIT_AMOUNT and Fields.ORADE. Unlike
        // the cookie-based methods, it signs the message locally with msg.sign and posts through
        // HttpClientUtil.post. The whole response body is parsed into MsgData and returned as is,
        // with no code check, so callers read the outcome themselves.
        MsgData msgData = new MsgData();
        msgData.setAction("1007");
        msgData.initNewDateTime(new Date());
        // Values are copied from the map without checks. A missing key passes null to put.
        msgData.put(Fields.DEPOSIT_AMOUNT, map.get(Fields.DEPOSIT_AMOUNT));
        msgData.put(Fields.ORADE, map.get(Fields.ORADE));
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        msg.sign("");
        // The sign and pubKey values are taken from msg after msg.sign has run on the serialized
        // JSON, and the same JSON goes out as msg.
        Map<String,Object> param = new HashedMap();
        param.put("sign", msg.getSign());
        param.put("pubkey", msg.getPubKey());
        param.put("msg",msg.getMsg());
        String res=HttpClientUtil.post(url, param);
        MsgData resMap= JSON.parseObject(res,MsgData.class);
        return  resMap;
    }

    /**
     * 申请线下充值
     */
    public static String cashLineDeposit(CashDepositRecord record, String cookie) {
        // Requests an offline deposit with action 1012. It sends the payer's bank name, card
        // number and account name, together with the receiving CNY bank details, all taken from
        // record. Returns a status string: 1 when the response code is 1, -1 when the code differs
        // or the post throws IOException, and null when signing fails.
        MsgData msgData = new MsgData();
        msgData.setAction("1012");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.DEPOSIT_AMOUNT, record.getDepositamount());
        msgData.put(Fields.ORADE, record.getOrderid());
        msgData.put(Fields.BANK_NAME, record.getBankname());
        msgData.put(Fields.BANK_CardNumber, record.getBankaccount());
        msgData.put(Fields.ACCOUNT_NAME, record.getRealname());
        msgData.put(Fields.CNY_BANK_NAME, record.getCnyBankName());
        msgData.put(Fields.CNY_BANK_CardNumber, record.getCnyBankCardNumber());
        msgData.put(Fields.CNY_ACCOUNT_NAME, record.getCnyAccountName());
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult= RadarTradeUtil.sign(msg.getMsg(),cookie);
        if(radarResult==null){
            for(int i=0; i<3; i++) {
                radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
                if(radarResult!=null){
                    break;
                }
            }
        }
        if(radarResult!=null && radarResult.getResultMap().containsKey("result") && radarResult.getResultMap().containsKey("status")) {
            if ("success".equals(radarResult.getResultMap().get("status"))) {
                Map<String, String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
                Map<String,String> param = new HashedMap();
                param.put("sign",signResult.get("message"));
                param.put("pubkey",signResult.get("pub_key"));
                param.put("msg",msg.getMsg());
                RadarHttpClient.Response response = null;
                try {
                    response=RadarHttpClient.postByResponse(url, param, null);
                    MsgData resMap= JSON.parseObject(response.getResponseString(), MsgData.class);
                    Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
                    // This return exits from inside the try. Every other path through the try
                    // block, including a caught IOException, reaches the -1 return.
                    if(msgMap.get("code").equals("1")){
                        return  "1";
                    }
                    logger.info("申请线下充值,message："+msgMap.get("message"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return  "-1";
            }
        }
        logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
        return  null;
    }

    /**
     * 取消充值申请
     */
    public static MsgData cancelDepositOrder(Map<String,Object> map) {
        // Cancels a deposit order with action 1008, carrying only the order id from map under
        // Fields.ORADE plus the request time. Signing and posting follow cashDeposit, and the
        // parsed response is returned without any code check.
        MsgData msgData = new MsgData();
        msgData.setAction("1008");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.ORADE,map.get(Fields.ORADE));
        msgData.put(Fields.TIME, msgData.getTime());
        Msg msg = new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        msg.sign("");
        Map<String,Object> param = new HashedMap();
        param.put("sign", msg.getSign());
        param.put("pubkey", msg.getPubKey());
        param.put("msg",msg.getMsg());
        // The response string is parsed straight into MsgData, without the second parse of its msg
        // entry that the cookie-based methods apply.
        String res=HttpClientUtil.post(url, param);
        MsgData resMap= JSON.parseObject(res,MsgData.class);
        return  resMap;
    }
}
