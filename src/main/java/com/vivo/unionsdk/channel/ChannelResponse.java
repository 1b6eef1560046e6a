package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.DataResponse;

/**
 * The channel server's reply: code 0 is success; enabled tells whether the channel is switched on.
 */
class ChannelResponse extends DataResponse {
    private boolean enabled;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
