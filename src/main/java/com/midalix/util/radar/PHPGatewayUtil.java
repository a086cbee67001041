/*
 * Builds requests to an HTTP gateway for deposit records, withdrawal records and bound withdrawal
 * bank accounts, and maps the gateway's row-based replies into model objects. Most methods follow
 * one sequence: fill a MsgData with an action string, a time from initNewDateTime and the
 * parameters, serialize it to JSON, get a signature and public key from RadarTradeUtil.sign using
 * the caller's cookie, then post sign, pubkey and msg to the configured url. The reply's "msg"
 * member is parsed again as JSON, and the readers take rows from its "data" array starting at
 * index 1. Two query methods post without any signing call, while cashDeposit and
 * cancelDepositOrder sign through Msg itself and post with HttpClientUtil.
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
 * <p>Title: PHPGatewayUtil</p>
 * <p>Description: 和雷达网关交互工具类</p>
 */
public class PHPGatewayUtil {
	private static final Logger logger = Logger.getLogger(PHPGatewayUtil.class);
	
	/**
	 * Read once, when the class loads, from the PHP.radar2PHP configuration key; every post in
	 * this class goes to this address.
	 */
	private static String url = Config.getValue("PHP.radar2PHP");
	
	/**
	 * <p>Description: 查询充值记录,支持分页</p>
	 * 查询充值记录,支持分页
	 * @param startdate 查询充值开始时间
	 * @param enddate 查询充值结束时间
	 * @param page 当前页数
	 * @param pageSize 分页行数
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static List<CashDepositRecord> queryDepositRecordList(Date startdate,Date enddate,int page,int pageSize,String cookie){
		
		//参数封装
		MsgData msgData = new MsgData();
		msgData.setAction("1001");
		msgData.initNewDateTime(new Date());
		
		//参数封装
		msgData.put(Fields.STARTDATE, msgData.setDateTime(startdate));
		msgData.put(Fields.ENDDATE, msgData.setDateTime(enddate));
		msgData.put(Fields.page, page);
		msgData.put(Fields.pageSize, pageSize);
		msgData.put(Fields.TIME, msgData.getTime());
		
		Msg msg = new Msg();
		// The serialized JSON is the exact text that is both signed and posted as msg, so msgData
		// must not change after this point or the signature would no longer match.
		msg.setMsg(JSON.toJSONString(msgData));
		
		// Signing is tried once and then, while the result stays null, up to three more times, so
		// at most four calls are made with the same message and cookie.
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		// A non-null result still counts as a failure unless its map has both "result" and
		// "status" and status equals "success"; null is returned then, which callers must tell
		// apart from the empty list a failed post gives.
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询充值记录,调用雷达实验室签名失败");
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		
		
		//调用网关
		Map<String,String> param = new HashedMap();
		// The signer's "message" entry goes out as sign and its "pub_key" entry as pubkey, next to
		// the unchanged JSON text that was signed.
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		
		Map msgMap;
		CashDepositRecord cashDepositRecord = null;
		List<CashDepositRecord> recordList = new ArrayList<CashDepositRecord>();
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			// The reply is a JSON object whose "msg" member holds another JSON document; that
			// inner document is parsed and its "data" member re-serialized so it can be read as a
			// list of rows, each row itself a list of columns.
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			// Row 0 is never mapped: with data of size 3, rows 1 and 2 become two records, and a
			// size of 0 or 1 gives an empty list.
			if(data!=null && data.size()>1){
				for(int i=1;i<data.size();i++){
					data2 = JSON.parseArray(JSON.toJSONString(data.get(i)));
					cashDepositRecord = new CashDepositRecord();
					// Column order is 0 order id, 1 deposit amount, 2 state, 3 hash, 4 creation time, 5 bank
					// name, 6 real name; the record keeps the order id, amount, bank name and real name.
					cashDepositRecord.setOrderid(data2.get(0)==null?null:data2.get(0).toString());
					// The amount is built from the value's string form, so "100.50" becomes a
					// BigDecimal of 100.50 with its scale kept; a non-numeric value throws
					// NumberFormatException, which is not caught here.
					cashDepositRecord.setDepositamount(data2.get(1)==null?null:new BigDecimal(data2.get(1).toString()));
					cashDepositRecord.setBankname(data2.get(5)==null?null:data2.get(5).toString());
					cashDepositRecord.setRealname(data2.get(6)==null?null:data2.get(6).toString());
					recordList.add(cashDepositRecord);
				}
			}
			
		} catch (IOException e) {
			// Only IOException is caught: the stack trace is printed and the list is returned as
			// it stands, which is empty when the post itself fails.
			e.printStackTrace();
		}
		return recordList;
		
	}
	
	/**
	 * <p>Description: 根据下单哈希查询充值记录</p>
	 * 根据下单哈希查询充值记录
	 * @param hash 下单哈希
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static CashDepositRecord queryDepositRecord(String hash,String cookie){
		//参数封装
		MsgData msgData = new MsgData();
		msgData.setAction("1010");
		msgData.initNewDateTime(new Date());
		msgData.put(Fields.HASH, hash);
		// The check runs before any signing or network call, so a null or empty hash returns null
		// at once.
		if(StringUtil.isEmpty(hash)) {
			logger.info("根据hash查询充值记录,hash不能为空");
			return null;
		}
		
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		// Same signing, retry and failure test as queryDepositRecordList, with null returned when
		// signing does not succeed.
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询充值记录,调用雷达实验室签名失败");
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		
		//调用网关
		Map<String,String> param = new HashedMap();
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		
		Map msgMap;
		CashDepositRecord cashDepositRecord = null;
		List<CashDepositRecord> recordList = new ArrayList<CashDepositRecord>();
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			// Only row 1 is mapped, using the same column positions as the list query; when data
			// has fewer than two rows the record stays null.
			if(data!=null && data.size()>1){
                data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
                cashDepositRecord = new CashDepositRecord();
                cashDepositRecord.setOrderid(data2.get(0)==null?null:data2.get(0).toString());
                cashDepositRecord.setDepositamount(data2.get(1)==null?null:new BigDecimal(data2.get(1).toString()));
                cashDepositRecord.setBankname(data2.get(5)==null?null:data2.get(5).toString());
                cashDepositRecord.setRealname(data2.get(6)==null?null:data2.get(6).toString());
                recordList.add(cashDepositRecord);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null here covers a failed signing, a reply without row 1 and a failed post alike, so
		// callers cannot tell these cases apart from the return value.
		return cashDepositRecord;
	}
	
	/**
	 * <p>Description: 查询提现记录</p>
	 * 查询提现记录
	 * @param startdate 查询提现开始时间
	 * @param enddate 查询提现结束时间
	 * @param page 当前页数
	 * @param pageSize 分页行数
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static List<CashDrawRecord> queryDrawRecordList(Date startdate,Date enddate,int page,int pageSize,String cookie){
		
		// The list is created up front, so a failed post returns this empty list while a signing
		// failure returns null.
		List<CashDrawRecord> recordList = new ArrayList<CashDrawRecord>();
		Map msgMap;
		CashDrawRecord cashDrawRecord = null;
		
		//参数封装
		MsgData msgData = new MsgData();
		msgData.setAction("1002");
		msgData.initNewDateTime(new Date());
		
		//参数封装
		msgData.put(Fields.STARTDATE, msgData.setDateTime(startdate));
		msgData.put(Fields.ENDDATE, msgData.setDateTime(enddate));
		msgData.put(Fields.page, page);
		msgData.put(Fields.pageSize, pageSize);
		msgData.put(Fields.TIME, msgData.getTime());
		
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询提现记录,调用雷达实验室签名失败");
			// Returning null here, where a failed post returns an empty list, lets callers tell a
			// signing failure from an empty or failed query.
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		
		
		//调用网关
		Map<String,String> param = new HashedMap();
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			if(data!=null && data.size()>1){
				// Columns 0 to 8 map in order to drawaccountid, state, drawamount, feeamount,
				// usergetamount, auditnote, createdate, radarhash and returnhash, so each row must
				// hold at least nine entries.
				for(int i=1;i<data.size();i++){
					data2 = JSON.parseArray(JSON.toJSONString(data.get(i)));
					cashDrawRecord = new CashDrawRecord();
					cashDrawRecord.setDrawaccountid(data2.get(0)==null?null:data2.get(0).toString());
					// Short.valueOf needs a plain integer string within -32768 to 32767: "2" gives
					// 2, while "2.0" throws NumberFormatException, which propagates to the caller.
					cashDrawRecord.setState(data2.get(1)==null?null:Short.valueOf(data2.get(1).toString()));
					cashDrawRecord.setDrawamount(data2.get(2)==null?null:new BigDecimal(data2.get(2).toString()));
					cashDrawRecord.setFeeamount(data2.get(3)==null?null:new BigDecimal(data2.get(3).toString()));
					cashDrawRecord.setUsergetamount(data2.get(4)==null?null:new BigDecimal(data2.get(4).toString()));
					cashDrawRecord.setAuditnote(data2.get(5)==null?null:data2.get(5).toString());
					//处理时间
					cashDrawRecord.setCreatedate(data2.get(6)==null?null:RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(),"yyyy-MM-dd HH:mm:ss"));
					cashDrawRecord.setRadarhash(data2.get(7)==null?null:data2.get(7).toString());
					cashDrawRecord.setReturnhash(data2.get(8)==null?null:data2.get(8).toString());
					recordList.add(cashDrawRecord);
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recordList;
		
	}
	
	/**
	 * <p>Description: 根据下单哈希查询提现记录</p>
	 * 根据下单哈希查询提现记录
	 * @param hash 下单哈希
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static CashDrawRecord queryDrawRecord(String hash,String cookie){
		
		CashDrawRecord cashDrawRecord = null;
		
		//参数封装
		MsgData msgData = new MsgData();
		msgData.setAction("1009");
		msgData.initNewDateTime(new Date());
		
		msgData.put(Fields.HASH, hash);
		// An empty hash returns null before TIME is added or any signing happens.
		if(StringUtil.isEmpty(hash)) {
			logger.info("根据hash查询提现记录,hash不能为空");
			return null;
		}
		
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询提现记录,调用雷达实验室签名失败");
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		
		
		//调用网关
		Map<String,String> param = new HashedMap();
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			// Only row 1 is read, with the same nine columns as queryDrawRecordList; with fewer
			// than two rows the result stays null.
			if(data!=null && data.size()>1){
				data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
				cashDrawRecord = new CashDrawRecord();
				cashDrawRecord.setDrawaccountid(data2.get(0)==null?null:data2.get(0).toString());
				cashDrawRecord.setState(data2.get(1)==null?null:Short.valueOf(data2.get(1).toString()));
				cashDrawRecord.setDrawamount(data2.get(2)==null?null:new BigDecimal(data2.get(2).toString()));
				cashDrawRecord.setFeeamount(data2.get(3)==null?null:new BigDecimal(data2.get(3).toString()));
				cashDrawRecord.setUsergetamount(data2.get(4)==null?null:new BigDecimal(data2.get(4).toString()));
				cashDrawRecord.setAuditnote(data2.get(5)==null?null:data2.get(5).toString());
				//处理时间
				cashDrawRecord.setCreatedate(data2.get(6)==null?null:RadarDateUtil.getLocalTimeFromUTCStr(data2.get(6).toString(),"yyyy-MM-dd HH:mm:ss"));
				cashDrawRecord.setRadarhash(data2.get(7)==null?null:data2.get(7).toString());
				cashDrawRecord.setReturnhash(data2.get(8)==null?null:data2.get(8).toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return cashDrawRecord;
	}
	
	/**
	 * <p>Description: 查询绑定的提现银行卡信息</p>
	 * 查询绑定的提现银行卡信息
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static UserDrawAccount queryBankAccount(String cookie){
		Map msgMap;
		UserDrawAccount userDrawAccount = null;
		//参数封装
		MsgData msgData = new MsgData();
		msgData.setAction("1003");
		msgData.initNewDateTime(new Date());
		
		// TIME is the only parameter put into the message besides the action set above.
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("查询绑定的提现银行卡信息,调用雷达实验室签名失败");
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		
		
		//调用网关
		Map<String,String> param = new HashedMap();
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		try {
			List<Object> data = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			// Row mapping is shared with addDrawBankAccount and updateDrawBankAccount through
			// getUserDrawAccount, so the three methods depend on the same column layout.
			userDrawAccount = getUserDrawAccount(data);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return userDrawAccount;
	}

	/**
	 * Maps row 1 of a gateway data list to a UserDrawAccount and ignores row 0; null is returned
	 * when data is null, has fewer than two rows, or row 1 is empty.
	 */
	public static UserDrawAccount getUserDrawAccount(List<Object> data) {
		UserDrawAccount userDrawAccount = null;
		List<Object> data2 = null;
		if(data!=null && data.size()>1){
            data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
        }
		if(data2 !=null && data2.size()>0){
            userDrawAccount = new UserDrawAccount();
            // Columns 0 to 9 are read in order, so a non-empty row 1 with fewer than ten entries
            // throws IndexOutOfBoundsException.
            userDrawAccount.setAccountid(data2.get(0)==null?null:data2.get(0).toString());
            userDrawAccount.setRadaraddress(data2.get(1)==null?null:data2.get(1).toString());
            userDrawAccount.setRealname(data2.get(2)==null?null:data2.get(2).toString());
            userDrawAccount.setBankname(data2.get(3)==null?null:data2.get(3).toString());
            userDrawAccount.setBankfullname(data2.get(4)==null?null:data2.get(4).toString());
            userDrawAccount.setAccountnum(data2.get(5)==null?null:data2.get(5).toString());
            // A null state becomes -1 instead of null, unlike every other column in this method; a
            // value of "1" becomes 1 through Short.valueOf.
            userDrawAccount.setState(data2.get(6)==null?-1:Short.valueOf(data2.get(6).toString()));
            userDrawAccount.setProvincename(data2.get(7)==null?null:data2.get(7).toString());
            userDrawAccount.setCityname(data2.get(8)==null?null:data2.get(8).toString());
            //处理时间
            userDrawAccount.setCreatedate(data2.get(9)==null?null:RadarDateUtil.getLocalTimeFromUTCStr(data2.get(9).toString(),"yyyy-MM-dd HH:mm:ss"));
        }
		return userDrawAccount;
	}
	
