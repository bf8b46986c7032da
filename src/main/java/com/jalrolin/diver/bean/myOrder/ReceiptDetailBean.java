/*
 * Pairs values for the start of the trip (primaryWeight, primaryTime, primaryReceiptPhoto) with
 * values for its end (weight, arrivalTime, receiptPhoto), plus the audit result, freight and a
 * bank card. It is Serializable, so the whole receipt can be passed as an intent extra. Every
 * value is a String as the server sends it.
 */
package com.jalrolin.diver.bean.myOrder;

import java.io.Serializable;

/**
 * A transport receipt: start and end weights, times and photos, audit state, freight and card.
 */
public class ReceiptDetailBean implements Serializable {
    private String receiptId;
    /**
     * The state and its description are kept as two separate strings, and auditRemark is a third.
     */
    private String auditState;
    private String auditStateDesc;
    private String auditRemark;
    private String carrierFreight;
    /**
     * Start weight and time. Compare them with weight and arrivalTime only after parsing, because
     * both sides are strings.
     */
    private String primaryWeight;
    private String primaryTime;
    /**
     * Photo fields hold strings, not image data.
     */
    private String primaryReceiptPhoto;
    private String weight;
    private String arrivalTime;
    private String receiptPhoto;
    /**
     * Uses the same field names as BankCarListBean.RowsBean, so a card row's bankCardNo and cardId
     * can be copied straight across.
     */
    private String bankCardNo;
    private String cardId;

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getAuditStateDesc() {
        return auditStateDesc;
    }

    public void setAuditStateDesc(String auditStateDesc) {
        this.auditStateDesc = auditStateDesc;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getCarrierFreight() {
        return carrierFreight;
    }

    public void setCarrierFreight(String carrierFreight) {
        this.carrierFreight = carrierFreight;
    }

    public String getPrimaryWeight() {
        return primaryWeight;
    }

    public void setPrimaryWeight(String primaryWeight) {
        this.primaryWeight = primaryWeight;
    }

    public String getPrimaryTime() {
        return primaryTime;
    }

    public void setPrimaryTime(String primaryTime) {
        this.primaryTime = primaryTime;
    }

    public String getPrimaryReceiptPhoto() {
        return primaryReceiptPhoto;
    }

    public void setPrimaryReceiptPhoto(String primaryReceiptPhoto) {
        this.primaryReceiptPhoto = primaryReceiptPhoto;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getReceiptPhoto() {
        return receiptPhoto;
    }

    public void setReceiptPhoto(String receiptPhoto) {
        this.receiptPhoto = receiptPhoto;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
