/*
 * Queries a remote charts service by HTTP POST with JSON bodies and turns the replies into wallet
 * model objects. The three network-wide queries post the same body to different endpoints. Each
 * converts one total into CNY, USD, HKD, VBC and VRP figures by dividing it by each component's
 * rate. The trade-record and trade-volume queries build a base/counter request from a currency
 * pair, with the custom gateway as the buy side and the base gateway as the sale side. They send
 * local times converted to UTC and map the positional rows of the reply back to local-time
 * records. All members are static and no mutable state is shared.
 */
package com.midalix.util.radar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midalix.model.radar.RadarCurrencyPair;
import com.midalix.model.radar.RadarNetworkValue;
import com.midalix.model.radar.RadarTradeRecord;
import com.midalix.model.radar.RadarTradeVolume;
import com.radar.client.api.util.HttpClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *RaderCharts工具类 
 *
 */
public class ChartsUtil {
	
	/**radar-charts交易额查询接口URL*/
	private static String url = "http://charts.radarlab.org/api/offersExercised";
	
	/** 日期转换格式 **/
	private static String format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	
	/**
	 * Pattern for reading times in replies; it covers only up to minutes, unlike the millisecond
	 * pattern used to write request times.
	 */
	private static String minuteFormat = "yyyy-MM-dd'T'HH:mm";
	
	private static Logger logger = LoggerFactory.getLogger(ChartsUtil.class);

	/** 累计交易总额查询接口URL*/
	private static String totalNetworkValueUrl = "http://charts.radarlab.org/api/totalNetworkValue";
	
	/** 24小时交易量查询接口URL*/
	private static String totalValueSentUrl = "http://charts.radarlab.org/api/totalValueSent";
	
