package com.jalrolin.diver.bean.eventBus;

/**
 * Posted when a receipt has changed, so that screens showing it load it again.
 */
public class BillRefresh {
    public boolean isSuccess;

    public BillRefresh(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
