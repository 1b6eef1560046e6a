/*
 * Holds one experiment setting with its status, expiry, ad config and retry count. Builder is
 * itself an ExpResult, so each setter writes its field on the object being built and returns that
 * object for chaining; with no build step, the builder is used directly as the result.
 */
package app.exp;

import ads.config.AdConfig;

/**
 * An experiment setting fetched for an ad unit: its key and its value (a JSON text).
 */
public class ExpResult {
    /**
     * Shared result with every field at its default: 0 for numbers and null for references.
     */
    public static final ExpResult EMPTY = new ExpResult();

    public int status;
    public long expireTime;
    public AdConfig adConfig;
    public int retry;
    public String key;
    public String value;

    public static class Builder extends ExpResult {
        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setAdConfig(AdConfig adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public Builder setRetry(int retry) {
            this.retry = retry;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
