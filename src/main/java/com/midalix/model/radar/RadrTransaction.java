/*
 * Plain serializable record of one ledger transaction: its ID and type, the sending account with
 * that account's sequence, the ledger sequence and close time, an execution status, and two byte
 * arrays holding the transaction body and its metadata. Each field is written and read through a
 * matching setter and getter, with no checks or conversion.
 */
package com.midalix.model.radar;

import java.io.Serializable;

/**
 * 交易
 *
 */
public class RadrTransaction implements Serializable {

    /**
     * 交易ID
     */
    private String transID;

    /**
     * 交易类型
     */
    private String transType;

    /**
     * 交易发起账户
     */
    private String fromAcct;

    /**
     * 交易发起账户账本号
     */
    private Long fromSeq;

    /**
     * 交易所在账本
     */
    private Long ledgerSeq;

    /**
     * 账本关闭时间
     */
    private Long closeTime;

    /**
     * 交易执行情况
     */
    private String status;

    /**
     * 交易详情
     */
    private byte[] rawTxn;

    /**
     * 交易元数据
     */
    private byte[] txnMeta;


    public String getTransID() {
        return transID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getFromAcct() {
        return fromAcct;
    }

    public void setFromAcct(String fromAcct) {
        this.fromAcct = fromAcct;
    }

    /**
     * The sequence, ledger and close-time fields are Long wrappers, so they stay null until set,
     * and unboxing an unset one into a primitive long throws NullPointerException.
     */
    public Long getFromSeq() {
        return fromSeq;
    }

    public void setFromSeq(Long fromSeq) {
        this.fromSeq = fromSeq;
    }

    public Long getLedgerSeq() {
        return ledgerSeq;
    }

    public void setLedgerSeq(Long ledgerSeq) {
        this.ledgerSeq = ledgerSeq;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This returns the stored array itself, so a caller writing into it changes this record; the
     * setter likewise keeps the caller's array rather than a copy.
     */
    public byte[] getRawTxn() {
        return rawTxn;
    }

    public void setRawTxn(byte[] rawTxn) {
        this.rawTxn = rawTxn;
    }

    public byte[] getTxnMeta() {
        return txnMeta;
    }

    public void setTxnMeta(byte[] txnMeta) {
        this.txnMeta = txnMeta;
    }

    public Long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }
}
