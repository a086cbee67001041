/*
 * A serializable account snapshot holding the address, the VRP and VBC balances, the referee, the
 * referred accounts, the sequence and the transfer rate. Setters and constructors fill it.
 * getSendMaxRate is the only derived value: it turns the stored rate string into a ratio over a
 * fixed denominator.
 */
package com.midalix.model.radar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AccountInfo implements Serializable {
    private String account; //账户地址
    private BigDecimal balanceVrp; //VRP余额
    private BigDecimal balanceVbc; // VBC余额
    private String referee; //推荐人账户地址
    private List<ReferenceHolder> references; //其下推荐账户地址列表
    private String sequence; //交易次数
    private String transferRate; //交易费率
    /**
     * The fixed divisor is ten to the ninth, a power of ten, so dividing by it always gives an
     * exact result and never needs a rounding mode.
     */
    private static final String DEFAULT_TRANSFERRATE = "1000000000"; //分母

    /**
     * Returns transferRate divided by the denominator, e.g. "1002000000" gives 1.002 and
     * "1000000000" gives 1. Returns null when the rate is null or empty.
     */
    public BigDecimal getSendMaxRate(){
        if(transferRate != null && transferRate.length() > 0) {
            // A non-numeric rate string makes this constructor throw NumberFormatException, which
            // is not caught here.
            BigDecimal transferRateNum = new BigDecimal(transferRate);
            BigDecimal defaultTransferRateNum = new BigDecimal(DEFAULT_TRANSFERRATE);
            if(transferRateNum != null && defaultTransferRateNum != null) {
                return transferRateNum.divide(defaultTransferRateNum);
            }
        }
        return null;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public BigDecimal getBalanceVrp() {
        return balanceVrp;
    }

    public void setBalanceVrp(BigDecimal balanceVrp) {
        this.balanceVrp = balanceVrp;
    }

    public BigDecimal getBalanceVbc() {
        return balanceVbc;
    }

    public void setBalanceVbc(BigDecimal balanceVbc) {
        this.balanceVbc = balanceVbc;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public List<ReferenceHolder> getReferences() {
        return references;
    }

    public void setReferences(List<ReferenceHolder> references) {
        this.references = references;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getTransferRate() {
        return transferRate;
    }

    public void setTransferRate(String transferRate) {
        this.transferRate = transferRate;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "account='" + account + '\'' +
                ", balanceVrp=" + balanceVrp +
                ", balanceVbc=" + balanceVbc +
                ", referee='" + referee + '\'' +
                ", references=" + references +
                ", sequence='" + sequence + '\'' +
                ", transferRate='" + transferRate + '\'' +
                '}';
    }

    /**
     * Leaves every field null; values arrive through the setters.
     */
    public AccountInfo(){

    }

    /**
     * Leaves transferRate null, so getSendMaxRate returns null until setTransferRate is called.
     */
    public AccountInfo(String account, BigDecimal balanceVrp, BigDecimal balanceVbc, String referee, List<ReferenceHolder> references, String sequence) {
        this.account = account;
        this.balanceVrp = balanceVrp;
        this.balanceVbc = balanceVbc;
        this.referee = referee;
        this.references = references;
        this.sequence = sequence;
    }

}
