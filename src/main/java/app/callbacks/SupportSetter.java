package app.callbacks;

import plugin.PluginHost;

/**
 * Service that receives the plug-in host once (implemented by service.PluginServiceImpl).
 */
public interface SupportSetter {
    void o0oooo(PluginHost pluginHost);
}