	/**
	 * <p>Description: 查询真实账号的超级网关中固定的提现地址</p>
	 * 查询真实账号的超级网关中固定的提现地址
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static String queryCNYGatewayDrawAddress(String cookie){
		Map msgMap;
		String radarAddress = null;
		//参数封装
		MsgData msgData = new MsgData();
		msgData.setAction("1004");
		msgData.initNewDateTime(new Date());
		
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		// No signing call is made for this request; sign and pubkey are put as null entries next
		// to the JSON message.
		Map<String,String> param = new HashedMap();
		param.put("sign", null);
		param.put("pubkey", null);
		param.put("msg", msg.getMsg());
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			if(data !=null && data.size()>1){
				data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
			}
			if(data2 != null && data2.size()>0){
				// Only the first column of row 1 is returned; null is returned when data has fewer
				// than two rows or row 1 is empty.
				radarAddress = data2.get(0).toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return radarAddress;
	}
	
	/**
	 * <p>Description: 真实账号超级网关绑定信息查询</p>
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static UserDrawAccount queryCNYGatewayBankAccount(String cookie){
		MsgData msgData = new MsgData();
		// The account is created before the call, so the method returns an empty UserDrawAccount
		// rather than null when the reply has no row 1 or the post fails.
		UserDrawAccount userDrawAccount = new UserDrawAccount();
		msgData.setAction("1011");
		msgData.initNewDateTime(new Date());
		
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		Map<String,String> param = new HashedMap();
		// As in queryCNYGatewayDrawAddress, no signing call is made and sign and pubkey are sent
		// as null.
		param.put("sign", null);
		param.put("pubkey", null);
		param.put("msg", msg.getMsg());
		try {
			List<Object> data = null;
			List<Object> data2 = null;
			RadarHttpClient.Response response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
			if(data!=null && data.size()>1){
				data2 = JSON.parseArray(JSON.toJSONString(data.get(1)));
			}
			if(data2 != null && data2.size()>0){
        	// The column order differs from getUserDrawAccount: 0 provincename, 1 cityname, 2
        	// bankname, 3 bankfullname, 4 accountnum, 5 realname.
        	userDrawAccount.setProvincename(data2.get(0)==null?null:data2.get(0).toString());
        	userDrawAccount.setCityname(data2.get(1)==null?null:data2.get(1).toString());
        	userDrawAccount.setBankname(data2.get(2)==null?null:data2.get(2).toString());
        	userDrawAccount.setBankfullname(data2.get(3)==null?null:data2.get(3).toString());
        	userDrawAccount.setAccountnum(data2.get(4)==null?null:data2.get(4).toString());
        	userDrawAccount.setRealname(data2.get(5)==null?null:data2.get(5).toString());
        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userDrawAccount;
	}
	
	/**
	 * <p>Description: 新增提现的银行卡信息</p>
	 * 新增提现的银行卡信息
	 * @param userDrawAccount 封装的银行卡信息
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static UserDrawAccount addDrawBankAccount(UserDrawAccount userDrawAccount,String cookie){
		RadarHttpClient.Response response = null;
		UserDrawAccount drawAccount = null;
		//参数封装
		MsgData msgData = new MsgData();
		// userDrawAccount must be non-null, since its getters fill the six bank fields below; null
		// field values are passed to MsgData.put as they are.
		msgData.setAction("1005");
		msgData.initNewDateTime(new Date());
		
		//参数封装
		msgData.put(Fields.BANK_NAME, userDrawAccount.getBankname());
		msgData.put(Fields.BANK_FULLNAME, userDrawAccount.getBankfullname());
		msgData.put(Fields.province, userDrawAccount.getProvincename());
		msgData.put(Fields.city, userDrawAccount.getCityname());
		msgData.put(Fields.BANK_CardNumber, userDrawAccount.getAccountnum());
		msgData.put(Fields.ACCOUNT_NAME, userDrawAccount.getRealname());
		
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
			return null;
					
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		
		Map<String,String> param = new HashedMap();
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		try {
			List<Object> data = null;
			response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			// Success requires code to equal the string "1"; then the reply's data rows go through
			// getUserDrawAccount, otherwise the gateway's message is logged and null is returned.
			if(msgMap.get("code").equals("1")){
				data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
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
	 * <p>Description: 修改提现的银行卡信息</p>
	 * 修改提现的银行卡信息
	 * @param userDrawAccount 封装的银行卡信息
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static UserDrawAccount updateDrawBankAccount(UserDrawAccount userDrawAccount,String cookie){
		UserDrawAccount result = null;
		//参数封装
		MsgData msgData = new MsgData();
		// The payload fields are the same six as in addDrawBankAccount; only the action string
		// differs.
		msgData.setAction("1006");
		msgData.initNewDateTime(new Date());
		
		//参数封装
		msgData.put(Fields.BANK_NAME, userDrawAccount.getBankname());
		msgData.put(Fields.BANK_FULLNAME, userDrawAccount.getBankfullname());
		msgData.put(Fields.province, userDrawAccount.getProvincename());
		msgData.put(Fields.city, userDrawAccount.getCityname());
		msgData.put(Fields.BANK_CardNumber, userDrawAccount.getAccountnum());
		msgData.put(Fields.ACCOUNT_NAME, userDrawAccount.getRealname());
		
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			//调用雷达实验室签名失败
			msgData = new MsgData();
			msgData.put(Fields.MESSAGE, "调用雷达实验室签名失败");
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		
		Map<String,String> param = new HashedMap();
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		RadarHttpClient.Response response = null;
		try {
			List<Object> data = null;
			response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			// Same success test and row mapping as addDrawBankAccount, with the same log text on a
			// non-success code.
			if(msgMap.get("code").equals("1")){
				data = JSON.parseArray(JSON.toJSONString(msgMap.get("data")));
				result = getUserDrawAccount(data);
			}else{
				logger.info("绑定提现银行卡信息,message："+msgMap.get("message"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * <p>Description: 超级网关充值下单</p>
	 * 超级网关充值下单
	 * @param map
	 * @return
	 */
	public static MsgData cashDeposit(Map<String,Object> map){
		MsgData msgData = new MsgData();
		// map must hold values under the Fields.DEPOSIT_AMOUNT and Fields.ORADE keys; an absent
		// key is passed on as null.
		msgData.setAction("1007");
		msgData.initNewDateTime(new Date());
		//参数封装
		msgData.put(Fields.DEPOSIT_AMOUNT, map.get(Fields.DEPOSIT_AMOUNT));
		msgData.put(Fields.ORADE, map.get(Fields.ORADE));
		msgData.put(Fields.TIME, msgData.getTime());
		
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		// Signing happens locally through Msg rather than through RadarTradeUtil, so there is no
		// cookie and no retry, and getSign and getPubKey are only read after sign has run.
		msg.sign("");
		
		Map<String,Object> param = new HashedMap();
		param.put("sign", msg.getSign());
		param.put("pubkey", msg.getPubKey());
		param.put("msg", msg.getMsg());
		// This posts the map through HttpClientUtil as form fields. The whole
		// reply is returned parsed as MsgData, without unwrapping "msg". No IOException handling
		// wraps this call.
		String res = HttpClientUtil.post(url, param);
		MsgData resMap = JSON.parseObject(res,MsgData.class);
		return resMap;
	}
	
