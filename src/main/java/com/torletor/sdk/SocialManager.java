package com.torletor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.T9Yec;

import app.callback2.CompletionCallback;
import app.callback2.ResultData;
import app.callback2.ResultDataCallback;
import app.callback2.StringResultListener;
import com.torletor.api.SocialApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Facade for social login, share and invite. Most public calls have a matching Runnable task class
 * below, and each task captures its arguments in fields at construction.
 */
public class SocialManager {
    static {
        // Runs once on class initialization, before getInstance or any native member can be used.
        T9Yec.classesInit0(6);
    }

    /**
     * The double-brace form creates an anonymous ArrayList subclass. Its initializer block is
     * empty, so the list starts empty and stays mutable.
     */
    private static final List<String> sLoginKeys = new ArrayList<String>() {{

    }};
    /**
     * Starts null. getInstance is the only public accessor.
     */
    private static SocialManager sInstance = null;
    /**
     * A plain ArrayList with no synchronization. getAgents hands out this same instance.
     */
    private List<SocialApi> mAgents = new ArrayList<>();
    private boolean mInited = false;
    private int mLoginState = 0;
    /**
     * volatile makes a write on one thread visible to later reads on other threads. It does not
     * make read-then-write sequences atomic.
     */
    private volatile String mWxAppid;
    private List<CompletionCallback> mMiniProgramCallbacks;
    /**
     * Copy-on-write list: each registration copies the backing array, and iteration works on a
     * snapshot. Adding a listener while callbacks are being dispatched therefore does not throw
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<StringResultListener> mWxConfigCallbacks;

    public static native SocialManager getInstance();

    private native void initWithContext(Context context);

    private native void initInternal();

    private native void initWechat(String typeStr);

    public native void init();

    public native void launchPage(int type, String url, String data);

    public native void registerMiniProgramCallbacks(CompletionCallback listener);

    public native void dispatchLaunchMiniProgramResult(int resultCode, String url, String str);

    public native void registerWxConfigCallback(StringResultListener listener);

    public native void setWxAppid(String str);

    public native void launchMiniProgram(int type, String url, String str);

    public native void dispatchLaunchAppResult(String str, int resultCode, String url, String extra);

    public native SocialApi getAgent(int socialType);

    public native SocialApi getDefaultAgent();

    public native boolean isSupportSocialAgent(int socialType);

    public native boolean isInited(int socialType);

    public native void setUserInfo(int socialType, HashMap<String, String> map);

    public native void share(HashMap<String, String> map);

    public native void share(HashMap<String, String> map, ResultDataCallback dataCallback);

    public native void shareWithDialog(HashMap<String, String> map);

    public native void shareWithDialog(HashMap<String, String> map, ResultDataCallback dataCallback);

    public native void login(int loginType);

    public native void login(int loginType, int actionType);

    public native void login(int loginType, ResultDataCallback dataCallback);

    public native void logout(int loginType);

    public native void updateUserInfo(int loginType, ResultDataCallback dataCallback);

    public native void invite(HashMap<String, String> map);

    public native Boolean inviteEnable(HashMap<String, String> map);

    public native HashMap<String, String> getLoginResult(int loginType);

    public native HashMap<String, String> getUserInfo(int loginType);

    public native boolean isLogined(int loginType);

    public native void openApplication(int loginType);

    public native void updateUserInfo(int loginType, int actionType);

    public native void activityonStart(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnSaveInstanceState(Activity activity, Bundle outState);

    public native void activityOnStop(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnRestart(Activity activity);

    public native void activityOnCreate(Activity activity);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnConfigurationChanged(Activity activity, Configuration configuration);

    public native void openWxCustomer(String corpId, String url, ResultDataCallback resultDataCallback);

    public native void askPeopleForSomething(int requestCode, String[] permissions, String title, String desc, int flag);

    /**
     * Both fields are final, so run() on another thread sees type and callback exactly as set in
     * the constructor.
     */
    public static class LoginTask implements Runnable {
        public final int type;
        public final ResultDataCallback callback;

        static {
            T9Yec.classesInit0(80);
        }

