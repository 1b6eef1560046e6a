package com.vivo.unionsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.invoke.SdkInitQueue;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The game SDK keeps its state in singletons, which outlive one test in Robolectric's sandbox while the
 * Application (and the front door's init in it) is made again for every test. forgetLoadedClient() makes the
 * front door's queue wait for the client this test's app start is loading; awaitClient() lets that load finish
 * and the UI thread drain the queue into it.
 */
public final class UnionTestSupport {
    private UnionTestSupport() {
    }

    public static void forgetLoadedClient() {
        SdkInitQueue queue = SdkManager.getInitHelper(SdkManager.getInstance());
        setField(queue, "client", null);
        SdkInitQueue.getQueue(queue).clear();
        // the state listeners an earlier test's full client left behind
        try {
            Field f = com.vivo.unionsdk.activity.ActivityStateManager.class.getDeclaredField("listeners");
            f.setAccessible(true);
            ((java.util.Collection<?>) f.get(com.vivo.unionsdk.activity.ActivityStateManager.getInstance())).clear();
            // and the activities an earlier test's Application recorded
            setField(com.vivo.unionsdk.activity.ActivityStateManager.getInstance(), "activityCache",
                    new com.vivo.unionsdk.activity.cache.ActivityStackTracker());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        removeShutdownHook();
        // a verification an earlier test started: its 1 s guard is reset by a message the looper reset dropped
        setField(com.vivo.unionsdk.login.AuthenticManager.getInstance(), "requesting", false);
        resetSingleton(com.vivo.unionsdk.login.SdkManager.class, "instance");
        resetSingleton(com.vivo.unionsdk.login.AccountManager.class, "instance");
        resetSingleton(com.vivo.unionsdk.pay.VivoPayManager.class, "instance");
        resetSingleton(com.vivo.sdkplugin.user.AccountCache.class, "instance");
    }

    public static ISdkClient awaitClient() {
        return awaitClient(ISdkClient.class);
    }

    /** Waits until the front door's queue has drained into a client of the given type. */
    public static ISdkClient awaitClient(Class<? extends ISdkClient> type) {
        SdkInitQueue queue = SdkManager.getInitHelper(SdkManager.getInstance());
        long end = System.currentTimeMillis() + 10000;
        while (!type.isInstance(SdkInitQueue.getClient(queue))) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no client loaded");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return SdkInitQueue.getClient(queue);
    }

    /** The full client's exit hook of an earlier test would run against a released context at the JVM's exit. */
    private static void removeShutdownHook() {
        try {
            Field instance = com.vivo.unionsdk.login.SdkManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object old = instance.get(null);
            if (old == null) {
                return;
            }
            Field hook = old.getClass().getDeclaredField("shutdownHook");
            hook.setAccessible(true);
            if (hook.get(old) != null) {
                Runtime.getRuntime().removeShutdownHook((Thread) hook.get(old));
            }
        } catch (ReflectiveOperationException | IllegalStateException e) {
            throw new AssertionError(e);
        }
    }

    private static void resetSingleton(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object target, String field, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The game's listeners as a test plays them: each answer is written into seen as text. */
    public static VivoAccountCallback accountCallback(final List<String> seen) {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                seen.add("login " + userName + " " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                seen.add("logout " + requestCode);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                seen.add("cancel");
            }
        };
    }

    public static SecretaryHandler secretaryHandler(final List<String> seen) {
        return new SecretaryHandler() {
            @Override
            public void onSecretaryEnable(boolean enable, int code) {
                seen.add("secretary " + enable + " " + code);
            }

            @Override
            public void onMessageCountChanged(int count) {
                seen.add("count " + count);
            }
        };
    }

    public static VivoExitCallback exitCallback(final List<String> seen) {
        return new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                seen.add("exit cancel");
            }

            @Override
            public void onExitConfirm() {
                seen.add("exit confirm");
            }
        };
    }
}