	/** 24小时交易额查询接口URL*/
	private static String topMarketsUrl = "http://charts.radarlab.org/api/topMarkets";
	/**
	 * radar-charts交易额查询
	 * @param startDate 交易开始时间
	 * @param endDate   交易结束时间
	 * @param currencyPair 货币对
	 * @return
	 */
	public static List<RadarTradeRecord> queryRadarTradeRecordList(Date startDate,Date endDate,RadarCurrencyPair currencyPair){
		// As in queryRadarTradeValume, the custom gateway is the buy (counter) side and the base
		// gateway the sale (base) side.
		String baseCurrency = currencyPair.getBaseGateway().getCurrency();
		String baseIssue = currencyPair.getBaseGateway().getIssuer();
		String customeCurrency = currencyPair.getCustomGateway().getCurrency();
		String customeIssue = currencyPair.getCustomGateway().getIssuer();
		// Delegates to the String overload, which returns an empty list rather than null when the
		// reply parses to nothing.
		return queryRadarTradeRecordList(startDate, endDate, customeCurrency, customeIssue, baseCurrency, baseIssue);
	}
	
	
	/**
	 * 查询累计交易总额
	 * @return
	 */
	public static RadarNetworkValue queryRadarNetworkValue(){
		// Every network query posts a body with a null exchange; the reply must hold a total and a
		// components array whose entries carry a currency and a rate.
		String responseStr = HttpClient.post(totalNetworkValueUrl, "{\"exchange\":null}").getResponseString();
		RadarNetworkValue networkValue = new RadarNetworkValue(); 
		JSONObject jsonObject = JSONObject.parseObject(responseStr);
		BigDecimal total = jsonObject.getBigDecimal("total"); 
		JSONArray array = jsonObject.getJSONArray("components");
		for(int i=0;i<array.size();i++){
			JSONObject o = array.getJSONObject(i);
			String currency = o.getString("currency");
			// A rate of zero or below is skipped, so the divisions below never divide by zero, and
			// that currency's value is not set here.
			if(o.getBigDecimal("rate").doubleValue() <=0) continue;
			if(currency.equals("CNY")){
				// Each figure is the total divided by that currency's rate, floored: a total of
				// 1000 with a CNY rate of 6.5 gives 153.84, while VBC and VRP keep four places.
				// Currencies outside these five are ignored, and a later component with the same
				// currency overwrites the earlier value.
				networkValue.setValueByCNY(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("USD")){
				networkValue.setValueByUSD(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("HKD")){
				networkValue.setValueByHKD(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("VBC")){
				networkValue.setValueByVBC(total.divide(o.getBigDecimal("rate"), 4, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("VRP")){
				networkValue.setValueByVRP(total.divide(o.getBigDecimal("rate"), 4, BigDecimal.ROUND_FLOOR).toPlainString());
			}
		}	
		return networkValue;
	}
	/**
	 * 24小时交易量（所有货币）
	 * @return
	 */
	public static RadarNetworkValue query24HourTransactionVolum(){
		// Same body and rate conversion as queryRadarNetworkValue, against the value-sent
		// endpoint.
		String responseStr = HttpClient.post(totalValueSentUrl, "{\"exchange\":null}").getResponseString();
		RadarNetworkValue networkValue = new RadarNetworkValue(); 
		JSONObject jsonObject = JSONObject.parseObject(responseStr);
		BigDecimal total = jsonObject.getBigDecimal("total"); 
		JSONArray array = jsonObject.getJSONArray("components");
		for(int i=0;i<array.size();i++){
			JSONObject o = array.getJSONObject(i);
			String currency = o.getString("currency");
			if(o.getBigDecimal("rate").doubleValue() <=0) continue;
			if(currency.equals("CNY")){
				networkValue.setValueByCNY(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("USD")){
				networkValue.setValueByUSD(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("HKD")){
				networkValue.setValueByHKD(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("VBC")){
				networkValue.setValueByVBC(total.divide(o.getBigDecimal("rate"), 4, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("VRP")){
				networkValue.setValueByVRP(total.divide(o.getBigDecimal("rate"), 4, BigDecimal.ROUND_FLOOR).toPlainString());
			}
		}	
		return networkValue;
	}
	
	/**
	 * 24小时交易额（所有货币）
	 * @return
	 */
	public static RadarNetworkValue query24HourTradeVolumn(){
		// Same body and rate conversion again, against the top-markets endpoint.
		String responseStr = HttpClient.post(topMarketsUrl, "{\"exchange\":null}").getResponseString();
		RadarNetworkValue networkValue = new RadarNetworkValue(); 
		JSONObject jsonObject = JSONObject.parseObject(responseStr);
		BigDecimal total = jsonObject.getBigDecimal("total"); 
		JSONArray array = jsonObject.getJSONArray("components");
		for(int i=0;i<array.size();i++){
			JSONObject o = array.getJSONObject(i);
			// Unlike the other two queries, here the currency sits inside each component's base
			// object.
			String currency = o.getJSONObject("base").getString("currency");
			if(o.getBigDecimal("rate").doubleValue() <=0) continue;
			if(currency.equals("CNY")){
				networkValue.setValueByCNY(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("USD")){
				networkValue.setValueByUSD(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("HKD")){
				networkValue.setValueByHKD(total.divide(o.getBigDecimal("rate"), 2, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("VBC")){
				networkValue.setValueByVBC(total.divide(o.getBigDecimal("rate"), 4, BigDecimal.ROUND_FLOOR).toPlainString());
			}else if(currency.equals("VRP")){
				networkValue.setValueByVRP(total.divide(o.getBigDecimal("rate"), 4, BigDecimal.ROUND_FLOOR).toPlainString());
			}
		}	
		return networkValue;
	}
	
	/**
	 * 0#:dateTime,1#:price,2#:base_amount,3#:counter_mount,4#:account,5#:counterparty,6#:tx_hash,7#:ledger_index
	 * @param startDate
	 * @param endDate
	 * @param buyCurrency
	 * @param buyIssue
	 * @param saleCurrency
	 * @param saleIssue
	 * @return
	 */
	public static List<RadarTradeRecord> queryRadarTradeRecordList(Date startDate,Date endDate,String buyCurrency,String buyIssue,String saleCurrency,String saleIssue){
		// Both bounds go out as UTC strings with milliseconds; see toUTCDateString.
		String startTime = toUTCDateString(startDate);
		String endTime = toUTCDateString(endDate);
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("startTime", startTime);
		param.put("endTime", endTime);
		// With reduce, descending and limit set to false, false and 100, the request asks for at
		// most 100 rows in ascending order.
		param.put("reduce", false);
		Map<String,Object> base = new HashMap<String, Object>();
		base.put("currency", saleCurrency);
		// The issuer key is sent only for a non-null, non-empty issuer, so a currency without an
		// issuer is queried by its code alone.
		if(saleIssue!=null && !saleIssue.equals("")){
			base.put("issuer", saleIssue);
		}
		param.put("base", base);
		Map<String,Object> counter = new HashMap<String, Object>();
		counter.put("currency", buyCurrency);
		if(buyIssue!=null && !buyIssue.equals("")){
			counter.put("issuer", buyIssue);
		}
		param.put("counter", counter);
		param.put("descending", false);
		param.put("limit", 100);
		String postData = JSON.toJSONString(param);
		logger.info("requestData:" + postData);
		String responseStr = HttpClient.post(url, postData).getResponseString();
		logger.info(startTime +"-" + endTime + " response:" + responseStr);
		// The reply is a JSON array of rows, each a positional list. The first row is discarded
		// before parsing, and a reply that parses to null yields an empty list.
		List<List> dataList = JSON.parseArray(responseStr, List.class);
		if(dataList != null && dataList.size()>0){
			dataList.remove(0);
		}
		List<RadarTradeRecord> recordList = new ArrayList<RadarTradeRecord>();
		if(dataList == null){
			return recordList;
		}
		// Each row must hold at least eight entries in the order given in the method's doc, and
		// none may be null, or the get or toString calls throw.
		for(List o:dataList){
			int i=0;
			String time= o.get(i++).toString();
			String price = o.get(i++).toString();
			String baseAmount = o.get(i++).toString();
			String counterAmount = o.get(i++).toString();
			String account =  o.get(i++).toString();
			String counterparty =  o.get(i++).toString();
			String tx_hash =  o.get(i++).toString();
			String ledgerIndex =  o.get(i++).toString();
						
			Date dateTime = toDateFromUTCString(time);
			// Amounts are parsed from their string form, so a non-numeric entry throws
			// NumberFormatException.
			BigDecimal priceAmount = new BigDecimal(price);
			BigDecimal bAmount = new BigDecimal(baseAmount);
			BigDecimal cAmount = new BigDecimal(counterAmount);	
			
			RadarTradeRecord tradeRecord = new RadarTradeRecord();
			// Columns map across sides: counterparty and counter amount fill the buy side, account
			// and base amount fill the sale side. Currencies and issuers come from the arguments,
			// not from the row.
			tradeRecord.setBuyAddress(counterparty);
			tradeRecord.setBuyAmount(cAmount);
			tradeRecord.setBuyIssue(buyIssue);
			tradeRecord.setBuyCurrency(buyCurrency);
			tradeRecord.setSaleAddress(account);
			tradeRecord.setSaleAmount(bAmount);
			tradeRecord.setSaleIssue(saleIssue);
			tradeRecord.setSaleCurrency(saleCurrency);
			tradeRecord.setLedgerIndex(ledgerIndex);
			tradeRecord.setPrice(priceAmount);
			tradeRecord.setTxHash(tx_hash);
			tradeRecord.setTradeDate(dateTime);
			// createAt holds the trade time in epoch milliseconds, and updateAt holds the time of
			// this query.
			tradeRecord.setCreateAt(dateTime.getTime());
			tradeRecord.setUpdateAt(RadarDateUtil.getCurrentTime());
			recordList.add(tradeRecord);
		}
	    return recordList;
	}
	
	public static RadarTradeVolume queryRadarTradeValume(Date startDate,Date endDate,RadarCurrencyPair currencyPair){
		String baseCurrency = currencyPair.getBaseGateway().getCurrency();
		String baseIssue = currencyPair.getBaseGateway().getIssuer();
		String customeCurrency = currencyPair.getCustomGateway().getCurrency();
		String customeIssue = currencyPair.getCustomGateway().getIssuer();
		// 自定义网关币种为买方，基础网关币种为卖方
		return queryRadarTradeValume(startDate, endDate, customeCurrency, customeIssue, baseCurrency, baseIssue);
	}
	
	/**
	 * Posts the same base/counter request as the record query but with timeIncrement set to all,
	 * and reads only the first data row as one aggregate. Returns null when no data row follows
	 * the discarded first row.
	 */
	public static RadarTradeVolume queryRadarTradeValume(Date startDate,Date endDate,String buyCurrency,String buyIssue,String saleCurrency,String saleIssue){
		String startTime = toUTCDateString(startDate);
		String endTime = toUTCDateString(endDate);
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("startTime", startTime);
		param.put("endTime", endTime);
		param.put("timeIncrement", "all");
		Map<String,Object> base = new HashMap<String, Object>();
		base.put("currency", saleCurrency);
		// Here the issuer is added whenever it is non-null.
		if(saleIssue!=null){
			base.put("issuer", saleIssue);
		}
		param.put("base", base);
		Map<String,Object> counter = new HashMap<String, Object>();
		counter.put("currency", buyCurrency);
		if(buyIssue!=null){
			counter.put("issuer", buyIssue);
		}
		param.put("counter", counter);
		String postData = JSON.toJSONString(param);
		System.out.println(postData);
		String responseStr = HttpClient.post(url, postData).getResponseString();
		logger.info(startTime +"-" + endTime + " response:" + responseStr);
		List<List> dataList = JSON.parseArray(responseStr, List.class);
		if(dataList != null && dataList.size()>0){
			dataList.remove(0);
		}
		// The row must hold at least eleven entries: start time, base volume, counter volume,
		// count, open, high, low, close, vwap, open time and close time.
		if(dataList != null && dataList.size()>0){
			int i =0;
			List o = dataList.get(0);
			String startTimeVal = o.get(i++).toString();
			String baseVolumeVal = o.get(i++).toString();
			String counterVolumeVal = o.get(i++).toString();
			String countVal = o.get(i++).toString();
			String openVal = o.get(i++).toString();
			String highVal = o.get(i++).toString();
			String lowVal = o.get(i++).toString();
			String closeVal = o.get(i++).toString();
			String vwapVal = o.get(i++).toString();
			String openTimeVal = o.get(i++).toString();
			String closeTimeVal = o.get(i++).toString();
						
			Date startDateTime = toDateFromUTCString(startTimeVal);
			// Counter volume becomes the buy volume and base volume the sale volume, matching how
			// the request maps buy to counter and sale to base.
			BigDecimal buyAmount = new BigDecimal(counterVolumeVal);
			BigDecimal saleAmount = new BigDecimal(baseVolumeVal);
			BigDecimal count = new BigDecimal(countVal);
			BigDecimal openPrice = new BigDecimal(openVal);
			// Each price is floored to two places, so an open of 6.4199 is stored as 6.41.
			openPrice = SystemUtil.getFormatBigDecimal(openPrice, 2, BigDecimal.ROUND_FLOOR);
			BigDecimal highPrice = new BigDecimal(highVal);
			highPrice = SystemUtil.getFormatBigDecimal(highPrice, 2, BigDecimal.ROUND_FLOOR);
			BigDecimal lowPrice = new BigDecimal(lowVal);
			lowPrice = SystemUtil.getFormatBigDecimal(lowPrice, 2, BigDecimal.ROUND_FLOOR);
			BigDecimal closePrice = new BigDecimal(closeVal);	
			closePrice = SystemUtil.getFormatBigDecimal(closePrice, 2, BigDecimal.ROUND_FLOOR);
			BigDecimal vwapPrice = new BigDecimal(vwapVal);	
			vwapPrice = SystemUtil.getFormatBigDecimal(vwapPrice, 2, BigDecimal.ROUND_FLOOR);
			Date openTime = toDateFromUTCString(openTimeVal);
			Date closeTime = toDateFromUTCString(closeTimeVal);
			RadarTradeVolume volume = new RadarTradeVolume();
			
			volume.setBuyVolume(buyAmount);
			volume.setSaleVolume(saleAmount);
			volume.setHighPrice(highPrice);
			volume.setLowPrice(lowPrice);
			volume.settCount(count);
			volume.setOpenPrice(openPrice);
			volume.setCloseTime(closeTime);
			volume.setStartTime(startDateTime);
			volume.setVwapPrice(vwapPrice);
			volume.setClosePrice(closePrice);
			// createAt and updateAt both take the time of the query.
			volume.setCreateAt(RadarDateUtil.getCurrentTime());
			volume.setUpdateAt(RadarDateUtil.getCurrentTime());
			return volume;
			
		}
        return null;
	}
	 
	 /**
		 * 将本地时间转成UTC时间，再转成字符串
		 * @param date
		 * @return
		 */
		private static String toUTCDateString(Date date){
			// Shifts the local date to UTC with RadarDateUtil before formatting, so the value
			// matches the literal Z in the pattern.
			date = RadarDateUtil.getUTCDateFromLocal(date);
			String dateStr = RadarDateUtil.formatDate(date, format);
			return dateStr;
		}
		
		/**
		 * 将UTC时间转本地时间
		 * @param str
		 * @return
		 */
		private static Date toDateFromUTCString(String str){
			// Reads the string with the minute pattern, then shifts the parsed UTC time to local
			// time, the reverse of toUTCDateString.
			Date date = RadarDateUtil.formatString(str, minuteFormat);
			return RadarDateUtil.getLocalTimeFromUTC(date);
		}
	
	public static void main(String[] args) {
		Date endDate = new Date();
		// Sample run over the 24 hours ending now, printing the aggregate volume for one
		// hard-coded pair.
		Date startDate = RadarDateUtil.changeHour(endDate, -24);
		String buyCurrency = "USD";
		String buyIssue = "rH4XBcbU8aYkCTiiRBpmhjXHpKABHbqUKz";
		String saleCurrency = "VBC";
		String saleIssue = "rrrrrrrrrrrrrrrrrrrrVFngv46";
		RadarTradeVolume volume = queryRadarTradeValume(startDate, endDate, buyCurrency, buyIssue, saleCurrency, saleIssue);
		System.out.println(volume);
	}

}
