/*
 * Holds the server's answer about the driver's identity and authorisation for a firm. BaseResponse
 * wraps a DataBean whose contact name, ID card, mobile and partyId are the same four values
 * DiverAuthenticationTools.getAuthUrl takes, with authenticationStatus beside them.
 */
package com.jalrolin.diver.myOrder.bean;

import com.jalrolin.base.bean.BaseResponse;

/**
 * The driver's identity and authorisation status for an order's firm.
 */
public class QuerauthenticatingstateModel extends BaseResponse<QuerauthenticatingstateModel.DataBean> {
    /**
     * Plain bean with a getter and setter per field, so a JSON parser can fill it by property
     * name; the field names must match the server's keys.
     */
    public static class DataBean {
        private String contactName;
        private String idCard;
        private String mobile;
        private String partyId;
        private String authenticationStatus;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPartyId() {
            return partyId;
        }

        public void setPartyId(String partyId) {
            this.partyId = partyId;
        }

        public String getAuthenticationStatus() {
            return authenticationStatus;
        }

        public void setAuthenticationStatus(String authenticationStatus) {
            this.authenticationStatus = authenticationStatus;
        }
    }
}
