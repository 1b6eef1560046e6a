/*
 * Holds one order's result for the game: its numbers, price and result code. The fields have no
 * setters, so they are set only through Builder. fromOrderResultInfo copies a pay request's
 * numbers and amount into a fresh result.
 */
package com.vivo.unionsdk.open;

/**
 * The result of one order as the game receives it.
 */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    public String getTransNo() {
        return this.transNo;
    }

    public String getCpOrderNumber() {
        return this.cpOrderNumber;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    /** The result fields of an order not yet paid: its numbers and amount. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        // A null payInfo still yields an object, with every field null and resultCode 0.
        // resultCode is never set here, so it stays 0 either way.
        if (payInfo != null) {
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + this.transNo + ", cpOrderNumber=" + this.cpOrderNumber
                + ", productPrice=" + this.productPrice + ", resultCode=" + this.resultCode + "}";
    }

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        /**
         * Returns the builder's own instance, so further calls on the same builder change an info
         * already handed out.
         */
        public OrderResultInfo build() {
            return info;
        }
    }
}
