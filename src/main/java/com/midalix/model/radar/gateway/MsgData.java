/*
 * A message map with typed accessors for its action and time entries. initNewDateTime passes a
 * Date through RadarDateUtil.getUTCDateFromLocal, formats it as a 14-digit yyyyMMddHHmmss string,
 * and stores that string as time.
 */
package com.midalix.model.radar.gateway;

import com.midalix.util.radar.RadarDateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class MsgData extends HashMap<String,Object> implements Serializable {

    public String getAction() {
        return (String) this.get(Fields.ACTION);
    }

    public void setAction(String action) {
        this.put(Fields.ACTION, action);
    }

    public String getTime() {
        return (String) this.get(Fields.TIME);
    }

    public void setTime(String time) {
        this.put(Fields.TIME, time);
    }

    public void initNewDateTime(Date newDate){
        Date d  = RadarDateUtil.getUTCDateFromLocal(newDate);
        String time = RadarDateUtil.formatDate(d, "yyyyMMddHHmmss");
        setTime(time);
    }

    /**
     * This does the same conversion as initNewDateTime but only returns the string; the map is
     * left unchanged.
     */
    public String setDateTime(Date newDate){
        Date d  = RadarDateUtil.getUTCDateFromLocal(newDate);
        String time = RadarDateUtil.formatDate(d, "yyyyMMddHHmmss");
        return time;
    }
}