        public LoginTask(SocialManager socialManager, int type, ResultDataCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    /**
     * The map reference is stored, not copied. Changes the caller makes before run() executes are
     * seen by the task.
     */
    public static class InviteTask implements Runnable {
        public final HashMap params;

        static {
            T9Yec.classesInit0(209);
        }

        public InviteTask(SocialManager socialManager, HashMap hashMap) {
            this.params = hashMap;
        }

        @Override
        public native void run();

        public static class InviteResultCallback implements ResultDataCallback {
            static {
                T9Yec.classesInit0(274);
            }

            public InviteResultCallback(InviteTask inviteTask) {
            }

            @Override
            public native void onResult(ResultData resultData);
        }
    }

    public static class InviteTaskAlt implements Runnable {
        public final HashMap params;

        static {
            T9Yec.classesInit0(197);
        }

        public InviteTaskAlt(SocialManager socialManager, HashMap hashMap) {
            this.params = hashMap;
        }

        @Override
        public native void run();

        public static class InviteResultCallbackAlt implements ResultDataCallback {
            static {
                T9Yec.classesInit0(248);
            }

            public InviteResultCallbackAlt(InviteTaskAlt inviteTaskAlt) {
            }

            @Override
            public native void onResult(ResultData resultData);
        }
    }

    public static class DefaultResultCallback implements ResultDataCallback {
        static {
            T9Yec.classesInit0(30);
        }

        public DefaultResultCallback(SocialManager socialManager) {
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    public static class InitTask implements Runnable {
        public final int type;

        static {
            T9Yec.classesInit0(136);
        }

        public InitTask(SocialManager socialManager, int i) {
            this.type = i;
        }

        @Override
        public native void run();
    }

    /**
     * Unlike the other tasks, this one keeps the manager itself, so the manager stays reachable
     * until the task is released.
     */
    public static class LaunchAgentTask implements Runnable {
        public final SocialApi agent;
        public final String appId;
        public final SocialManager manager;

        static {
            T9Yec.classesInit0(44);
        }

        public LaunchAgentTask(SocialManager socialManager, String str, SocialApi socialApi) {
            this.manager = socialManager;
            this.appId = str;
            this.agent = socialApi;
        }

        @Override
        public native void run();
    }

    public static class LoginWithTypeTask implements Runnable {
        public final int loginType;
        public final int type;

        static {
            T9Yec.classesInit0(456);
        }

        /**
         * type comes before loginType here, the reverse of the field declarations. Both are int,
         * so swapped arguments at a call site compile without error.
         */
        public LoginWithTypeTask(SocialManager socialManager, int type, int loginType) {
            this.type = type;
            this.loginType = loginType;
        }

        @Override
        public native void run();

        /**
         * Holds the owning task, so that task and its fields stay reachable until the result
         * arrives.
         */
        public static class LoginResultCallback implements ResultDataCallback {
            public final LoginWithTypeTask task;

            static {
                T9Yec.classesInit0(331);
            }

            public LoginResultCallback(LoginWithTypeTask loginWithTypeTask) {
                this.task = loginWithTypeTask;
            }

            @Override
            public native void onResult(ResultData resultData);
        }

        public static class UserInfoCallback implements ResultDataCallback {
            public final LoginWithTypeTask task;

            static {
                T9Yec.classesInit0(312);
            }

            public UserInfoCallback(LoginWithTypeTask loginWithTypeTask) {
                this.task = loginWithTypeTask;
            }

            @Override
            public native void onResult(ResultData resultData);
        }
    }

    public static class LogoutTask implements Runnable {
        public final ResultDataCallback callback;
        public final int type;

        static {
            T9Yec.classesInit0(100);
        }

        public LogoutTask(SocialManager socialManager, int type, ResultDataCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    public static class OpenApplicationTask implements Runnable {
        public final int type;

        static {
            T9Yec.classesInit0(77);
        }

        public OpenApplicationTask(SocialManager socialManager, int i) {
            this.type = i;
        }

        @Override
        public native void run();
    }

    /**
     * corpId, url and callback are captured at construction, and none of them is checked for null
     * here.
     */
    public static class OpenWxCustomerTask implements Runnable {
        public final ResultDataCallback callback;
        public final String corpId;
        public final String url;

        static {
            T9Yec.classesInit0(41);
        }

        public OpenWxCustomerTask(SocialManager socialManager, String corpId, String url, ResultDataCallback callback) {
            this.corpId = corpId;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    public static class ShareResultTask implements Runnable {
        public final int type;

        static {
            T9Yec.classesInit0(298);
        }

        public ShareResultTask(SocialManager socialManager, int i) {
            this.type = i;
        }

        @Override
        public native void run();

        public static class ShareResultCallback implements ResultDataCallback {
            public final ShareResultTask task;

            static {
                T9Yec.classesInit0(22);
            }

            public ShareResultCallback(ShareResultTask shareResultTask) {
                this.task = shareResultTask;
            }

            @Override
            public native void onResult(ResultData resultData);
        }
    }

    /**
     * The map and the callback are both kept by reference. A map the caller edits later is read in
     * its edited state when run() executes.
     */
    public static class ShareTask implements Runnable {
        public final ResultDataCallback callback;
        public final HashMap params;

        static {
            T9Yec.classesInit0(237);
        }

        public ShareTask(SocialManager socialManager, HashMap hashMap, ResultDataCallback callback) {
            this.params = hashMap;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    public static class ShareWithDialogTask implements Runnable {
        public final ResultDataCallback callback;
        public final HashMap params;

        static {
            T9Yec.classesInit0(419);
        }

        public ShareWithDialogTask(SocialManager socialManager, HashMap hashMap, ResultDataCallback callback) {
            this.params = hashMap;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    public static class ShareWithDialogTaskAlt implements Runnable {
        public final HashMap params;

        static {
            T9Yec.classesInit0(301);
        }

        public ShareWithDialogTaskAlt(SocialManager socialManager, HashMap hashMap) {
            this.params = hashMap;
        }

        @Override
        public native void run();

        public static class ShareWithDialogResultCallback implements ResultDataCallback {
            static {
                T9Yec.classesInit0(374);
            }

            public ShareWithDialogResultCallback(ShareWithDialogTaskAlt shareWithDialogTaskAlt) {
            }

            @Override
            public native void onResult(ResultData resultData);
        }
    }

    public static class UpdateUserInfoTask implements Runnable {
        public final int field;
        public final int type;

        static {
            T9Yec.classesInit0(147);
        }

        /**
         * type comes first and field second, and both are int. Swapped arguments compile silently.
         */
        public UpdateUserInfoTask(SocialManager socialManager, int type, int field) {
            this.type = type;
            this.field = field;
        }

        @Override
        public native void run();

        public static class UpdateUserInfoCallback implements ResultDataCallback {
            public final UpdateUserInfoTask task;

            static {
                T9Yec.classesInit0(264);
            }

            public UpdateUserInfoCallback(UpdateUserInfoTask updateUserInfoTask) {
                this.task = updateUserInfoTask;
            }

            @Override
            public native void onResult(ResultData resultData);
        }
    }

    /**
     * Returns the live list, not a copy. Callers that modify it change the manager's agents, and
     * ArrayList gives no thread safety.
     */
    public static List getAgents(SocialManager socialManager) {
        return socialManager.mAgents;
    }

}
