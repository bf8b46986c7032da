package com.jalrolin.diver.home.imGroup;

/**
 *desc：群聊列表接口
 */

public interface IGroupList {
    /**
     * Group chat list contract: set up views, load data, bind, refresh, unbind.
     */
    void initView();

    void initDate();

    void bind();

    void refresh();

    void unBind();
}
