package com.vivo.unionsdk.init;

import android.content.Context;

/**
 * A component named in the remote config that the SDK builds by reflection and starts once.
 */
public interface Plugin {

    void start(Context context);
}
