/*
 * Loads the component classes named in a map, registers each instance in the shared
 * PluginRegistry, then starts every registered component in one pass.
 */
package com.vivo.unionsdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoderB;

public class ComponentLoader {

    // 按前缀筛选条目，实例化并注册对应的组件类，最后统一启动所有已注册组件
    public static void loadPlugins(Context context, Map<String, String> pluginsData) {
        for(String componentName : pluginsData.keySet()) {
            // Only keys that are non-empty and begin with the decoded prefix are treated as
            // components; every other entry of the map is ignored.
            if (!TextUtils.isEmpty(componentName)
                    && componentName.startsWith(StringDecoderB.decode(new byte[]{}, 147))) {
                String entry = pluginsData.get(componentName);
                if (!TextUtils.isEmpty(entry)) {
                    try {
                        Class entryClass = Class.forName(entry);
                        // The class needs a public no-argument constructor and must implement
                        // Plugin; otherwise the exception below is logged, reported as non-fatal,
                        // and the loop goes on to the next entry.
                        Plugin instance = (Plugin) entryClass.newInstance();
                        PluginRegistry.getInstance().register(instance);
                    } catch (Exception e) {
                        LOG.e(StringDecoderB.decode(new byte[]{}, 126),
                                StringDecoderB.decode(new byte[]{}, 137) +
                                entry +
                                StringDecoderB.decode(new byte[]{}, 215),
                                e);
                        CrashReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // This runs even when nothing new was registered, and it starts every plugin in the
        // registry, so components registered by an earlier call are started again.
        PluginRegistry.getInstance().startAll(context);
    }
}
