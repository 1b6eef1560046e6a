/*
 * A lazily created singleton that sends one fixed system broadcast action to listeners, keyed by
 * the message content. Callers register listeners per key with addListener, then call
 * startReceiving to register one ActionReceiver on the AdManager context. Each Intent received
 * becomes a BroadcastMessage, and its content is matched against the keys. While ActivityTracker
 * reports paused, matching messages are held in pendingMessages and replayed on resume. When the
 * last key is removed, release unregisters the receiver, clears both maps and drops the singleton,
 * so the next getInstance builds a new manager.
 */
package com.vivo.mobilead.util.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

public class BroadcastManager {
    /**
     * Under the checks in registerReceiver and release, this acts as a 0/1 flag for whether the
     * receiver is registered.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private BroadcastManager() {
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BroadcastManager instance;
    /**
     * The CopyOnWriteArrayList values let dispatch loops iterate over a list while listeners are
     * added or removed.
     */
    private Map<String, List<MessageListener>> listeners = new ConcurrentHashMap<>(); //监听事件的监听器列表
    /**
     * Created lazily on the first message that arrives while paused. It holds only the latest
     * message per content key.
     */
    private Map<String, BroadcastMessage> pendingMessages;
    private ActionReceiver receiver;

    /**
     * No duplicate check is made, so adding the same listener twice under one action makes it
     * receive each message twice; hasListener can guard against that.
     */
    public void addListener(String action, MessageListener listener) {
        if (!TextUtils.isEmpty(action) && listener != null) {
            if (listeners == null) {
                return;
            }
            if (!listeners.containsKey(action)) {
                List<MessageListener> listenerList = new CopyOnWriteArrayList<>();
                listenerList.add(listener);
                listeners.put(action, listenerList);
            } else {
                List<MessageListener> listenerList = listeners.get(action);
                if (listenerList != null) {
                    listenerList.add(listener);
                }
            }
        }
    }

