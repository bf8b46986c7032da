/*
 * Server answer that carries one status string in its data, on top of the code and msg from
 * ResponseNoData.
 */
package com.jalrolin.diver.login.model;

import com.jalrolin.base.bean.BaseResponse;

/**
 * The driver's authorisation with a firm: 0 failed, 1 done, 2 waiting.
 */
public class AuthenticatingstateBen extends BaseResponse<AuthenticatingstateBen.DataBean> {
    public static class DataBean {
        /**
         * A String, so the codes are matched as "0", "1" and "2", not as numbers.
         */
        private String authenticationStatus;

        public String getAuthenticationStatus() {
            return authenticationStatus;
        }

        public void setAuthenticationStatus(String authenticationStatus) {
            this.authenticationStatus = authenticationStatus;
        }
    }
}
