/*
 * Edits the logged-in user kept as JSON. getUser parses the stored text into a new
 * LoginModel.DataBean wrapped in User, the chained setters change that bean, and saveUser writes
 * the whole bean back through RxSPTool under the app name. Nothing is stored until saveUser runs,
 * and each getUser parses afresh, so two User objects do not see each other's edits.
 */
package com.jalrolin.diver.utils;

import com.alibaba.fastjson.JSON;
import com.jalrolin.diver.base.MyApplication;
import com.jalrolin.diver.login.model.LoginModel;
import com.jalrolin.utils.UserInfoTools;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;

/**
 * Edits the stored user info.
 */
public class UserUtils {
    private static final UserUtils INSTANCE = new UserUtils();

    public static UserUtils getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        MyApplication app = MyApplication.getInstance();
        return new User(JSON.parseObject(UserInfoTools.getUserInfo(app, RxAppTool.getAppName(app)), LoginModel.DataBean.class));
    }

    public static class User {
        private final LoginModel.DataBean bean;

        User(LoginModel.DataBean bean) {
            this.bean = bean;
        }

        public User setCertName(String certName) {
            bean.setCertName(certName);
            return this;
        }

        public User setContactName(String contactName) {
            bean.setContactName(contactName);
            return this;
        }

        public User setCheckApproveState(String checkApproveState) {
            bean.setCheckApproveState(checkApproveState);
            return this;
        }

        /**
         * The full bean is serialised, so fields the setters did not touch are written back as
         * they were read.
         */
        public void saveUser() {
            MyApplication app = MyApplication.getInstance();
            RxSPTool.putString(app, RxAppTool.getAppName(app), JSON.toJSONString(bean));
        }
    }
}
