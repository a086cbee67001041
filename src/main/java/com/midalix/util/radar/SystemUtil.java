/*
 * Checks account address strings and rescales BigDecimal values, returning the input unchanged
 * when rescaling throws.
 */
package com.midalix.util.radar;

import com.radar.core.AccountID;

import java.math.BigDecimal;

public class SystemUtil {
	/**
	 * 判读字符串是否可以转成为Address
	 * @param address
	 * @return
	 */
	public static boolean isAddress(String address){
		// Null input, a parse that throws, or a null AccountID all give false.
		if(address!=null){
			try {
				AccountID accountID = AccountID.fromAddress(address);
				return accountID!=null;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	
	public static BigDecimal getFormatBigDecimal(BigDecimal bigDecimal,int n){
		BigDecimal result = null;
		try {
			if(bigDecimal!=null){
				// Floored: 2.789 at n=2 gives 2.78, and -2.781 gives -2.79. Null input returns null.
				result = bigDecimal.setScale(n, BigDecimal.ROUND_FLOOR);
			}
		} catch (Exception e) {
			result = bigDecimal;
		}
		return result;
	}
	
	public static BigDecimal getFormatBigDecimal(BigDecimal bigDecimal,int n,int round){
		BigDecimal result = null;
		try {
			if(bigDecimal!=null){
				// An invalid rounding mode, or ROUND_UNNECESSARY when digits would be lost, throws
				// inside setScale, and the value comes back unrounded: 2.789 at n=2 with
				// ROUND_UNNECESSARY stays 2.789.
				result = bigDecimal.setScale(n, round);
			}
		} catch (Exception e) {
			result = bigDecimal;
		}
		return result;
	}

}
