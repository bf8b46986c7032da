package com.jalrolin.diver.bean.eventBus;

/**
 * The result of the real-name review.
 */
public class RealNameApproveResult {
    private final boolean pass;

    public RealNameApproveResult(boolean pass) {
        this.pass = pass;
    }

    public boolean isPass() {
        return pass;
    }
}
