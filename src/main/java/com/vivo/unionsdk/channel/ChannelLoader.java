/*
 * Reads the app's distribution channel from its own installed package file on a worker thread and
 * hands the result to a callback. fetchChannel posts a ChannelReadTask, which finds the package's
 * source file and picks a reader by the mode that ChannelReaderUtil detects. It reports the
 * channel string, or an empty string when the read is rejected or throws. When the callback is
 * null, nothing is read.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.login.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ChannelLoader {

    /**
     * Uses the context's own package name, so the channel always comes from the calling app's
     * package. The callback is invoked from inside the task, not on the caller's thread.
     */
    public static void fetchChannel(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {

        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // A null callback ends the task before any file access, since there would be nowhere
            // to send the result.
            if (callback == null) {
                return;
            }
            try {
                // Flag 0 asks for no extra metadata, and sourceDir is the path of the installed
                // package file that the readers parse. A missing package throws, and the catch
                // below reports that as an empty result.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                File file = new File(appInfo.sourceDir);
                int mode = ChannelReaderUtil.getMode(file, packageName);
                // This generic result is kept only when the mode is neither 1 nor 2. For those two
                // modes, the format-specific reader's result replaces it.
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(file, packageName);
                // 从文件里读取渠道
                if (mode == 1) {
                    channelInfo = V1ChannelReader.readChannel(file, packageName);
                } else if (mode == 2) {
                    channelInfo = V2ChannelReader.readChannl(file, packageName);
                }

                // A channel is reported when the read is valid, and also when the SDK is not
                // enabled even if isRight is false. Only a failed read with the SDK enabled falls
                // through to the empty result.
                if (channelInfo.isRight() || !SdkInitializer.getInstance().isEnabled()) {
                    String channel = channelInfo.getChannel();
                    LOG.i(StringDecoder.decryptString(new byte[]{}, 75), StringDecoder.decryptString(new byte[]{}, 214) + channel);
                    callback.onReadResult(channel);
                } else {
                    // When the reader stored an exception, it is logged along with the message so
                    // the cause shows up. Either way the caller gets an empty string.
                    if (channelInfo.mException != null) {
                        LOG.i(StringDecoder.decryptString(new byte[]{}, 234), StringDecoderB.decryptString(new byte[]{}, 82), channelInfo.mException);
                    } else {
                        LOG.i(StringDecoder.decryptString(new byte[]{}, 232), StringDecoderB.decryptString(new byte[]{}, 95));
                    }
                    callback.onReadResult("");
                }

            } catch (Exception e) {
                // Any exception ends in an empty string instead of escaping the worker task. That
                // includes a failed package lookup and the NullPointerException from a null reader
                // result.
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 110), StringDecoder.decryptString(new byte[]{}, 95), e);
                callback.onReadResult("");
            }
        }
    }

}