    public boolean hasListener(String action, MessageListener listener) { //检查监听器是否已注册到该事件
        if (!TextUtils.isEmpty(action) && listener != null) {
            if (listeners == null) {
                return false;
            }
            List<MessageListener> listenerList = listeners.get(action);
            if (listenerList != null && listenerList.size() > 0) {
                for (MessageListener mListener : listenerList) {
                    // Listeners are compared by identity, not by equals.
                    if (mListener == listener) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops every listener for the action at once. Emptying the map triggers release, which
     * unregisters the receiver and resets the singleton.
     */
    public void removeListener(String action) {
        if (!TextUtils.isEmpty(action) && listeners != null && listeners.containsKey(action)) {
            listeners.remove(action);
            if (listeners.size() == 0) {
                release();
            }
        }
    }

    /**
     * The action only has to have listeners. Registration itself is global and listens for the
     * single fixed action, whichever key is passed.
     */
    public void startReceiving(String action) {
        if (TextUtils.isEmpty(action) || listeners == null || !listeners.containsKey(action)) {
            return;
        }
        registerReceiver();
    }

    private void registerReceiver() {
        // Returns if already registered, so the receiver is never registered twice while the flag
        // is set.
        if (refCount.get() == 1) return;
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        // ActionReceiver.onReceive checks for the same action string.
        filter.addAction(SecondaryStringDecoder.decryptString(new byte[]{}, 242));
        // The receiver is built once per instance and reused if registration happens again.
        if (receiver == null) {
            receiver = new ActionReceiver(new MessageListener() {

                @Override
                public void onMessage(BroadcastMessage message) {
                    if (listeners == null) return;
                    if (message == null || TextUtils.isEmpty(message.getContent())) return;
                    for (Map.Entry<String, List<MessageListener>> item : listeners.entrySet()) {
                        if (item != null) {
                            if (message.getContent().equals(item.getKey())) {
                                // 暂停期间先缓存消息，恢复后再分发
                                if (ActivityTracker.getInstance().isPaused()) {
                                    if (pendingMessages == null) {
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    // A later message with the same content replaces an earlier
                                    // one while paused. For example, type 1 followed by type 3 for
                                    // one key leaves only the type 3 message.
                                    pendingMessages.put(message.getContent(), message);
                                } else {
                                    List<MessageListener> list = item.getValue();
                                    if (list == null || list.size() <= 0) {
                                        continue;
                                    }
                                    for (MessageListener listener : list) {
                                        if (listener != null) {
                                            listener.onMessage(message);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // From API 26 the three-argument overload with an export flag is used; older versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        // The resume hook is installed again each time the receiver is registered.
        ActivityTracker.getInstance().setListener(new ActivityTracker.Listener() {
            @Override
            public void onResumed() {
                // 补发暂停期间缓存的消息，并补齐之前的状态
                if (pendingMessages != null) {
                    for (Map.Entry<String, BroadcastMessage> item : pendingMessages.entrySet()) {
                        if (item != null && !TextUtils.isEmpty(item.getKey()) && listeners != null && listeners.get(item.getKey()) != null && listeners.get(item.getKey()).size() > 0) {
                            for (MessageListener listener : listeners.get(item.getKey())) {
                                BroadcastMessage msg = item.getValue();
                                String key = item.getKey();
                                if (listener != null && msg != null && !TextUtils.isEmpty(key)) {
                                    // The replay rebuilds the stages that were overwritten while
                                    // paused. A pending type 3 is delivered as 1, 2, 3, and a
                                    // pending type 2 as 1, 2, each synthetic message carrying the
                                    // same content. A message of any other type is not delivered,
                                    // but it is still removed below.
                                    switch (msg.getType()) {
                                        case 2:
                                            listener.onMessage(new BroadcastMessage(1, msg.getContent()));
                                            listener.onMessage(msg);
                                            break;
                                        case 3:
                                            listener.onMessage(new BroadcastMessage(1, msg.getContent()));
                                            listener.onMessage(new BroadcastMessage(2, msg.getContent()));
                                            listener.onMessage(msg);
                                            break;
                                        case 1:
                                            listener.onMessage(msg);
                                            break;
                                    }
                                    // Removing the replayed entry keeps a later resume from
                                    // resending it.
                                    if (pendingMessages != null) {
                                        pendingMessages.remove(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPaused() {

            }
        });
    }

    /**
     * Removes the listener from every key and deletes any key left empty. The ConcurrentHashMap
     * iterator allows removal while looping, and release runs once the map is empty.
     */
    public void unregisterListener(MessageListener listener) {
        if (listener == null || listeners == null || listeners.size() <= 0) return;
        for (Map.Entry<String, List<MessageListener>> item : listeners.entrySet()) {
            if (item != null) {
                List<MessageListener> list = item.getValue();
                if (list != null && list.size() > 0 && list.contains(listener)) {
                    list.remove(listener);
                    if (list.size() == 0) {
                        listeners.remove(item.getKey());
                        if (listeners.size() == 0) {
                            release();
                        }
                    }
                }
            }
        }
    }

    private void release() {
        // The guard stops a second release from unregistering a receiver that is no longer
        // registered.
        if (refCount.get() == 0) return;
        refCount.decrementAndGet();
        if (receiver != null) {
            if (AdManager.getInstance().getContext() != null) {
                AdManager.getInstance().getContext().unregisterReceiver(receiver);
            }
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // Clears the singleton reference, so the next getInstance returns a new manager with a
        // fresh listener map.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns each Intent that carries the expected action into a BroadcastMessage and hands it to
     * the dispatch listener given by registerReceiver.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private MessageListener listener;

        public ActionReceiver(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (SecondaryStringDecoder.decryptString(new byte[]{}, 242).equals(action)) {
                    if (listener != null) {
                        BroadcastMessage message = new BroadcastMessage(intent);
                        listener.onMessage(message);
                    }
                }
            }
        }
    }
}
