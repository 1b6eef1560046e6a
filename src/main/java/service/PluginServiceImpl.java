/*
 * Implements SupportSetter as a service marked with ServiceImpl; its one method, taking a
 * PluginHost, is native, and class loading first runs T9Yec.classesInit0.
 */
package service;

import plugin.PluginHost;

import app.callbacks.SupportSetter;

import android.support.util.T9Yec;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class PluginServiceImpl implements SupportSetter {
    static {
        T9Yec.classesInit0(202);
    }


    @Override
    public native void o0oooo(PluginHost pluginHost);
}
