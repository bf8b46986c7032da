/*
 * Login answer whose data is the driver record. MyApplication parses that record back from the
 * stored user info to add the token to each RxHttp request, so renaming the token property would
 * stop the token from being found.
 */
package com.jalrolin.diver.login.model;

import com.jalrolin.base.bean.BaseResponse;

/**
 * The logged-in driver; DataBean is what is stored as the user info.
 */
public class LoginModel extends BaseResponse<LoginModel.DataBean> {
    public static class DataBean {
        /**
         * Sent as the "token" parameter on every RxHttp request once the record is stored.
         */
        private String token;
        private String mobile;
        private String contactName;
        /**
         * Kept as a String, not as a number.
         */
        private String idCard;
        /**
         * certState and checkApproveState are separate state strings, and nothing in this class
         * reads them.
         */
        private String certState;
        private String certName;
        private String checkApproveState;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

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

        public String getCertState() {
            return certState;
        }

        public void setCertState(String certState) {
            this.certState = certState;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public String getCheckApproveState() {
            return checkApproveState;
        }

        public void setCheckApproveState(String checkApproveState) {
            this.checkApproveState = checkApproveState;
        }
    }
}
