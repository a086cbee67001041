/*
 * Builds gateway requests, posts them to one configured URL, and turns the row-based replies into
 * deposit, withdrawal and bank-account objects. Each method fills a MsgData with an action code, a
 * timestamp and its own fields, and serializes it to JSON. For most actions it then gets a
 * signature and public key from RadarTradeUtil.sign using the caller's cookie, and posts sign,
 * pubkey and msg through RadarHttpClient. Replies hold a JSON string under "msg" whose "data" is a
 * list of rows; row 0 is never read as a record. The two gateway lookups post with null signature
 * fields, and cashDeposit and cancelDepositOrder sign through Msg itself and post through
 * HttpClientUtil.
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
 * 网关的接口工具类
 */
public class HKDGatewayUtil {

	private static final Logger logger = Logger.getLogger(HKDGatewayUtil.class);

	/**
	 * Read once when the class loads from the Config key, so a changed setting needs a restart;
	 * every request in this class, signed or not, is posted to this single URL.
	 */
	private static String url = Config.getValue("HKD.radar2HKD");

	/**
	 * 根据日期查询充值记录列表
	 * @param startDate
	 * @param endDate
	 * @param page
	 * @param pageSize
	 * @param cookie
	 * @return
	 */
	public static List<CashDepositRecord>  queryDepositRecordList(Date startDate, Date endDate,int page,int pageSize,String cookie){
		//构造MsgData
		MsgData msgData = new MsgData();
		// The action code is the only thing that tells the gateway which operation to run; the
		// request is stamped with the current date before any field is added, and the TIME field
		// below copies getTime() from that stamp.
		msgData.setAction("1001".toString());	//设置action值为1001	
		msgData.initNewDateTime(new Date()); //设置时间
		// The value stored for each bound is whatever setDateTime returns for the given date, so
		// both bounds and the request time share MsgData's own date handling.
		msgData.put(Fields.STARTDATE, msgData.setDateTime(startDate)); //根据时间查询
		msgData.put(Fields.ENDDATE, msgData.setDateTime(endDate));//根据时间查询
		msgData.put(Fields.page, page);
		msgData.put(Fields.pageSize, pageSize);
		msgData.put(Fields.TIME, msgData.getTime());

		Msg msg = new Msg();
		// This JSON text is both what gets signed and what is sent as "msg", so msgData must not
		// change after this point or the signature would cover different text.
		msg.setMsg(JSON.toJSONString(msgData));

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		// One first call plus at most three retries, so at most four sign attempts; the loop stops
		// at the first non-null result, and a non-null result whose status is not "success" is not
		// retried.
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		// The signature is used only when the result map has both "result" and "status" keys and
		// status equals "success"; otherwise nothing is posted and the caller gets null rather
		// than an empty list.
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询充值记录,调用雷达实验室签名失败");
			return  null;
		}

