/*
 * Holds one process-wide list of Plugin instances. ComponentLoader adds to the list through
 * register and then calls startAll, which starts each plugin in registration order and contains
 * any failure so the rest still start.
 */
package com.vivo.unionsdk.init;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoderB;

/**
 * 全局单例，保存已注册的功能组件，并在需要的时候依次调用它们的初始化
 * 调用链为：
 * {@link ComponentLoader#loadPlugins(Context, java.util.Map)}》{@link PluginRegistry#startAll(Context)}
 */
public class PluginRegistry {

    /**
     * Duplicates are kept, so registering the same object twice makes startAll start it twice.
     */
    private List<Plugin> plugins = new ArrayList<>();

    private PluginRegistry() {

    }

    private static class InstanceHolder {
        /**
         * The JVM creates this instance when the holder class is first initialized, which happens
         * on the first getInstance call.
         */
        private static final PluginRegistry INSTANCE = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static PluginRegistry getInstance() {
        return PluginRegistry.InstanceHolder.getInstance();
    }

    public void register(Plugin plugin) {
        plugins.add(plugin);
    }

    public void startAll(Context context) {
        for(Plugin plugin : plugins) {
            try {
                plugin.start(context);
            } catch (Throwable e) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 29),
                        StringDecoderB.decode(new byte[]{}, 244),
                        e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }

    /**
     * Returns the live list itself, so any change the caller makes to it changes the registry.
     */
    public List<Plugin> getPlugins() {
        return plugins;
    }
}
