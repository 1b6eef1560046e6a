package com.vivo.unionsdk.open.template;

import java.util.Map;

/**
 * Answer of a generic SDK call, as key/value pairs.
 */
public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
