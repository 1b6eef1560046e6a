// Replacement for the vivo channel-reader library's result type (com.vivounion.ic.channelunit.item.ChannalInfo).
package com.vivounion.ic.channelunit.item;

/**
 * The channel read from an APK, or the exception that stopped the read.
 */
public class ChannalInfo {
    public Exception mException;
    private String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /** True when a channel was read without error. */
    public boolean isRight() {
        return this.mException == null && this.channel != null && !this.channel.isEmpty();
    }

    public String getChannel() {
        return this.channel == null ? "" : this.channel;
    }
}