	/**
	 * <p>Description: 申请线下充值</p>
	 * 申请线下充值
	 * @param record 封装的充值申请信息
	 * @param cookie 雷达实验室签名需要的cookie值
	 * @return
	 */
	public static String cashLineDeposit(CashDepositRecord record,String cookie){
		
		//参数封装
		MsgData msgData = new MsgData();
		// record must be non-null; its getters supply the eight payload fields put below, from the
		// deposit amount to the CNY account name.
		msgData.setAction("1012");
		msgData.initNewDateTime(new Date());
		
		//参数封装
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
		
		RadarResult radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
		//失败重试 3次
		if(radarResult==null){
			for(int i=0;i<3;i++){
				radarResult = RadarTradeUtil.sign(msg.getMsg(),cookie);
				if(radarResult !=null) break;
			}
		}
		// Three results are possible: null when signing fails, "1" when the gateway's code is the
		// string "1", and "-1" for any other code or an IOException.
		if(radarResult==null || !radarResult.getResultMap().containsKey("result") || !radarResult.getResultMap().containsKey("status")
				|| !"success".equals(radarResult.getResultMap().get("status"))){
			logger.info("绑定提现银行卡信息,调用雷达实验室签名失败");
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String,String> signResult = (Map<String, String>) radarResult.getResultMap().get("result");
		//调用网关
		Map<String,String> param = new HashedMap();
		param.put("sign", signResult.get("message"));
		param.put("pubkey", signResult.get("pub_key"));
		param.put("msg", msg.getMsg());
		RadarHttpClient.Response response = null;
		try {
			response = RadarHttpClient.postByResponse(url, param, null);
			MsgData resMap = JSON.parseObject(response.getResponseString(), MsgData.class);
			Map msgMap = JSON.parseObject(resMap.get("msg").toString(), Map.class);
			if(msgMap.get("code").equals("1")){
				return "1";//处理正常
			}else{
				logger.info("申请线下充值,message："+msgMap.get("message"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "-1";
	}
	
	/**
	 * <p>Description:超级网关取消充值订单 </p>
	 * 超级网关取消充值订单
	 * @param map
	 * @return
	 */
	public static MsgData cancelDepositOrder(Map<String,Object> map){
		MsgData msgData = new MsgData();
		// Only the ORADE value from map and TIME are sent, and signing is done locally through Msg
		// as in cashDeposit.
		msgData.setAction("1008");
		msgData.initNewDateTime(new Date());
		//参数封装
		msgData.put(Fields.ORADE, map.get(Fields.ORADE));
		msgData.put(Fields.TIME, msgData.getTime());
		Msg msg = new Msg();
		msg.setMsg(JSON.toJSONString(msgData));
		msg.sign("");
		Map<String,Object> param = new HashedMap();
		param.put("sign", msg.getSign());
		param.put("pubkey", msg.getPubKey());
		param.put("msg", msg.getMsg());
		// Same sending path as cashDeposit: the map goes through HttpClientUtil as form fields, and
		// the reply is returned whole.
		String res = HttpClientUtil.post(url, param);
		MsgData resMap = JSON.parseObject(res,MsgData.class);
		return resMap;
	}
}
