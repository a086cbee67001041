/*
 * Wraps each gateway request for deposit records, withdrawal records and withdrawal bank accounts
 * in a signed JSON message, posts it to one configured URL and maps the positional rows of the
 * reply onto model objects. Most methods follow the same path: fill a MsgData with an action code
 * and fields, serialize it once into a Msg, get a signature from RadarTradeUtil.sign (retrying
 * when it returns null), then post sign, pubkey and msg together. The reply is parsed in two
 * layers: the response body becomes a MsgData whose "msg" entry is a JSON string holding "code",
 * "message" and a "data" array. cashDeposit and cancelDepositOrder instead let Msg sign itself and
 * post through HttpClientUtil, while the two CNY gateway queries send no signature. The only
 * shared state is the logger and the URL, which is read from Config once, when the class loads.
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

public class USDGatewayUtil {
	
	private static final Logger logger = Logger.getLogger(USDGatewayUtil.class);
	
	/**
	 * Read once at class initialization, so a changed config value takes effect only after a
	 * restart; every request in this class goes to this URL.
	 */
	private static String url = Config.getValue("USD.radar2USD");
	/**
	 * 查询充值记录
	 * @param startDate
	 * @param endDate
	 * @param page
	 * @param pageSize
	 * @param cookie
	 */
	public static List<CashDepositRecord> queryDepositRecordList(Date startDate,Date endDate,int page,int pageSize,String cookie){
        // A fresh MsgData per call, so concurrent callers never share request state.
        MsgData msgData=new MsgData();
        msgData.setAction("1001");
        // Sets the timestamp that getTime returns later, so this must run before Fields.TIME is
        // filled in.
        msgData.initNewDateTime(new Date());
        // Dates are formatted by the message itself through setDateTime rather than sent as Date
        // objects.
        msgData.put(Fields.STARTDATE,msgData.setDateTime(startDate));
        msgData.put(Fields.ENDDATE,msgData.setDateTime(endDate));
        msgData.put(Fields.page,page);
        msgData.put(Fields.pageSize,pageSize);
        msgData.put(Fields.TIME,msgData.getTime());
        
        Msg msg=new Msg();
        // The payload is serialized exactly once; the same string is signed and later sent as
        // "msg", so nothing may be added to msgData after this point.
        msg.setMsg(JSON.toJSONString(msgData));
		// Signing is attempted once, then up to three more times while it keeps returning null,
		// giving at most four calls; the loop stops at the first non-null result.
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
        // Signing counts as successful only when the result map holds both "result" and "status"
        // and the status equals "success"; any other shape takes the else branch and returns null.
        if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
        	// Unchecked cast: the "result" entry is assumed to be a string map carrying "message"
        	// (the signature) and "pub_key".
        	Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			
			CashDepositRecord cashDepositRecord=null;
			List<CashDepositRecord> recordList=new ArrayList<CashDepositRecord>();
			try {
				List<Object> data=null;
				List<Object>map2=null;
				// The signature, public key and the exact signed string are posted together as
				// form parameters.
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				// The "msg" entry of the reply is itself JSON text, so it is parsed a second time
				// to reach "data".
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				data=JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
				// Index 0 of "data" is never read as a record; rows start at index 1, so a data
				// array of size 3 yields two records and one of size 1 yields an empty list.
				if(data!=null&& data.size()>1){
					for (int i = 1; i < data.size(); i++) {
						map2=JSON.parseArray(JSON.toJSONString(data.get(i)));
						cashDepositRecord=new CashDepositRecord();				
						// Column order is 0 order id, 1 deposit amount, 2 state, 3 hash, 4 creation time, 5 bank
						// name, 6 real name; the record keeps the order id, amount, bank name and real name.
						cashDepositRecord.setOrderid(map2.get(0)==null?null:map2.get(0).toString());
						// The amount is rebuilt from its string form, so a value such as "100.50"
						// keeps its scale of two.
						cashDepositRecord.setDepositamount(map2.get(1)==null?null:new BigDecimal(map2.get(1).toString()));
						cashDepositRecord.setBankname(map2.get(5)==null?null:map2.get(5).toString());
						cashDepositRecord.setRealname(map2.get(6)==null?null:map2.get(6).toString());
						recordList.add(cashDepositRecord);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	        // The list is returned after signing succeeds even when the post throws IOException,
	        // in which case it holds whatever rows were added before the failure.
	        return recordList;
		}else {
			logger.info("查询充值记录,调用雷达实验室签名失败");
			// Null here, unlike the empty list above, tells the caller that signing failed and no
			// request was sent.
			return null;
		}	
	}
	/**
	 * Fetches a single deposit record by hash, using the same sign-then-post path as the list
	 * query but reading only the first record row.
	 */
	public static CashDepositRecord queryDepositRecord(String hash,String cookie){
        MsgData msgData=new MsgData();
        msgData.setAction("1010");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.HASH,hash);
        // A null or empty hash returns null before any signing or network call is made.
        if(StringUtil.isEmpty(hash)){
        	 logger.info("根据hash查询充值记录,hash不能为空");
        	 return null;
        }
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
        if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
        	Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			CashDepositRecord cashDepositRecord=null;
			List<CashDepositRecord> recordList=new ArrayList<CashDepositRecord>();
			try {
				List<Object> data=null;
				List<Object>map2=null;
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				data=JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
				// Only row 1 is mapped; further rows in "data" are ignored.
				if(data!=null&& data.size()>1){
					map2=JSON.parseArray(JSON.toJSONString(data.get(1)));
					cashDepositRecord=new CashDepositRecord();				
					// Same column positions as the list query: order id, amount, bank name and
					// real name at 0, 1, 5 and 6.
					cashDepositRecord.setOrderid(map2.get(0)==null?null:map2.get(0).toString());
					cashDepositRecord.setDepositamount(map2.get(1)==null?null:new BigDecimal(map2.get(1).toString()));
					cashDepositRecord.setBankname(map2.get(5)==null?null:map2.get(5).toString());
					cashDepositRecord.setRealname(map2.get(6)==null?null:map2.get(6).toString());
					recordList.add(cashDepositRecord);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	        // Null is returned both when signing fails and when the reply has fewer than two rows,
	        // so callers cannot tell those cases apart from the return value.
	        return cashDepositRecord;
		}else {
			logger.info("查询充值记录,调用雷达实验室签名失败");
			return null;
		}	
	}
	/**
	 * 查询提现记录
	 * @param startDate
	 * @param endDate
	 * @param page
	 * @param pageSize
	 * @param cookie
	 */
	public static List<CashDrawRecord> queryDrawRecordList(Date startDate,Date endDate,int page,int pageSize,String cookie){
		// Withdrawal list query; apart from its action code and column mapping it follows the same
		// flow as queryDepositRecordList.
		List<CashDrawRecord> recordList=new ArrayList<CashDrawRecord>();
		CashDrawRecord cashDrawRecord=null;
        MsgData msgData=new MsgData();
        msgData.setAction("1002");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.STARTDATE,msgData.setDateTime(startDate));
        msgData.put(Fields.ENDDATE,msgData.setDateTime(endDate));
        msgData.put(Fields.page,page);
        msgData.put(Fields.pageSize,pageSize);
        msgData.put(Fields.TIME,msgData.getTime());
        
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
        if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
        	Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			try {
				List<Object> data=null;
				List<Object>map2=null;
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				data=JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
				if(data!=null&& data.size()>1){
					// As with deposits, row 0 is skipped and each later row becomes one
					// CashDrawRecord.
					for (int i = 1; i < data.size(); i++) {
						map2=JSON.parseArray(JSON.toJSONString(data.get(i)));
						cashDrawRecord=new CashDrawRecord();
						// Columns are read positionally: 0 account id, 1 state, 2 draw amount, 3
						// fee, 4 amount the user gets, 5 audit note, 6 creation time, 7 radar
						// hash, 8 return hash.
						cashDrawRecord.setDrawaccountid(map2.get(0)==null?null:map2.get(0).toString());
						// Short.valueOf throws NumberFormatException for a non-numeric state; that
						// exception is unchecked and is not caught by the IOException handler
						// below, so it reaches the caller.
						cashDrawRecord.setState(map2.get(1)==null?null:Short.valueOf(map2.get(1).toString()));
						cashDrawRecord.setDrawamount(map2.get(2)==null?null:new BigDecimal(map2.get(2).toString()));
						cashDrawRecord.setFeeamount(map2.get(3)==null?null:new BigDecimal(map2.get(3).toString()));
						cashDrawRecord.setUsergetamount(map2.get(4)==null?null:new BigDecimal(map2.get(4).toString()));
						cashDrawRecord.setAuditnote(map2.get(5)==null?null:map2.get(5).toString());
						// The creation time string is converted by
						// RadarDateUtil.getLocalTimeFromUTCStr using the pattern yyyy-MM-dd
						// HH:mm:ss.
						cashDrawRecord.setCreatedate(map2.get(6)==null?null:RadarDateUtil.getLocalTimeFromUTCStr(map2.get(6).toString(),"yyyy-MM-dd HH:mm:ss"));
						cashDrawRecord.setRadarhash(map2.get(7)==null?null:map2.get(7).toString());
						cashDrawRecord.setReturnhash(map2.get(8)==null?null:map2.get(8).toString());					
						recordList.add(cashDrawRecord);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	        return recordList;
		}else {
			logger.info("查询提现记录,调用雷达实验室签名失败");
			return null;
		}	
	}
	
	/**
	 * Looks up one withdrawal record by hash and maps row 1 of the reply with the same column
	 * layout as the list query.
	 */
	public static CashDrawRecord queryDrawRecord(String hash,String cookie){
		CashDrawRecord cashDrawRecord=null;
        MsgData msgData=new MsgData();
        msgData.setAction("1009");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.HASH, hash);
        // An empty hash ends the call with null before the time field is added or anything is
        // signed.
        if(StringUtil.isEmpty(hash)){
        	logger.info("根据hash查询提现记录,hash不能为空");
        	return null;      	
        }
        msgData.put(Fields.TIME,msgData.getTime());
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));       
        RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
        if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
        	Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			
			try {
				List<Object> data=null;
				List<Object>map2=null;
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				data=JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
				// Needs at least two entries in "data"; otherwise the record stays null and null
				// is returned.
				if(data!=null&& data.size()>1){
					map2=JSON.parseArray(JSON.toJSONString(data.get(1)));
					cashDrawRecord=new CashDrawRecord();
					cashDrawRecord.setDrawaccountid(map2.get(0)==null?null:map2.get(0).toString());
					cashDrawRecord.setState(map2.get(1)==null?null:Short.valueOf(map2.get(1).toString()));
					cashDrawRecord.setDrawamount(map2.get(2)==null?null:new BigDecimal(map2.get(2).toString()));
					cashDrawRecord.setFeeamount(map2.get(3)==null?null:new BigDecimal(map2.get(3).toString()));
					cashDrawRecord.setUsergetamount(map2.get(4)==null?null:new BigDecimal(map2.get(4).toString()));
					cashDrawRecord.setAuditnote(map2.get(5)==null?null:map2.get(5).toString());
					cashDrawRecord.setCreatedate(map2.get(6)==null?null:RadarDateUtil.getLocalTimeFromUTCStr(map2.get(6).toString(),"yyyy-MM-dd HH:mm:ss"));
					cashDrawRecord.setRadarhash(map2.get(7)==null?null:map2.get(7).toString());
					cashDrawRecord.setReturnhash(map2.get(8)==null?null:map2.get(8).toString());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	        return cashDrawRecord;
		}else {
			logger.info("查询提现记录,调用雷达实验室签名失败");
			return null;
		}	
	}
	/**
	 * 查询绑定的提现银行卡信息
	 * @param cookie
	 */
	public static UserDrawAccount queryBankAccount(String cookie){
		// Queries the bound withdrawal account; the request carries only the action code and time.
		UserDrawAccount drawAccount=null;
        MsgData msgData=new MsgData();
        msgData.setAction("1003");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.TIME,msgData.getTime());
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
        if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
        	Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			
			try {
				List<Object> data=null;
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				data=JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
				// Row mapping is shared with the add and update calls through getUserDrawAccount.
				drawAccount=getUserDrawAccount(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
	        // Null when the reply has no account row or the post failed, and also null on signing
	        // failure in the else branch.
	        return drawAccount;
		}else {
			logger.info("查询绑定的提现银行卡信息,调用雷达实验室签名失败");
			return null;
		}	
	}
	
	/**
	 * Maps row 1 of a gateway "data" array onto a UserDrawAccount; returns null when data is null,
	 * has fewer than two entries, or row 1 is empty.
	 */
	public static UserDrawAccount getUserDrawAccount(List<Object> data){
		UserDrawAccount drawAccount=null;
		List<Object>map2=null;
		if(data!=null&& data.size()>1){
			// Row 1 is converted to a list through a JSON round trip, whatever type fastjson
			// produced for it.
			map2=JSON.parseArray(JSON.toJSONString(data.get(1)));
			
		}
		if(map2!=null&& map2.size()>0){
			drawAccount=new UserDrawAccount();
			// Columns are positional: 0 account id, 1 radar address, 2 real name, 3 bank name, 4
			// full bank name, 5 account number, 6 state, 7 province, 8 city, 9 creation time.
			drawAccount.setAccountid(map2.get(0)==null?null:map2.get(0).toString());
			drawAccount.setRadaraddress(map2.get(1)==null?null:map2.get(1).toString());
			drawAccount.setRealname(map2.get(2)==null?null:map2.get(2).toString());
			drawAccount.setBankname(map2.get(3)==null?null:map2.get(3).toString());
			drawAccount.setBankfullname(map2.get(4)==null?null:map2.get(4).toString());
			drawAccount.setAccountnum(map2.get(5)==null?null:map2.get(5).toString());
			// A missing state becomes -1 rather than null, so callers always get a numeric state.
			drawAccount.setState(map2.get(6)==null?-1:Short.valueOf(map2.get(6).toString()));
			drawAccount.setProvincename(map2.get(7)==null?null:map2.get(7).toString());
			drawAccount.setCityname(map2.get(8)==null?null:map2.get(8).toString());
			// The creation time goes through the same getLocalTimeFromUTCStr conversion with the
			// pattern yyyy-MM-dd HH:mm:ss as the withdrawal records.
			drawAccount.setCreatedate(map2.get(9)==null?null:RadarDateUtil.getLocalTimeFromUTCStr(map2.get(9).toString(),"yyyy-MM-dd HH:mm:ss"));

			
		}
		return drawAccount;				
	}
	
	/**
	 * 查询网关账号提现法币的地址
	 * @param cookie
	 */
	public static String  queryCNYGatewayDrawAddress(String cookie){
        // Asks the gateway for its fiat withdrawal address; this request is not signed.
        MsgData msgData=new MsgData();
        msgData.setAction("1004");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.TIME,msgData.getTime());
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        Map<String,String> param=new HashedMap();
		// sign and pubkey are sent as null, so only the serialized message carries information.
		param.put("sign",null);
		param.put("pubkey",null);
		param.put("msg",msg.getMsg());
		
		String radarAddress=null;
		try {	
			List<Object> data1=null;
			List<Object>data2=null;	
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url,param,null);
			MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data1=JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
			// The address is the first value of row 1; with no such row, or when the post throws
			// IOException, null is returned.
			if(data1!=null&& data1.size()>1){
				data2=JSON.parseArray(JSON.toJSONString(data1.get(1)));
			}
			if(data2!=null&&data2.size()>0){
				radarAddress=data2.get(0).toString();	
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return radarAddress;
	}
	
	/**
	 * Reads the gateway's own bank account details; like the address query it posts without a
	 * signature.
	 */
	public static UserDrawAccount  queryCNYGatewayBankAccount(String cookie){
		MsgData msgData=new MsgData();
		// Created before the request, so a UserDrawAccount object is returned even when the reply
		// holds no row, with all fields left unset.
		UserDrawAccount account=new UserDrawAccount();
		msgData.setAction("1011");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.TIME,msgData.getTime());
		Msg msg=new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		Map<String,String> param=new HashedMap();
		param.put("sign",null);
		param.put("pubkey",null);
		param.put("msg",msg.getMsg());
		try {	
			List<Object> data1=null;
			List<Object>data2=null;	
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url,param,null);
			MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data1=JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
			if(data1!=null&& data1.size()>1){
				data2=JSON.parseArray(JSON.toJSONString(data1.get(1)));
			}
			if(data2!=null&&data2.size()>0){
				// This reply uses a different column order from getUserDrawAccount: 0 province, 1
				// city, 2 bank name, 3 full bank name, 4 account number, 5 real name.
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
		return account;
	}
	/**
	 * 网关提现APP提现法币的银行卡信息
	 * @param account
	 */
	public static UserDrawAccount addDrawBankAccount(UserDrawAccount account,String cookie){
        // Binds a withdrawal bank account; the payload copies six fields from the given account,
        // which must not be null.
        MsgData msgData=new MsgData();
        msgData.setAction("1005");
        msgData.initNewDateTime(new Date());
        // Only bank name, full bank name, province, city, card number and account name are sent;
        // account id, state and radar address are not.
        msgData.put(Fields.BANK_NAME, account.getBankname());
        msgData.put(Fields.BANK_FULLNAME, account.getBankfullname());
        msgData.put(Fields.province, account.getProvincename());
        msgData.put(Fields.city, account.getCityname());
        msgData.put(Fields.BANK_CardNumber, account.getAccountnum());
        msgData.put(Fields.ACCOUNT_NAME, account.getRealname());
        msgData.put(Fields.TIME,msgData.getTime());
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        // Same signing with up to four attempts as the queries.
        RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
        if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
        	Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			
			RadarHttpClient.Response response = null;
			UserDrawAccount drawAccount = null;
			try {
				List<Object> data=null;
				response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				// A code of "1" means success and its data is mapped to the stored account; any
				// other code is logged with the gateway's message and null is returned.
				if(msgMap.get("code").equals("1")){
					data = JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
					drawAccount=getUserDrawAccount(data);
				}else{
					logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return drawAccount;
		}else {
			logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
			return null;
		}	
	}
	
	
	
	/**
	 * 网关更改APP提现法币的银行卡信息
	 */
	public static UserDrawAccount updateDrawBankAccount(UserDrawAccount account,String cookie){
		// Updates the bound account with the same six fields and the same reply handling as
		// addDrawBankAccount, differing only in its action code.
		MsgData msgData=new MsgData();
		msgData.setAction("1006");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.BANK_NAME, account.getBankname());
		msgData.put(Fields.BANK_FULLNAME, account.getBankfullname());
		msgData.put(Fields.province, account.getProvincename());
		msgData.put(Fields.city, account.getCityname());
		msgData.put(Fields.BANK_CardNumber, account.getAccountnum());
		msgData.put(Fields.ACCOUNT_NAME, account.getRealname());
		msgData.put(Fields.TIME,msgData.getTime());
	
		Msg msg=new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
		if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			RadarHttpClient.Response response = null;
			UserDrawAccount drawAccount = null;
			try {
				List<Object> data = null;
				response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				// On a non-"1" code the account stays null, so null is returned both for gateway
				// rejection and for signing failure.
				if(msgMap.get("code").equals("1")){
					data = JSON.parseArray(JSON.toJSONString( msgMap.get("data")));
					drawAccount = getUserDrawAccount(data);
				}else{
					logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return drawAccount;
		}else {
			msgData=new MsgData();
			msgData.put(Fields.MESSAGE,"调用雷达实验室签名失败");
			return null;
		}	
	}
	/**
	 * APP申请充值法币
	 * @param map
	 */
	public static MsgData cashDeposit(Map<String, Object> map){
        // Requests a deposit; the caller's map must hold the amount and order entries under the
        // same Fields keys that are sent.
        MsgData msgData=new MsgData();
        msgData.setAction("1007");
        msgData.initNewDateTime(new Date());		 
        // Values are copied as the caller supplied them, without type conversion or checks.
        msgData.put(Fields.DEPOSIT_AMOUNT, map.get(Fields.DEPOSIT_AMOUNT));
        msgData.put(Fields.ORADE, map.get(Fields.ORADE));
        msgData.put(Fields.TIME,msgData.getTime());
    
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        // Signing happens inside Msg, so no cookie or RadarTradeUtil call is needed, and the
        // signature and public key come from msg afterwards.
        msg.sign("");
        Map<String,Object> param=new HashedMap();
		param.put("sign",msg.getSign());
		param.put("pubkey",msg.getPubKey());
		param.put("msg",msg.getMsg());

		// Posts with HttpClientUtil.post, which returns the body as a string, rather than
		// RadarHttpClient.
		String res = HttpClientUtil.post(url,param);
		MsgData resMap=JSON.parseObject(res, MsgData.class);
		// The parsed reply is returned as-is; the caller must inspect its "msg" entry to learn
		// whether the deposit was accepted.
		return resMap;
	}

	/**
	 * Submits an offline deposit and reports the result as a string: "1" when the gateway accepts
	 * it, "-1" when it rejects it or the post throws IOException, and null when signing fails.
	 */
	public static String cashLineDeposit(CashDepositRecord record,String cookie){
		MsgData msgData=new MsgData();
		msgData.setAction("1012");
		msgData.initNewDateTime(new Date());
		// Both the payer's bank details and the receiving CNY bank details from the record are
		// sent with the amount and order id.
		msgData.put(Fields.DEPOSIT_AMOUNT, record.getDepositamount());
		msgData.put(Fields.ORADE, record.getOrderid());
		msgData.put(Fields.BANK_NAME, record.getBankname());
		msgData.put(Fields.BANK_CardNumber, record.getBankaccount());
		msgData.put(Fields.ACCOUNT_NAME, record.getRealname());
		msgData.put(Fields.CNY_BANK_NAME, record.getCnyBankName());
		msgData.put(Fields.CNY_BANK_CardNumber, record.getCnyBankCardNumber());
		msgData.put(Fields.CNY_ACCOUNT_NAME, record.getCnyAccountName());
		msgData.put(Fields.TIME,msgData.getTime());

		Msg msg=new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult!=null){
					break;
				}
			}
		}
		if (radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			Map<String, String> signResult =  (Map<String, String>)radarResult.getResultMap().get("result");
			Map<String,String> param=new HashedMap();
			param.put("sign",signResult.get("message"));
			param.put("pubkey",signResult.get("pub_key"));
			param.put("msg",msg.getMsg());
			RadarHttpClient.Response response = null;
			try {
				response = RadarHttpClient.postByResponse(url,param,null);
				MsgData resMap=JSON.parseObject(response.getResponseString(), MsgData.class);
				Map msgMap=JSON.parseObject(resMap.get("msg").toString(), Map.class);
				// Only a "code" of "1" counts as accepted; the reply's data is not read.
				if(msgMap.get("code").equals("1")){
					return "1";
				}else{
					logger.info("申请线下充值,message："+msgMap.get("message"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after a rejected code or a caught IOException.
			return "-1";
		}else {
			logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
			return null;
		}
	}
	/**
	 * 取消充值订单
	 * @param map
	 */
	public static MsgData cancelDepositOrder(Map<String, Object> map){
        // Cancels a deposit order identified by the order value in the caller's map, signing
        // locally like cashDeposit.
        MsgData msgData=new MsgData();
        msgData.setAction("1008");
        msgData.initNewDateTime(new Date());
        msgData.put(Fields.ORADE, map.get(Fields.ORADE));
        msgData.put(Fields.TIME,msgData.getTime());
 
        Msg msg=new Msg();
        msg.setMsg(JSON.toJSONString(msgData));
        msg.sign("");
        Map<String,Object> param=new HashedMap();
		param.put("sign",msg.getSign());
		param.put("pubkey",msg.getPubKey());
		param.put("msg",msg.getMsg());
		
		String res = HttpClientUtil.post(url,param);
		MsgData resMap=JSON.parseObject(res, MsgData.class);
		// As with cashDeposit, the reply is returned unparsed beyond its outer layer, so success
		// must be judged by the caller.
		return resMap;
	}
	

}
