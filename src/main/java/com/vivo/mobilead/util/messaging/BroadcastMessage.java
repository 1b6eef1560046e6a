/*
 * An int type plus a content string, built directly or read from two Intent extras.
 */
package com.vivo.mobilead.util.messaging;

import android.content.Intent;

import crypto.SecondaryStringDecoder;

public class BroadcastMessage {
    int type;
    String content;

    public BroadcastMessage(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * A null intent leaves type 0 and content null, and a missing type extra also gives 0.
     * BroadcastManager's resume replay skips type 0.
     */
    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            this.type = intent.getIntExtra(SecondaryStringDecoder.decryptString(new byte[]{}, 6), 0);
            this.content = intent.getStringExtra(SecondaryStringDecoder.decryptString(new byte[]{}, 98));
        }
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
