package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the SDK clients; the loader asks a downloaded plugin's policy first and falls back to the built-in one.
 */
public interface IClientPolicy {
    /** The client that serves when the main one can't (the lite, web-page client). */
    ISdkClient createDegradeClient(Context context);

    /**
     * The main client. activityInfos are the activities recorded before the client existed; loginType is
     * the game's app type from its VivoConfigInfo.
     */
    ISdkClient createClient(Context context, String clientClass, SparseArray<ActivityInfo> activityInfos, int loginType);
}