		// The signer's "message" entry becomes the posted sign and its "pub_key" entry the pubkey;
		// a missing entry is posted as a null value.
		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());

		CashDepositRecord cashDepositRecord  = null;
		List<CashDepositRecord> recordList = new ArrayList<CashDepositRecord>();
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			// The reply is parsed in three steps: the body into MsgData, its "msg" entry (itself
			// JSON text) into a Map, and that map's "data" value re-serialized and parsed as a
			// list of rows.
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString((msgMap.get("data"))));
			// Rows are read from index 1 on: a data list of size 3 yields two records, from
			// indexes 1 and 2, while size 0 or 1 yields an empty list.
			if(data != null && data.size()>1){
				for (int i = 1 ; i < data.size(); i++) {
					data2 = JSON.parseArray(JSON.toJSONString(data.get(i)));
					cashDepositRecord  = new CashDepositRecord();
					// Column order is 0 order id, 1 deposit amount, 2 state, 3 hash, 4 creation time, 5 bank
					// name, 6 real name; the record keeps the order id, amount, bank name and real name.
					cashDepositRecord.setOrderid(data2.get(0)==null? null: data2.get(0).toString());
					// The amount goes through its string form into BigDecimal, so text that is not
					// a number throws NumberFormatException, which the IOException handler below
					// does not catch.
					cashDepositRecord.setDepositamount(data2.get(1)==null? null: new BigDecimal(data2.get(1).toString()));
					cashDepositRecord.setBankname(data2.get(5)==null? null: data2.get(5).toString());
					cashDepositRecord.setRealname(data2.get(6)==null? null: data2.get(6).toString());
					recordList.add(cashDepositRecord);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return recordList;
	}

	/**
	 * 根据hash查询充值记录,主要是查询状态
	 * @param hash
	 * @param cookie
	 * @return
	 */
	public static CashDepositRecord queryDepositRecord(String hash,String cookie){
		//构造MsgData
		MsgData msgData = new MsgData();
		// The hash is put into the payload before it is checked; an empty hash returns null before
		// any signing or posting happens.
		msgData.setAction("1010"); //设置action值为1010
		msgData.initNewDateTime(new Date()); //设置时间
		msgData.put(Fields.HASH, hash); //设置hash
		if(StringUtil.isEmpty(hash)){
			logger.info("根据hash查询充值记录,hash不能为空");
			return  null;
		}

		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询充值记录,调用雷达实验室签名失败");
			return  null;
		}

		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());

		CashDepositRecord cashDepositRecord  = null;
		List<CashDepositRecord> recordList = new ArrayList<CashDepositRecord>();
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString((msgMap.get("data"))));
			if(data != null && data.size()>1){
				// Only the row at index 1 is read, so any further rows in the reply are ignored.
				data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
				cashDepositRecord  = new CashDepositRecord();
				cashDepositRecord.setOrderid(data2.get(0)==null? null: data2.get(0).toString());
				cashDepositRecord.setDepositamount(data2.get(1)==null? null: new BigDecimal(data2.get(1).toString()));
				cashDepositRecord.setBankname(data2.get(5)==null? null: data2.get(5).toString());
				cashDepositRecord.setRealname(data2.get(6)==null? null: data2.get(6).toString());
				recordList.add(cashDepositRecord);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the reply has fewer than two rows, when the post throws IOException, or when
		// signing failed earlier.
		return cashDepositRecord;
	}

	/**
	 * 根据日期查询提现记录列表
	 * @param startDate
	 * @param endDate
	 * @param page
	 * @param pageSize
	 * @param cookie
	 * @return
	 */
	public static List<CashDrawRecord> queryDrawRecordList(Date startDate, Date endDate,int page,int pageSize,String cookie){
		List<CashDrawRecord> recordList = new ArrayList<CashDrawRecord>();
		CashDrawRecord cashDrawRecord = null;
		//构造MsgData
		MsgData msgData = new MsgData();
		// Same request shape as the deposit list query, differing only in action code and in how
		// each row is mapped.
		msgData.setAction("1002"); //设置action值为1002
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.STARTDATE, msgData.setDateTime(startDate));
		msgData.put(Fields.ENDDATE, msgData.setDateTime(endDate));
		msgData.put(Fields.page, page);
		msgData.put(Fields.pageSize, pageSize);
		msgData.put(Fields.TIME, msgData.getTime());

		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询提现记录,调用雷达实验室签名失败");
			return  null;
		}

		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());
		try {
			List<Object> data =null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			if(data != null && data.size() >1){
				// Each row must hold at least nine columns, indexes 0 through 8; a shorter row
				// throws IndexOutOfBoundsException, which escapes the IOException handler.
				for (int i =1; i<data.size();i++){
					data2 = JSON.parseArray(JSON.toJSONString(data.get(i)));
					cashDrawRecord = new CashDrawRecord();
					//获取提现账户id
					cashDrawRecord.setDrawaccountid(data2.get(0)==null? null: data2.get(0).toString());
					//获取提现记录state
					cashDrawRecord.setState(data2.get(1)==null? null: Short.valueOf(data2.get(1).toString()));
					//获取提现记录提现金额
					cashDrawRecord.setDrawamount(data2.get(2)==null? null: new BigDecimal(data2.get(2).toString()));
					//获取提现记录手续费
					cashDrawRecord.setFeeamount(data2.get(3)==null? null: new BigDecimal(data2.get(3).toString()));
					//获取提现记录到账金额
					cashDrawRecord.setUsergetamount(data2.get(4)==null? null: new BigDecimal(data2.get(4).toString()));
					//获取提现记录备注
					cashDrawRecord.setAuditnote(data2.get(5)==null? null: data2.get(5).toString());
					//获取提现记录创建日期
					cashDrawRecord.setCreatedate(data2.get(6)==null? null: RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(),"yyyy-MM-dd HH:mm:ss"));
					//雷达发起hash
					cashDrawRecord.setRadarhash(data2.get(7)==null? null: data2.get(7).toString());
					//获取提现记录返回hash
					cashDrawRecord.setReturnhash(data2.get(8)==null? null: data2.get(8).toString());
					// The result may be empty but is only null when signing failed.
					recordList.add(cashDrawRecord);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recordList;
	}

	/**
	 *  根据hash查询提现记录,
	 * @param hash
	 * @param cookie
	 * @return
	 */
	public static CashDrawRecord queryDrawRecord(String hash,String cookie){
		CashDrawRecord cashDrawRecord = null;
		//构造MsgData
		MsgData msgData = new MsgData();
		msgData.setAction("1009");
		msgData.initNewDateTime(new Date()); //设置时间
		msgData.put(Fields.HASH, hash); //设置hash
		// Empty hash is rejected before the TIME field is added or anything is signed.
		if(StringUtil.isEmpty(hash)){
			logger.info("根据hash查询提现记录,hash不能为空");
			return  null;
		}
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询提现记录,调用雷达实验室签名失败");
			return  null;
		}

		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			if(data != null && data.size() >1 ){
				// As with the deposit lookup, only the row at index 1 becomes a record, and it
				// must have nine columns.
				data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
				cashDrawRecord = new CashDrawRecord();
				cashDrawRecord.setDrawaccountid(data2.get(0)==null? null: data2.get(0).toString());
				// Short.valueOf needs integer text within the short range, -32768 to 32767;
				// anything else throws NumberFormatException.
				cashDrawRecord.setState(data2.get(1)==null? null: Short.valueOf(data2.get(1).toString()));
				cashDrawRecord.setDrawamount(data2.get(2)==null? null: new BigDecimal(data2.get(2).toString()));
				cashDrawRecord.setFeeamount(data2.get(3)==null? null: new BigDecimal(data2.get(3).toString()));
				cashDrawRecord.setUsergetamount(data2.get(4)==null? null: new BigDecimal(data2.get(4).toString()));
				cashDrawRecord.setAuditnote(data2.get(5)==null? null: data2.get(5).toString());
				// The creation time text is converted by RadarDateUtil.getLocalTimeFromUTCStr
				// using the same pattern as the list query.
				cashDrawRecord.setCreatedate(data2.get(6)==null? null: RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(), "yyyy-MM-dd HH:mm:ss"));
				cashDrawRecord.setRadarhash(data2.get(7)==null? null: data2.get(7).toString());
				cashDrawRecord.setReturnhash(data2.get(8)==null? null: data2.get(8).toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return cashDrawRecord;
	}

	/**
	 * 查询绑定的提现银行卡信息，json转MsgData对象，获取用户提现账户信息
	 */
	public static UserDrawAccount queryBankAccount(String cookie){
		UserDrawAccount drawAccount = null;
		//构造MsgData
		MsgData msgData = new MsgData();
		// Carries no fields beyond the action and TIME; the user is identified only through the
		// cookie used for signing.
		msgData.setAction("1003");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询绑定的提现银行卡信息,调用雷达实验室签名失败");
			return  null;
		}

		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());
		try {
			List<Object> data = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			// Parsing is shared with the bind and update calls, so all three expect the same
			// ten-column row layout.
			drawAccount = getUserDrawAccount(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawAccount;
	}

	/**
	 * 获取用户银行卡信息
	 * @param data
	 * @return
	 */
	public static UserDrawAccount getUserDrawAccount(List<Object> data){
		// Returns null unless data has at least two rows and the row at index 1 has at least one
		// column; that row must then have ten columns, indexes 0 through 9, or an
		// IndexOutOfBoundsException is thrown.
		UserDrawAccount drawAccount = null;
		List<Object> data2 = null;
		if (data != null && data.size() >1){
			data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
		}
		if(data2 !=  null && data2.size() >0){
			drawAccount =new UserDrawAccount();
			drawAccount.setAccountid(data2.get(0)==null? null: data2.get(0).toString());
			drawAccount.setRadaraddress(data2.get(1)==null? null: data2.get(1).toString());
			drawAccount.setRealname(data2.get(2)==null? null: data2.get(2).toString());
			drawAccount.setBankname(data2.get(3)==null? null: data2.get(3).toString());
			drawAccount.setBankfullname(data2.get(4)==null? null: data2.get(4).toString());
			drawAccount.setAccountnum(data2.get(5)==null? null: data2.get(5).toString());
			// Unlike every other column, a null state is stored as -1 instead of null, so callers
			// see -1 for an unknown state.
			drawAccount.setState(data2.get(6)==null? -1: Short.valueOf(data2.get(6).toString()));
			drawAccount.setProvincename(data2.get(7)==null? null: data2.get(7).toString());
			drawAccount.setCityname(data2.get(8)==null? null: data2.get(8).toString());
			drawAccount.setCreatedate(data2.get(9)==null? null : RadarDateUtil.getLocalTimeFromUTCStr(data2.get(9).toString(), "yyyy-MM-dd HH:mm:ss"));

		}
		return drawAccount;
	}

	/**
	 * 获取网关提现地址
	 */
	public static String queryCNYGatewayDrawAddress(String cookie){
		//构造MsgData
		MsgData msgData = new MsgData();
		// This action is posted without a signature: sign and pubkey are sent as null and the
		// cookie argument is not used.
		msgData.setAction("1004");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));

		//不签名，sign和pubkey为空
		Map<String, String> param = new HashedMap();
		// HashedMap accepts null values, so both keys are present in the posted map with no value.
		param.put("sign",null);
		param.put("pubkey",null);
		param.put("msg",msg.getMsg());
		String radarAddress =null;
		try {
			List<Object> data1 =null;
			List<Object> data2 =null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data1 = JSON.parseArray(JSON.toJSONString((msgMap.get("data"))));
			// The address is the first column of the row at index 1; it stays null when the reply
			// has fewer than two rows or that row is empty.
			if(data1 != null && data1.size() >1)
				data2 = JSON.parseArray(JSON.toJSONString(data1.get(1)));
			if(data2!= null && data2.size()>0)
				radarAddress = data2.get(0).toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return radarAddress;
	}

	/**
	 * 获取网关提现银行卡信息
	 * @return
	 */
	public static UserDrawAccount queryCNYGatewayBankAccount(String cookie){
		MsgData msgData = new MsgData();
		// Created before the request, so the method returns a non-null object even when the post
		// fails or the reply has no usable row; callers then get an account whose fields are all
		// unset.
		UserDrawAccount account = new UserDrawAccount();
		msgData.setAction("1011");  //设置action值为1011
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		Map<String, String> param = new HashedMap();
		// Like the address lookup, this is posted unsigned and the cookie is not used.
		param.put("sign",null);
		param.put("pubkey",null);
		param.put("msg",msg.getMsg());
		try {
			List<Object> data1 =null;
			List<Object> data2 =null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data1 = JSON.parseArray(JSON.toJSONString((msgMap.get("data"))));
			if(data1 != null && data1.size() >1)
				data2 = JSON.parseArray(JSON.toJSONString(data1.get(1)));
			// This row has its own six-column order (province, city, bank, branch, card number,
			// name), unlike the ten-column layout read by getUserDrawAccount, so it must not be
			// parsed with that method.
			if(data2 != null && data2.size()>0){
				account.setProvincename(data2.get(0)==null?null:data2.get(0).toString()); //获取省
				account.setCityname(data2.get(1)==null?null:data2.get(1).toString());     //获取市
				account.setBankname(data2.get(2)==null?null:data2.get(2).toString());     //获取银行
				account.setBankfullname(data2.get(3)==null?null:data2.get(3).toString()); //获取支行
				account.setAccountnum(data2.get(4)==null?null:data2.get(4).toString());   //获取银行卡账号
				account.setRealname(data2.get(5)==null?null:data2.get(5).toString());     //获取用户姓名
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return account;
	}

	/**
	 * 绑定提现银行卡信息
	 */
	public static UserDrawAccount addDrawBankAccount(UserDrawAccount account,String cookie){

		//构造MsgData
		MsgData msgData = new MsgData();
		// The account is read field by field, so a null account throws NullPointerException before
		// any request is built.
		msgData.setAction("1005"); //设置action值为1005
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.BANK_NAME, account.getBankname());
		msgData.put(Fields.BANK_FULLNAME, account.getBankfullname());
		msgData.put(Fields.province, account.getProvincename());
		msgData.put(Fields.city, account.getCityname());
		msgData.put(Fields.BANK_CardNumber, account.getAccountnum());
		msgData.put(Fields.ACCOUNT_NAME, account.getRealname());
		msgData.put(Fields.TIME, msgData.getTime());

		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
			return  null;
		}

		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());
		RadarHttpClient.Response response = null;
		UserDrawAccount drawAccount = null;
		try {
			List<Object> data = null;
			response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			// Only a "code" equal to the string "1" counts as success; a missing code throws
			// NullPointerException, which the IOException handler does not catch.
			if(msgMap.get("code").equals("1")){
				data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
				// On success the reply carries the stored account in the same row layout as
				// queryBankAccount, and that account is returned; on rejection the gateway message
				// is logged and null is returned.
				drawAccount = getUserDrawAccount(data);
			}else{
				logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawAccount;
	}


	/**
	 * 修改提现银行卡信息，传入参数account，cookie
	 */
	public static  UserDrawAccount updateDrawBankAccount(UserDrawAccount account,String cookie){
		//构造MsgData
		MsgData msgData = new MsgData();
		// Sends exactly the same fields as the bind call; only the action code differs.
		msgData.setAction("1006"); //设置action值为1006
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.BANK_NAME, account.getBankname());
		msgData.put(Fields.BANK_FULLNAME, account.getBankfullname());
		msgData.put(Fields.province, account.getProvincename());
		msgData.put(Fields.city, account.getCityname());
		msgData.put(Fields.BANK_CardNumber, account.getAccountnum());
		msgData.put(Fields.ACCOUNT_NAME, account.getRealname());
		msgData.put(Fields.TIME, msgData.getTime());

		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		// On signing failure the method returns null without posting, the same outcome as a
		// rejected update, so callers cannot tell the two apart.
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			msgData =new MsgData();
			msgData.put(Fields.MESSAGE, "调用雷达实验室签名失败");
			return  null;
		}

		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());
		RadarHttpClient.Response response = null;
		UserDrawAccount drawAccount = null;
		try {
			List<Object> data = null;
			response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			// Same success rule as the bind call: only the string "1" as code leads to parsing the
			// returned account.
			if(msgMap.get("code").equals("1")){
				data = JSON.parseArray(JSON.toJSONString((msgMap.get("data"))));
				drawAccount = getUserDrawAccount(data);
			}else{
				logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return drawAccount;
	}

	/**
	 * 充值
	 */
	public static  MsgData cashDeposit(Map<String, Object> map){

		// No cookie is taken here: instead of the remote signer, the Msg object signs itself and
		// its sign and public key are read back for the post.
		MsgData msgData = new MsgData();
		msgData.setAction("1007");//设置action值为1007
		msgData.initNewDateTime(new Date());
		// Amount and order id are taken from the caller's map under the same Fields keys they are
		// sent with, so the caller must use those keys.
		msgData.put(Fields.DEPOSIT_AMOUNT, map.get(Fields.DEPOSIT_AMOUNT));  //充值金额
		msgData.put(Fields.ORADE, map.get(Fields.ORADE));                    //订单号
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		msg.sign("");

		Map<String, Object> param = new HashedMap();
		param.put("sign",msg.getSign());
		param.put("pubkey",msg.getPubKey());
		param.put("msg",msg.getMsg());

		// The reply body is parsed into MsgData and returned whole, without checking its code; the
		// caller must inspect it.
		String res = HttpClientUtil.post(url, param);
		MsgData resMap = JSON.parseObject(res, MsgData.class);
		return resMap;

	}

	/**
	 * Submits a deposit record with both the payer's bank details and the receiving CNY bank
	 * details, and returns "1" when the gateway answers with code "1", "-1" when it rejects the
	 * request or the post throws IOException, and null when signing fails.
	 */
	public static String cashLineDeposit(CashDepositRecord record,String cookie){
		//构造MsgData
		MsgData msgData = new MsgData();
		msgData.setAction("1012"); //设置action值为1012
		msgData.initNewDateTime(new Date());
		// The record is read field by field, so a null record throws NullPointerException before
		// signing.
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

		//网关签名
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if (radarResult == null){
			for (int i =0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult != null){
					break;
				}
			}
		}
		if(radarResult == null || !radarResult.getResultMap().containsKey("result")
				|| !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
			return  null;
		}

		Map<String,String> signResult = (Map<String,String>)radarResult.getResultMap().get("result");
		Map<String, String> param = new HashedMap();
		param.put("sign",signResult.get("message"));
		param.put("pubkey",signResult.get("pub_key"));
		param.put("msg",msg.getMsg());
		RadarHttpClient.Response response = null;
		try {
			response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			// Success returns straight from inside the try; every other path that gets a reply
			// falls through to "-1".
			if(msgMap.get("code").equals("1")){
				return "1";
			}else{
				logger.info("申请线下充值"+",message："+msgMap.get("message"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/**
	 * 取消充值
	 */
	public static  MsgData cancelDepositOrder(Map<String, Object> map){
		//构造MsgData
		MsgData msgData = new MsgData();
		// Same local-signing flow as cashDeposit, but the payload carries only the order id to
		// cancel.
		msgData.setAction("1008");//设置action值为1008
		msgData.initNewDateTime(new Date());

		msgData.put(Fields.ORADE, map.get(Fields.ORADE)); //设置订单号
		msgData.put(Fields.TIME, msgData.getTime());

		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		msg.sign("");

		Map<String, Object> param = new HashedMap();
		param.put("sign",msg.getSign());
		param.put("pubkey",msg.getPubKey());
		param.put("msg",msg.getMsg());

		// As with cashDeposit, the parsed reply is handed back unchecked; a null or malformed body
		// yields whatever JSON.parseObject produces for it.
		String res = HttpClientUtil.post(url, param);
		MsgData resMap = JSON.parseObject(res, MsgData.class);
		return resMap;
	}
}
