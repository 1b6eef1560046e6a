package app.promo.dialog;

import android.support.util.T9Yec;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class DownloadInfo2 {
    public String title;
    public String imageUrl;
    public String linkUrl;
    public String buttonText;
    public String description;
    public int width;
    public int height;
    public int duration;
    public long expiryMillis;
    public boolean enabled;
    public boolean visible;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(223);
    }

    public DownloadInfo2(HashMap<String, String> data) {

        if(data==null)return;

        title = readString(data, StringDecoderB.decryptString(new byte[]{}, 37), "");
        imageUrl = readString(data, StringDecoder.decryptString(new byte[]{}, 155), "");
        linkUrl = readString(data, StringDecoderB.decryptString(new byte[]{}, 107), "");
        buttonText = readString(data, StringDecoder.decryptString(new byte[]{}, 102), "");
        description = readString(data, StringDecoder.decryptString(new byte[]{}, 87), "");
        width = Integer.parseInt(readString(data, StringDecoder.decryptString(new byte[]{}, 136), StringDecoder.decryptString(new byte[]{}, 21)));
        height = Integer.parseInt(readString(data, StringDecoder.decryptString(new byte[]{}, 83), StringDecoderB.decryptString(new byte[]{}, 132)));
        duration = Integer.parseInt(readString(data, StringDecoder.decryptString(new byte[]{}, 23), StringDecoder.decryptString(new byte[]{}, 165)));
    }

    public native int getWidth();

    public native int getDuration();

    public native int getHeight();

    public native void setVisible(boolean visible);

    public native boolean isEnabled();

    public native void setEnabled(boolean enabled);

    public native String getImageUrl();

    public native boolean isVisible();

    public native String getLinkUrl();

    public native String getButtonText();

    public native String getTitle();

    public native String getDescription();

    public final native String readString(HashMap<String, String> data, String primaryKey, String fallbackKey);

    public native void setExpiryMillis(long expiryMillis);
}
