// Replacement for the vivo channel-reader library (com.vivounion.ic.channelreader.NetChannelReader).
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Reads the installed package's channel from its APK off the calling thread and hands it to the
 * callback once ("" when the APK carries none).
 */
public class NetChannelReader {

    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                    ChannalInfo info = ChannelReaderUtil.readChannel(apk, packageName);
                    if (info.isRight()) {
                        channel = info.getChannel();
                    }
                } catch (Exception ignored) {
                }
                callback.onReadResult(channel);
            }
        }, "NetChannelReader").start();
    }
}
