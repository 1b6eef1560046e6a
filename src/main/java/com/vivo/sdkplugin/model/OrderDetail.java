package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.request.DataResponse;

/**
 * The anti-addiction status server's reply for the player: status 1 means play is limited;
 * the order number and extra info identify the limit, type gives the minutes left and flag
 * the minutes between checks.
 */
public class OrderDetail extends DataResponse {
    private int status;
    private String orderNumber;
    private String extraInfo;
    private int type;
    private int flag;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderId() {
        return this.orderNumber;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getToken() {
        return this.extraInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRemainingMinutes() {
        return this.type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIntervalMinutes() {
        return this.flag;
    }
}
