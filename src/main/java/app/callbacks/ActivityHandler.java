/*
 * Lists the lifecycle steps handed to one service: attaching and creating the application, and an
 * activity's create, resume and pause. It also covers destroy, new intents, and activity results
 * with their request and result codes.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Application and activity lifecycle service (implemented by
 * com.EvdeRex.DlYrlOcKE.gamesdk.SdkLifecycleService).
 */
public interface ActivityHandler {
    void onAttachContext(Context context);

    void applicationAttachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy();

    void handleIntent(Activity activity, Intent intent);

    void handleResult(Activity activity, int requestCode, int resultCode, Intent data);
}
