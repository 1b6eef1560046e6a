/*
 * Describes one payment request. Builder sets the game's order fields, setters add the account's
 * uid, token and flags, and toMapParams flattens the fields that are set into the parameter map
 * sent on. unitConvert rewrites the amount in place, and getCallbackKey gives the key under which
 * a pay result is matched back.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One order the game asks to pay: the game's order fields, built with Builder, sent as a string map.
 * The amount is in fen; unitConvert turns it into yuan for service apps that read yuan.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    private String secondNum;
    private boolean pushBySdk;
    private boolean withHoldPay;
    /**
     * Holds extra parameters added through appendExtParams. getExtraMap hands out this same map,
     * so changes made through it show up in toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return this.appId;
    }

    public String getCpOrderNo() {
        return this.cpOrderNo;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getOrderAmount() {
        return this.orderAmount;
    }

    public String getExtUid() {
        return this.extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return this.transNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessOpenid() {
        return this.accessOpenid;
    }

    public String getCpAgreementNo() {
        return this.cpAgreementNo;
    }

    public Map<String, String> getExtraMap() {
        return this.extraMap;
    }

    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(this.secondNum);
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public boolean isWithHoldPay() {
        return this.withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    /** The key the pay callback is kept under until its result: the order's transaction number, else the game's order number. */
    public String getCallbackKey() {
        // For example transNo "T1" and cpOrderNo "C1" give "T1"; a null or empty transNo gives
        // "C1", which may itself be null.
        return TextUtils.isEmpty(this.transNo) ? this.cpOrderNo : this.transNo;
    }

    /** Turns the amount from fen into yuan (two decimals); a non-number stays as it is. */
    public void unitConvert() {
        try {
            // For example "1000" becomes "10.00" and "5" becomes "0.05". A null or non-numeric
            // amount throws and is left as it is. So is "1.234", since setScale without a rounding
            // mode can't drop its extra digits. A second call shifts the point again, turning
            // "10.00" into "0.10".
            this.orderAmount = new BigDecimal(this.orderAmount).movePointLeft(2).setScale(2).toPlainString();
        } catch (Exception ignored) {
        }
    }

    /** The order's fields that are set, as sent to the cashier or the service app. */
    public Map<String, String> toMapParams() {
        // withHoldPay is read through isWithHoldPay and is not written into this map.
        Map<String, String> map = new HashMap<>();
        put(map, "appId", this.appId);
        put(map, "cpOrderNumber", this.cpOrderNo);
        put(map, "productName", this.productName);
        put(map, "productDesc", this.productDesc);
        put(map, "orderAmount", this.orderAmount);
        put(map, "vivoSignature", this.vivoSignature);
        put(map, "extuid", this.extUid);
        put(map, "notifyUrl", this.notifyUrl);
        put(map, "expireTime", this.expireTime);
        put(map, "extInfo", this.extInfo);
        put(map, "transNo", this.transNo);
        put(map, "uid", this.uid);
        put(map, "token", this.token);
        put(map, "accessOpenid", this.accessOpenid);
        put(map, "cpAgreementNo", this.cpAgreementNo);
        // The key is written only when the flag is true; false leaves it out rather than sending
        // "false".
        if (this.pushBySdk) {
            map.put("pushBySdk", String.valueOf(true));
        }
        // Added last, so an extra entry named like a field, such as "orderAmount", replaces that
        // field's value. Extra entries are copied even when null or empty.
        map.putAll(this.extraMap);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        // Null and empty values are both skipped, so an unset field never appears as a key.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own instance, so setting more fields on the builder afterwards
         * changes the built info too.
         */
        public VivoPayInfo build() {
            return info;
        }
    }
}
