/*
 * Static helpers for a CNY deposit and withdrawal gateway, all posting to one shared address and
 * differing mainly in the action code and fields they put into a MsgData request. Most calls
 * serialize the request to JSON, sign it through RadarTradeUtil.sign with the caller's cookie, and
 * post the signature, public key and message through RadarHttpClient. Two queries post with null
 * signature and key, and two others sign locally with Msg.sign and post through HttpClientUtil
 * instead. Responses are unwrapped in layers: body to MsgData, its "msg" entry to a Map, that
 * map's "data" to an array whose element 0 is skipped. Signing failure gives null, while an
 * IOException is printed and the method falls through with whatever it had built.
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
 * cny充值提现网关接口
 */
public class CNYGatewayUtil{

	private static final Logger logger = Logger.getLogger(CNYGatewayUtil.class);

	/**
	 * Every request in the class posts here; the action code inside the message, not the path,
	 * selects the gateway operation.
	 */
	private static String url = "http://localhost:8080/puregateway/api/datang.cl";//cny充值提现网关地址

	//查询充值记录
	public static List<CashDepositRecord> queryDepositRecordList(Date startDate,Date endDate,int page, int pageSize,String cookie){
		// Asks for deposit records (action 1001) between two dates, page by page. Returns a list
		// of records, an empty list when data has no element past index 0 or the post throws
		// IOException, and null when signing never succeeds.
		MsgData msgData = new MsgData();
		msgData.setAction("1001");
		// The date is initialised before getTime is read for the TIME field, an order each request
		// builder here keeps.
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.STARTDATE, msgData.setDateTime(startDate));
		msgData.put(Fields.ENDDATE, msgData.setDateTime(endDate));
		msgData.put(Fields.page, page);
		msgData.put(Fields.pageSize, pageSize);
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		// This JSON string is both what gets signed and what is posted as "msg", so the request
		// must be complete before this point.
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		// One first attempt plus up to three retries, so sign runs at most four times. Example:
		// null, null, then a result means three calls and the loop breaks at i = 1.
		if(radarResult == null){//签名失败后重新签名三次
			for (int i = 0; i < 3; i++) {
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult!=null){
					break;
				}
			}
		}

		// Signing counts as successful only if the result map has both "result" and "status" and
		// status equals "success". A non-null result with any other status takes the else branch
		// just like a null one.
		if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			// The sign result's "message" entry becomes the signature and "pub_key" the public key
			// sent next to the unchanged message.
			Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
			Map<String, String> param = new HashedMap();
			param.put("sign", signResult.get("message"));
			param.put("pubkey", signResult.get("pub_key"));
			param.put("msg", msg.getMsg());
			CashDepositRecord cashDepositRecord = null;
			List<CashDepositRecord> recordList = new ArrayList<CashDepositRecord>();
			try {
				List<Object> data = null, data2 = null ;
				// The body is parsed as MsgData, its "msg" entry is parsed again as a Map, and
				// that map's "data" is serialized back to JSON and parsed as an array. Each row is
				// handled the same way further down.
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
				MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
				Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
				data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
				// Rows start at index 1, so element 0 never becomes a record. Example: a data
				// array of size 3 yields records from elements 1 and 2, and size 1 yields an empty
				// list.
				if(data!=null&&data.size()>1){
					for (int i = 1; i < data.size(); i++) {
						data2 = JSON.parseArray(JSON.toJSONString(data.get(i)));
						cashDepositRecord = new CashDepositRecord();
						// Column order is 0 order id, 1 deposit amount, 2 state, 3 hash, 4 creation time, 5 bank
						// name, 6 real name; the record keeps the order id, amount, bank name and real name.
						cashDepositRecord.setOrderid(data2.get(0) == null ? null : data2.get(0).toString());
						// The amount is built from the value's text form. Text that is not a
						// number throws NumberFormatException, which the IOException handler does
						// not catch, so it reaches the caller.
						cashDepositRecord.setDepositamount(data2.get(1) == null ? null : new BigDecimal(data2.get(1).toString()));
						cashDepositRecord.setBankname(data2.get(5) == null ? null : data2.get(5).toString());
						cashDepositRecord.setRealname(data2.get(6) == null ? null : data2.get(6).toString());
						recordList.add(cashDepositRecord);
					}
				}
			} catch (IOException e) {
				// Only printed; the method then returns the list with whatever records were added
				// before the failure.
				e.printStackTrace();
			}
			return recordList;
		}else {
			logger.info("查询充值记录,调用雷达实验室签名失败");
			return null;
		}
	}

	//根据hash查询充值记录
	public static CashDepositRecord queryDepositRecord(String hash,String cookie){
		// Looks up one deposit by hash (action 1010). The message holds only the action, the
		// initialised date and the hash.
		MsgData msgData = new MsgData();
		msgData.setAction("1010");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.HASH,hash);
		// An empty hash, as judged by StringUtil.isEmpty, returns null before any signing or
		// network call.
		if(StringUtil.isEmpty(hash)){
			logger.info("根据hash查询充值记录,hash不能为空");
			return null;
		}else{
			Msg msg = new Msg();
			msg.setMsg(JSON.toJSONString(msgData));
			RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
			if(radarResult == null){//签名失败后重新签名三次
				for (int i = 0; i < 3; i++) {
					radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
					if(radarResult!=null){
						break;
					}
				}
			}

			if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
				Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
				Map<String, String> param = new HashedMap();
				param.put("sign", signResult.get("message"));
				param.put("pubkey", signResult.get("pub_key"));
				param.put("msg", msg.getMsg());
				CashDepositRecord cashDepositRecord = null;
				List<CashDepositRecord> recordList = new ArrayList<CashDepositRecord>();
				try {
					List<Object> data = null;
					List<Object> data2 = null ;
					RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
					MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
					Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
					data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
					// Only element 1 is read; later rows are ignored. The method returns that
					// single record, not recordList, and null when data has fewer than two
					// elements or the post throws IOException.
					if(data!=null&&data.size()>1){
						data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
						cashDepositRecord = new CashDepositRecord();
						cashDepositRecord.setOrderid(data2.get(0) == null ? null : data2.get(0).toString());
						cashDepositRecord.setDepositamount(data2.get(1) == null ? null : new BigDecimal(data2.get(1).toString()));
						cashDepositRecord.setBankname(data2.get(5) == null ? null : data2.get(5).toString());
						cashDepositRecord.setRealname(data2.get(6) == null ? null : data2.get(6).toString());
						recordList.add(cashDepositRecord);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return cashDepositRecord;
			}else {
				logger.info("查询充值记录,调用雷达实验室签名失败");
				return null;
			}
		}
	}

	//查询提现记录 action : 1002
	public static List<CashDrawRecord> queryDrawRecordList(Date startDate,Date endDate,int page, int pageSize,String cookie){
		// Withdrawal records (action 1002) with the same date range, paging, signing and
		// unwrapping as the deposit list, but a wider row layout.
		List<CashDrawRecord> recordList = new ArrayList<CashDrawRecord>();
		CashDrawRecord cashDrawRecord = null;
		MsgData msgData = new MsgData();
		msgData.setAction("1002");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.STARTDATE, msgData.setDateTime(startDate));
		msgData.put(Fields.ENDDATE, msgData.setDateTime(endDate));
		msgData.put(Fields.page, page);
		msgData.put(Fields.pageSize, pageSize);
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if(radarResult == null){//签名失败后重新签名三次
			for (int i = 0; i < 3; i++) {
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult!=null){
					break;
				}
			}
		}

		if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
			Map<String, String> param = new HashedMap();
			param.put("sign", signResult.get("message"));
			param.put("pubkey", signResult.get("pub_key"));
			param.put("msg", msg.getMsg());
			try {
				List<Object> data = null, data2 = null ;
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
				MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
				Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
				data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
				if(data!=null&&data.size()>1){
					for (int i = 1; i < data.size(); i++) {
						data2 = JSON.parseArray(JSON.toJSONString(data.get(i)));
						cashDrawRecord = new CashDrawRecord();
						// Row columns: 0 draw account id, 1 state, 2 draw amount, 3 fee, 4 amount
						// the user gets, 5 audit note, 6 creation time, 7 radar hash, 8 return
						// hash. A non-empty row therefore needs nine entries.
						cashDrawRecord.setDrawaccountid(data2.get(0) == null ? null : data2.get(0).toString());
						// Short.valueOf accepts only integer text within the short range; anything
						// else throws NumberFormatException out of the method.
						cashDrawRecord.setState(data2.get(1) == null ? null : Short.valueOf(data2.get(1).toString()));
						cashDrawRecord.setDrawamount(data2.get(2) == null ? null : new BigDecimal(data2.get(2).toString()));
						cashDrawRecord.setFeeamount(data2.get(3) == null ? null : new BigDecimal(data2.get(3).toString()));
						cashDrawRecord.setUsergetamount(data2.get(4) == null ? null : new BigDecimal(data2.get(4).toString()));
						cashDrawRecord.setAuditnote(data2.get(5) == null ? null : data2.get(5).toString());
						// The creation time text is passed to RadarDateUtil.getLocalTimeFromUTCStr
						// with the pattern yyyy-MM-dd HH:mm:ss, so the gateway must send it in
						// that form.
						cashDrawRecord.setCreatedate(data2.get(6) == null ? null : RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(),"yyyy-MM-dd HH:mm:ss"));
						cashDrawRecord.setRadarhash(data2.get(7) == null ? null : data2.get(7).toString());
						cashDrawRecord.setReturnhash(data2.get(8) == null ? null : data2.get(8).toString());
						recordList.add(cashDrawRecord);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returned even after an IOException, which leaves it empty or partly filled; only
			// signing failure gives null.
			return recordList;
		}else {
			logger.info("查询提现记录,调用雷达实验室签名失败");
			return null;
		}
	}

	//根据hash查询提现记录
	public static CashDrawRecord queryDrawRecord(String hash, String cookie){
		// Fetches one withdrawal by hash (action 1009). TIME is added only after the empty-hash
		// check has passed.
		CashDrawRecord cashDrawRecord = null;
		MsgData msgData = new MsgData();
		msgData.setAction("1009");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.HASH,hash);
		if(StringUtil.isEmpty(hash)){
			logger.info("根据hash查询提现记录,hash不能为空");
			return null;
		}else{
			msgData.put(Fields.TIME, msgData.getTime());//T
			Msg msg = new Msg();
			msg.setMsg(JSON.toJSONString(msgData));
			RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
			if(radarResult == null){//签名失败后重新签名三次
				for (int i = 0; i < 3; i++) {
					radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
					if(radarResult!=null){
						break;
					}
				}
			}

			if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
				Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
				Map<String, String> param = new HashedMap();
				param.put("sign", signResult.get("message"));
				param.put("pubkey", signResult.get("pub_key"));
				param.put("msg", msg.getMsg());
				try {
					List<Object> data = null, data2 = null ;
					RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
					MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
					Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
					data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
					if(data!=null&&data.size()>1){
						// As in the deposit lookup, element 1 of data is the only row used, mapped
						// with the nine-column withdrawal layout.
						data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
						cashDrawRecord = new CashDrawRecord();
						cashDrawRecord.setDrawaccountid(data2.get(0) == null ? null : data2.get(0).toString());
						cashDrawRecord.setState(data2.get(1) == null ? null : Short.valueOf(data2.get(1).toString()));
						cashDrawRecord.setDrawamount(data2.get(2) == null ? null : new BigDecimal(data2.get(2).toString()));
						cashDrawRecord.setFeeamount(data2.get(3) == null ? null : new BigDecimal(data2.get(3).toString()));
						cashDrawRecord.setUsergetamount(data2.get(4) == null ? null : new BigDecimal(data2.get(4).toString()));
						cashDrawRecord.setAuditnote(data2.get(5) == null ? null : data2.get(5).toString());
						cashDrawRecord.setCreatedate(data2.get(6) == null ? null : RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(),"yyyy-MM-dd HH:mm:ss"));
						cashDrawRecord.setRadarhash(data2.get(7) == null ? null : data2.get(7).toString());
						cashDrawRecord.setReturnhash(data2.get(8) == null ? null : data2.get(8).toString());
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
	}

	//查询绑定的提现银行卡信息 action : 1003
	public static UserDrawAccount queryBankAccount(String cookie){
		// Fetches the caller's bound withdrawal bank card (action 1003). Row parsing is left to
		// getUserDrawAccount, so the result is null when no row comes back or the post fails.
		UserDrawAccount drawAccount = null;
		MsgData msgData = new MsgData();
		msgData.setAction("1003");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if(radarResult == null){//签名失败后重新签名三次
			for (int i = 0; i < 3; i++) {
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult!=null){
					break;
				}
			}
		}

		if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
			Map<String, String> param = new HashedMap();
			param.put("sign", signResult.get("message"));
			param.put("pubkey", signResult.get("pub_key"));
			param.put("msg", msg.getMsg());
			try {
				List<Object> data = null;
				RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
				MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
				Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
				data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
				drawAccount = getUserDrawAccount(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return drawAccount;
		}else {
			logger.info("查询绑定的提现银行卡信息,调用雷达实验室签名失败");
			return null;
		}
	}

	/**
	 * Shared by the bank account query, bind and update calls. It takes element 1 of data as the
	 * account row and builds an account only when that row is non-empty.
	 */
	private static UserDrawAccount getUserDrawAccount(List<Object> data){
		UserDrawAccount drawAccount = null;
		List<Object> data2 = null;
		if(data!=null&&data.size()>1){
			data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
		}

		// A non-empty row must hold at least ten entries, since indexes 0 to 9 are all read; a
		// shorter row throws IndexOutOfBoundsException.
		if(data2!=null&&data2.size()>0){
			drawAccount = new UserDrawAccount();
			drawAccount.setAccountid(data2.get(0) == null ? null : data2.get(0).toString());
			drawAccount.setRadaraddress(data2.get(1) == null ? null : data2.get(1).toString());
			drawAccount.setRealname(data2.get(2) == null ? null : data2.get(2).toString());
			drawAccount.setBankname(data2.get(3) == null ? null : data2.get(3).toString());
			drawAccount.setBankfullname(data2.get(4) == null ? null : data2.get(4).toString());
			drawAccount.setAccountnum(data2.get(5) == null ? null : data2.get(5).toString());
			// State falls back to -1 when absent, while every other missing column stays null.
			drawAccount.setState(data2.get(6) == null ? -1 : Short.valueOf(data2.get(6).toString()));
			drawAccount.setProvincename(data2.get(7) == null ? null : data2.get(7).toString());
			drawAccount.setCityname(data2.get(8) == null ? null : data2.get(8).toString());
			drawAccount.setCreatedate(data2.get(9) == null ? null : RadarDateUtil.getLocalTimeFromUTCStr(data2.get(9).toString(),"yyyy-MM-dd HH:mm:ss"));
		}
		return drawAccount;
	}

	//查询cny网关提现地址 action : 1004
	public static String queryCNYGatewayDrawAddress(){
		// Reads the gateway's withdrawal address (action 1004) with no cookie and no signing:
		// "sign" and "pubkey" are sent with null values. Returns column 0 of element 1 as text, or
		// null when no such row exists or the post fails.
		MsgData msgData = new MsgData();
		msgData.setAction("1004");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		Map<String, String> param = new HashedMap();
		param.put("sign", null);
		param.put("pubkey", null);
		param.put("msg", msg.getMsg());
		String radarAddress = null;
		try {
			List<Object> data1 = null, data2 = null ;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
			data1 = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			if(data1!=null&&data1.size()>1){
				data2 = JSON.parseArray(JSON.toJSONString(data1.get(1)));
			}

			if(data2!=null&&data2.size()>0){
				radarAddress = data2.get(0).toString();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return radarAddress;
	}

	//查询cny网关绑定的银行卡信息 action : 1011
	public static UserDrawAccount queryCNYGatewayBankAccount(String cookie){
		// Reads the gateway's own bank card (action 1011), unsigned like the address query. The
		// account is created up front, so the method never returns null; with no row or an
		// IOException its fields are simply left unset.
		MsgData msgData = new MsgData();
		UserDrawAccount account = new UserDrawAccount();
		msgData.setAction("1011");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		Map<String, String> param = new HashedMap();
		param.put("sign", null);
		param.put("pubkey", null);
		param.put("msg", msg.getMsg());
		try {
			List<Object> data1 = null, data2 = null ;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
			data1 = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			if(data1!=null&&data1.size()>1){
				data2 = JSON.parseArray(JSON.toJSONString(data1.get(1)));
			}

			if(data2!=null&&data2.size()>0){
				// This layout differs from getUserDrawAccount: 0 province, 1 city, 2 bank, 3 full
				// bank name, 4 card number, 5 real name, with no id, address, state or date.
				account.setProvincename(data2.get(0) == null ? null : data2.get(0).toString());//省份
				account.setCityname(data2.get(1) == null ? null : data2.get(1).toString());//城市
				account.setBankname(data2.get(2) == null ? null : data2.get(2).toString());//银行
				account.setBankfullname(data2.get(3) == null ? null : data2.get(3).toString());//银行完全名称
				account.setAccountnum(data2.get(4) == null ? null : data2.get(4).toString());//卡号
				account.setRealname(data2.get(5) == null ? null : data2.get(5).toString());//真名
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return account;
	}

	//绑定提现银行卡信息 action : 1005
	public static UserDrawAccount addDrawBankAccount(UserDrawAccount account,String cookie){
		// Binds a withdrawal bank card (action 1005) from six fields of the given account, so
		// account must be non-null. The returned account is rebuilt from the gateway's reply, not
		// the argument.
		MsgData msgData = new MsgData();
		msgData.setAction("1005");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.BANK_NAME, account.getBankname());
		msgData.put(Fields.BANK_FULLNAME, account.getBankfullname());
		msgData.put(Fields.province, account.getProvincename());
		msgData.put(Fields.city, account.getCityname());
		msgData.put(Fields.BANK_CardNumber, account.getAccountnum());
		msgData.put(Fields.ACCOUNT_NAME, account.getRealname());
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if(radarResult == null){//签名失败后重新签名三次
			for (int i = 0; i < 3; i++) {
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult!=null){
					break;
				}
			}
		}

		if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
			Map<String, String> param = new HashedMap();
			param.put("sign", signResult.get("message"));
			param.put("pubkey", signResult.get("pub_key"));
			param.put("msg", msg.getMsg());
			RadarHttpClient.Response response = null;
			UserDrawAccount drawAccount = null;
			try {
				List<Object> data = null;
				response = RadarHttpClient.postByResponse(url, param, null);
				MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
				Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
				// Only the string "1" counts as success, because equals is called on the map
				// value. Any other value, including a numeric 1, takes the logging branch and the
				// method returns null.
				if(msgMap.get("code").equals("1")){
					data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
					drawAccount = getUserDrawAccount(data);
				}else {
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

	//修改提现银行卡信息 action : 1006
	public static UserDrawAccount updateDrawBankAccount(UserDrawAccount account, String cookie){
		// Updates the bound card (action 1006) with the same six fields, signing and reply
		// handling as the bind call. Only the action code and the sign-failure branch differ.
		MsgData msgData = new MsgData();
		msgData.setAction("1006");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.BANK_NAME, account.getBankname());
		msgData.put(Fields.BANK_FULLNAME, account.getBankfullname());
		msgData.put(Fields.province, account.getProvincename());
		msgData.put(Fields.city, account.getCityname());
		msgData.put(Fields.BANK_CardNumber, account.getAccountnum());
		msgData.put(Fields.ACCOUNT_NAME, account.getRealname());
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if(radarResult == null){//签名失败后重新签名三次
			for (int i = 0; i < 3; i++) {
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult!=null){
					break;
				}
			}
		}

		if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
			Map<String, String> param = new HashedMap();
			param.put("sign", signResult.get("message"));
			param.put("pubkey", signResult.get("pub_key"));
			param.put("msg", msg.getMsg());
			RadarHttpClient.Response response = null;
			UserDrawAccount drawAccount = null;
			try {
				List<Object> data = null;
				response = RadarHttpClient.postByResponse(url, param, null);
				MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
				Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
				// Same success rule as binding: the code must equal the string "1" before data is
				// parsed into an account.
				if(msgMap.get("code").equals("1")){
					data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
					drawAccount = getUserDrawAccount(data);
				}else {
					logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return drawAccount;
		}else {
			msgData = new MsgData();
			msgData.put(Fields.MESSAGE,"调用雷达实验室签名失败");
			// On signing failure the caller gets null, the same as for an unsuccessful reply.
			return null;
		}
	}

	//充值
	public static MsgData cashDeposit(Map<String, Object> map){
		// Deposit request (action 1007) built from the map's amount and order id under the same
		// Fields keys. It takes no cookie, signs locally, and returns the whole parsed response
		// without checking its code.
		MsgData msgData = new MsgData();
		msgData.setAction("1007");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.DEPOSIT_AMOUNT, map.get(Fields.DEPOSIT_AMOUNT));//充值额
		msgData.put(Fields.ORADE, map.get(Fields.ORADE));//订单号
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		// Msg.sign has to run before getSign and getPubKey are read for the parameters below.
		msg.sign("");
		Map<String, Object> param = new HashedMap();
		param.put("sign", msg.getSign());
		param.put("pubkey", msg.getPubKey());
		param.put("msg", msg.getMsg());
		// Posts through HttpClientUtil.post with an Object-valued map, unlike the RadarHttpClient
		// calls used by the signed-by-cookie methods.
		String res = HttpClientUtil.post(url, param);
		MsgData resMap = JSON.parseObject(res,MsgData.class);
		return resMap;
	}

	//申请线下充值
	public static String cashLineDeposit(CashDepositRecord record, String cookie){
		// Requests an offline deposit (action 1012). There are three outcomes: "1" when the
		// gateway code is "1", "-1" when the gateway rejects it or the post throws IOException,
		// and null when signing fails.
		MsgData msgData = new MsgData();
		msgData.setAction("1012");
		msgData.initNewDateTime(new Date());
		// The message carries the depositor's bank name, card number and account name plus the
		// CNY-side bank, card and account name, all read from record, which must be non-null.
		msgData.put(Fields.DEPOSIT_AMOUNT, record.getDepositamount());//充值额
		msgData.put(Fields.ORADE, record.getOrderid());//订单号
		msgData.put(Fields.BANK_NAME, record.getBankname());//银行
		msgData.put(Fields.BANK_CardNumber, record.getBankaccount());//卡号
		msgData.put(Fields.ACCOUNT_NAME, record.getRealname());//户名
		msgData.put(Fields.CNY_BANK_NAME, record.getCnyBankName());//cny银行
		msgData.put(Fields.CNY_BANK_CardNumber, record.getCnyBankCardNumber());//cny卡号
		msgData.put(Fields.CNY_ACCOUNT_NAME, record.getCnyAccountName());//cny户名
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
		if(radarResult == null){//签名失败后重新签名三次
			for (int i = 0; i < 3; i++) {
				radarResult = RadarTradeUtil.sign(msg.getMsg(), cookie);
				if(radarResult!=null){
					break;
				}
			}
		}

		if(radarResult!=null&&radarResult.getResultMap().containsKey("result")&&radarResult.getResultMap().containsKey("status")&&"success".equals(radarResult.getResultMap().get("status"))){
			Map<String,String> signResult  =(Map<String,String>)radarResult.getResultMap().get("result");
			Map<String, String> param = new HashedMap();
			param.put("sign", signResult.get("message"));
			param.put("pubkey", signResult.get("pub_key"));
			param.put("msg", msg.getMsg());
			RadarHttpClient.Response response = null;
			try {
				response = RadarHttpClient.postByResponse(url, param, null);
				MsgData resMap = JSON.parseObject(response.getResponseString(),MsgData.class);
				Map msgMap = JSON.parseObject(resMap.get("msg").toString(),Map.class);
				if(msgMap.get("code").equals("1")){
					return "1";
				}else {
					// The gateway's message is logged so a rejection can be told apart from a
					// network failure, which returns the same "-1" further down.
					logger.info("申请线下充值,message："+msgMap.get("message"));
					return "-1";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "-1";
		}else {
			logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
			return null;
		}
	}

	//取消充值申请
	public static MsgData cancelDepositOrder(Map<String, Object> map){
		// Cancels a deposit (action 1008) by order id only, through the same local Msg.sign and
		// HttpClientUtil path as cashDeposit. The parsed response is returned unchecked.
		MsgData msgData = new MsgData();
		msgData.setAction("1008");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.ORADE, map.get(Fields.ORADE));//订单号
		msgData.put(Fields.TIME, msgData.getTime());//T
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		msg.sign("");
		Map<String, Object> param = new HashedMap();
		param.put("sign", msg.getSign());
		param.put("pubkey", msg.getPubKey());
		param.put("msg", msg.getMsg());
		String res = HttpClientUtil.post(url, param);
		MsgData resMap = JSON.parseObject(res,MsgData.class);
		return resMap;
	}
}
