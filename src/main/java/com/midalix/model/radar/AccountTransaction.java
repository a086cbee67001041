/*
 * A serializable link between an account and a RadrTransaction, placed by ledger sequence and
 * transaction sequence, with a transaction ID.
 */
package com.midalix.model.radar;

import java.io.Serializable;

public class AccountTransaction implements Serializable {
    /**
     * This field is public and also has accessors; the other fields are reachable only through
     * getters and setters.
     */
    public String transID;
    private String account;
    /**
     * Boxed Long, so the sequence may be null when unset.
     */
    private Long ledgerSeq;
    private Long txnSeq;
    private RadrTransaction transaction;

    public String getTransID() {
        return transID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Long getLedgerSeq() {
        return ledgerSeq;
    }

    public void setLedgerSeq(Long ledgerSeq) {
        this.ledgerSeq = ledgerSeq;
    }

    public Long getTxnSeq() {
        return txnSeq;
    }

    public void setTxnSeq(Long txnSeq) {
        this.txnSeq = txnSeq;
    }

    public RadrTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(RadrTransaction transaction) {
        this.transaction = transaction;
    }
}
