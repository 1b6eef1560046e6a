/*
 * Holds the app's channel string in a singleton, taken first from ChannelStore and otherwise from
 * ChannelLoader or NetChannelReader, which report back through onReadResult. The first accepted
 * result is saved, sent to the server, and then used to answer callbacks waiting in the list. A
 * ChannelQuery request sets channelState, which decides what callbacks receive. Callbacks run on
 * the main thread and the list is emptied after each delivery. init must run before
 * loadChannelInfo, which does nothing while the context is null.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渠道管理类
 *
 */
public class ChannelInfoManager implements ChannelInfoCallback {
    private String                     channelInfo; // 渠道信息
    /**
     * Set once a result is accepted; later results reaching onReadResult are ignored while it
     * stays true.
     */
    private AtomicBoolean              channelLoaded = new AtomicBoolean(false);
    /**
     * Prevents a second NetChannelReader request while one is in flight.
     */
    private AtomicBoolean              requesting = new AtomicBoolean(false);

    /**
     * Set from query state: 1 stays 1 and is saved, 0 becomes 2, and any other state becomes 0;
     * init restores the saved value.
     */
    private int channelState = 0; // 渠道查询状态
    private String pendingChannel = null;
    private Context                    context;
    /**
     * Bound to the main looper so callbacks always run on the UI thread.
     */
    private Handler                    mainHandler   = new Handler(Looper.getMainLooper());

    /**
     * Vector synchronizes single add, get and size calls made from different threads.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<ChannelInfoCallback>();



    public static ChannelInfoManager getInstance() {
        // The holder's static field is created when the holder class is first used, and the JVM
        // does that only once.
        return InstanceHolder.getInstance();
    }

    private ChannelInfoManager(){}
    /**
     * 获取渠道信息
     *
     *
     */
    public String getChannelInfo() {
        return channelInfo;
    }


    /**
     * 开始加载渠道信息
     */
    public void loadChannelInfo() {
        // Returns early when a channel is already known, when init has not set a context, or when
        // a request is in flight.
        if (!TextUtils.isEmpty(this.channelInfo)) {
            return;
        }

        if (this.context == null) {
            return;
        }

        if (this.requesting.get()) { // 渠道正在加载中，直接返回
            return;
        }

        // Clearing channelLoaded lets onReadResult accept the coming result.
        this.channelLoaded.set(false);
        this.requesting.set(true);

        NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
    }



    /**
     * 初始化
     */
    public void init(Context c) {
        // Storing the application context rather than the one passed in keeps the long-lived
        // singleton off shorter-lived contexts.
        this.context = c.getApplicationContext();
        // 先获取本地渠道
        this.channelInfo = ChannelStore.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(this.channelInfo)) {
            // The loader gets this object as its callback, so its result arrives through
            // onReadResult.
            ChannelLoader.fetchChannel(this.context, this);
        } else { // 本地渠道存在
            LOG.d(StringDecoderB.decode(new byte[] {
            }, 189), StringDecoderB.decode(new byte[] {
            }, 40));
            // Marks the stored channel as loaded so later reader results are ignored, and restores
            // the saved query state so addCallback can skip the query when it is 1.
            channelLoaded.set(true);
            this.channelState = ChannelStore.getInstance(context).getChannelState();
        }
    }

    /**
     * 渠道读取回调方法
     */
    @Override
    public void onReadResult(String channelInfo) {
        // requesting is cleared first, so even an ignored result allows a new loadChannelInfo
        // request.
        this.requesting.set(false);
        LOG.d(StringDecoder.decode(new byte[] {
        }, 238), StringDecoderB.decode(new byte[] {
        }, 34) + callbacks.size());
        if (this.channelLoaded.get()) {
            // 已加载过渠道
            LOG.d(StringDecoder.decode(new byte[] {
            }, 156), StringDecoder.decode(new byte[] {
            }, 5));
            return;
        }

        this.channelLoaded.set(true);
        this.channelInfo = channelInfo;

        // 保存到本地, 直接发给server
        ChannelStore.getInstance(this.context).saveChannel(channelInfo);
        sendChannelInfo();
        // Callbacks added before the channel was loaded were only logged, so they are served now.
        if (callbacks.size() > 0) requestChannelInfo();
    }

    /**
     * 将渠道信息发送到服务
     */
    private void sendChannelInfo() {
        // Nothing is sent when there is no channel or when the dynamic client is enabled.
        if (TextUtils.isEmpty(this.channelInfo)) { // 无渠道信息
            return;
        }

        if (DynamicClientState.getInstance().isEnabled()) {
            return;
        }

        final SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams(this.channelInfo);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);

        String str = StringDecoder.decode(new byte[] {
        }, 156) + this.channelInfo;
        LOG.d(StringDecoderB.decode(new byte[] {
        }, 52), str);
    }

    /**
     * 添加渠道回调
     */
    public void addCallback(ChannelInfoCallback callback) {
        // The callback stays in the list until the next notifyCallbacks run clears it.
        callbacks.add(callback);
        if (channelLoaded.get()) {
            // With state 1 no query is made; the callback is answered with the stored channel
            // right away.
            if (channelState == 1) {
                notifyCallbacks(pendingChannel);
            }else {
                requestChannelInfo();
            }
        } else {
            // Not loaded yet, so the callback waits until onReadResult calls requestChannelInfo.
            LOG.d(StringDecoderB.decode(new byte[] {
            }, 88), StringDecoder.decode(new byte[] {
            }, 221));
        }
    }

    private void requestChannelInfo() {
        // Without a channel there is nothing to query, so waiting callbacks are notified at once.
        if(TextUtils.isEmpty(channelInfo)){
            notifyCallbacks((String)null);
            return;
        }

        ChannelQuery.requestData(channelInfo, Helpers.formatPackageVersion(context), new ChannelInfoManager.RequestCallback() {
            @Override
            public void onChannelResult(int state, String result) {
                // For example, state 5 sets channelState to 0 and reports an event carrying "5";
                // every state still ends in notifyCallbacks.
                switch (state) {
                    case 0: {
                        channelState = 2;
                        break;
                    }
                    case 1: {
                        channelState = 1;
                        ChannelStore.getInstance(context).saveChannelState(1);
                        break;
                    }
                    default: {
                        channelState = 0;
                        PayReporter.reportEvent(context, StringDecoderB.decode(new byte[] {
                        }, 214), new String[] {String.valueOf(state)});
                        break;
                    }
                }
                notifyCallbacks(result);
            }
        });
    }

    private void notifyCallbacks(final String channel) {
        // With no callbacks nothing is posted to the main thread.
        if(callbacks.size() == 0) return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null channel is delivered as "", unless state 1 replaces it with the stored
                // channel.
                String result = channel == null ? "":channel;

                // pendingChannel passed from addCallback is replaced here by channelInfo, so state
                // 1 always delivers the stored channel.
                if (channelState == 1) {
                    result = channelInfo;
                }

                for (int i = 0; i < callbacks.size(); ++i){
                    callbacks.get(i).onReadResult(result);
                }
                // Clearing after the loop means each registered callback is called once per
                // delivery.
                callbacks.clear();

                LOG.d(StringDecoderB.decode(new byte[] {
                }, 208), StringDecoderB.decode(new byte[] {
                }, 3) +result);
            }
        });
    }


    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 渠道查询结果回调
     */
    public interface RequestCallback {

        /**
         * state is the query outcome that requestChannelInfo maps onto channelState, and channel
         * is the text passed on to the callbacks.
         */
        public void onChannelResult(int state, String channel);
    }
}
