/*
 * A serializable container for an account's base information: address, balances, dividend figures,
 * referral data, security settings and contact details. Every field except References is a String,
 * including counts, balances, ledger numbers and the yes/no settings, so nothing here parses or
 * checks a value and callers convert as needed. The accessors are plain get/set pairs, and
 * toString renders every field. Several fields use capitalized names such as Account and Balance,
 * while their accessors follow the usual getX and setX form.
 */
package com.midalix.model.radar;

import java.io.Serializable;
import java.util.List;

/**
 * 账户基本信息
 */
public class RadarAccountData implements Serializable {
    private String Account; //账户地址
    /**
     * OwnerCount is kept as text, so sorting or comparing it as-is orders it by characters, e.g.
     * "10" before "9".
     */
    private String OwnerCount; //账户下交易单数量
    private String ReferenceHeight; //推荐人级数
    /**
     * These three settings are strings rather than booleans; the class does not define which text
     * means set.
     */
    private String hasSetPayPassword; //是否设置支付密码
    private String hasSetPhonePassword; //是否存有手机密码
    private String hasSetGoogleAuth; //是否设置Google验证码
    private String Referee; //推荐人账户地址
    private String PreviousTxnLgrSeq; //先前的交易Ledger Number
    private String DividendVRank; //VRP排名
    private String mobile; //手机号
    private String index; //索引
    private String PreviousTxnID; //先前的交易ID
    private String DividendTSprd; //总投资
    /**
     * Flags is stored as received, not split into individual flags here.
     */
    private String Flags; //是否生成过邮箱
    private String Sequence; //交易次数
    private String DividendVSprd; //分红VRP支出
    private String token; //令牌
    private String nick; //昵称
    /**
     * Both balances are Strings, unlike the BigDecimal balances in AccountInfo, so arithmetic
     * needs a conversion such as new BigDecimal(Balance).
     */
    private String BalanceVBC; //VBC余额
    private String user_id; //用户ID
    /**
     * The only non-String field; it holds the same ReferenceHolder type that AccountInfo uses for
     * its referred accounts.
     */
    private List<ReferenceHolder> References; //其下推荐账户地址列表
    private String LedgerEntryType; //分类入账方式
    private String Balance; //VRP余额
    private String DividendLedger; //分红Ledger Number
    private String refAddress; //推荐连链接
    private String email; //邮箱

    public String getAccount() {
        return Account;
    }

    /**
     * Capitalized fields differ from their parameters only by case, so setters assign them without
     * this. Renaming a parameter to match its field would turn the assignment into a
     * self-assignment.
     */
    public void setAccount(String account) {
        Account = account;
    }

    public String getOwnerCount() {
        return OwnerCount;
    }

    public void setOwnerCount(String ownerCount) {
        OwnerCount = ownerCount;
    }

    public String getReferenceHeight() {
        return ReferenceHeight;
    }

    public void setReferenceHeight(String referenceHeight) {
        ReferenceHeight = referenceHeight;
    }

    public String getHasSetPayPassword() {
        return hasSetPayPassword;
    }

    public void setHasSetPayPassword(String hasSetPayPassword) {
        // Lowercase fields like this one need this. because the parameter and the field share
        // exactly the same name.
        this.hasSetPayPassword = hasSetPayPassword;
    }

    public String getReferee() {
        return Referee;
    }

    public void setReferee(String referee) {
        Referee = referee;
    }

    public String getPreviousTxnLgrSeq() {
        return PreviousTxnLgrSeq;
    }

    public void setPreviousTxnLgrSeq(String previousTxnLgrSeq) {
        PreviousTxnLgrSeq = previousTxnLgrSeq;
    }

    public String getDividendVRank() {
        return DividendVRank;
    }

