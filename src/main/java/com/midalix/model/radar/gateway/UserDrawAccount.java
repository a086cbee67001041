/*
 * Holds one bank account for draws as a bean. It stores the account id, a radar address, the
 * holder's real name, the bank's short and full names, the account number and a state code. It
 * also keeps the province, the city and the creation date. Setters store values unchanged, and no
 * field is validated or derived from another.
 */
package com.midalix.model.radar.gateway;

import java.io.Serializable;
import java.util.Date;

/**
 * The bank account a user draws fiat to.
 */
public class UserDrawAccount implements Serializable {

    private String accountid;
    private String radaraddress;
    private String realname;
    private String bankname;
    private String bankfullname;
    /**
     * The account number is a String, so leading zeros and long digit runs survive. A long would
     * drop the zeros and could not hold more than 19 digits.
     */
    private String accountnum;
    /**
     * state is a boxed Short and may be null; compare it with equals rather than ==.
     */
    private Short state;
    /**
     * Province and city are free text.
     */
    private String provincename;
    private String cityname;
    private Date createdate;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getRadaraddress() {
        return radaraddress;
    }

    public void setRadaraddress(String radaraddress) {
        this.radaraddress = radaraddress;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankfullname() {
        return bankfullname;
    }

    public void setBankfullname(String bankfullname) {
        this.bankfullname = bankfullname;
    }

    public String getAccountnum() {
        return accountnum;
    }

    public void setAccountnum(String accountnum) {
        this.accountnum = accountnum;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }
}