    public void setDividendVRank(String dividendVRank) {
        DividendVRank = dividendVRank;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPreviousTxnID() {
        return PreviousTxnID;
    }

    public void setPreviousTxnID(String previousTxnID) {
        PreviousTxnID = previousTxnID;
    }

    public String getDividendTSprd() {
        return DividendTSprd;
    }

    public void setDividendTSprd(String dividendTSprd) {
        DividendTSprd = dividendTSprd;
    }

    public String getFlags() {
        return Flags;
    }

    public void setFlags(String flags) {
        Flags = flags;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getDividendVSprd() {
        return DividendVSprd;
    }

    public void setDividendVSprd(String dividendVSprd) {
        DividendVSprd = dividendVSprd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBalanceVBC() {
        return BalanceVBC;
    }

    public void setBalanceVBC(String balanceVBC) {
        BalanceVBC = balanceVBC;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<ReferenceHolder> getReferences() {
        return References;
    }

    public void setReferences(List<ReferenceHolder> references) {
        // Stores the given list itself, so later changes the caller makes to that list show
        // through getReferences.
        References = references;
    }

    public String getLedgerEntryType() {
        return LedgerEntryType;
    }

    public void setLedgerEntryType(String ledgerEntryType) {
        LedgerEntryType = ledgerEntryType;
    }

    /**
     * Returns the VRP balance; BalanceVBC has its own getter, so this plain name covers only the
     * VRP amount.
     */
    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getDividendLedger() {
        return DividendLedger;
    }

    public void setDividendLedger(String dividendLedger) {
        DividendLedger = dividendLedger;
    }

    public String getRefAddress() {
        return refAddress;
    }

    public void setRefAddress(String refAddress) {
        this.refAddress = refAddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The accessors for the phone-password and Google-auth settings sit after email, out of field
     * order, and behave like the other pairs.
     */
    public String getHasSetPhonePassword() {
        return hasSetPhonePassword;
    }

    public void setHasSetPhonePassword(String hasSetPhonePassword) {
        this.hasSetPhonePassword = hasSetPhonePassword;
    }

    public String getHasSetGoogleAuth() {
        return hasSetGoogleAuth;
    }

    public void setHasSetGoogleAuth(String hasSetGoogleAuth) {
        this.hasSetGoogleAuth = hasSetGoogleAuth;
    }

    /**
     * Lists all 26 fields in declaration order, token, mobile and email included. String values
     * are wrapped in single quotes, so a null one prints as 'null', and References prints through
     * its list toString.
     */
    @Override
    public String toString() {
        return "RadarAccountData{" +
                "Account='" + Account + '\'' +
                ", OwnerCount='" + OwnerCount + '\'' +
                ", ReferenceHeight='" + ReferenceHeight + '\'' +
                ", hasSetPayPassword='" + hasSetPayPassword + '\'' +
                ", hasSetPhonePassword='" + hasSetPhonePassword + '\'' +
                ", hasSetGoogleAuth='" + hasSetGoogleAuth + '\'' +
                ", Referee='" + Referee + '\'' +
                ", PreviousTxnLgrSeq='" + PreviousTxnLgrSeq + '\'' +
                ", DividendVRank='" + DividendVRank + '\'' +
                ", mobile='" + mobile + '\'' +
                ", index='" + index + '\'' +
                ", PreviousTxnID='" + PreviousTxnID + '\'' +
                ", DividendTSprd='" + DividendTSprd + '\'' +
                ", Flags='" + Flags + '\'' +
                ", Sequence='" + Sequence + '\'' +
                ", DividendVSprd='" + DividendVSprd + '\'' +
                ", token='" + token + '\'' +
                ", nick='" + nick + '\'' +
                ", BalanceVBC='" + BalanceVBC + '\'' +
                ", user_id='" + user_id + '\'' +
                ", References=" + References +
                ", LedgerEntryType='" + LedgerEntryType + '\'' +
                ", Balance='" + Balance + '\'' +
                ", DividendLedger='" + DividendLedger + '\'' +
                ", refAddress='" + refAddress + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
