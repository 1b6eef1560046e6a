/*
 * Dex class loader for a plugin that splits lookups. Names with one fixed prefix go straight to a
 * host loader once setHostClassLoader has set it. All other names take the normal DexClassLoader
 * path, parent first and then the dex. Any Throwable on that path is logged, and the host loader
 * is tried.
 */
package com.vivo.unionsdk.client.bootstrap;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader hostClassLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setHostClassLoader(ClassLoader hostLoader) {
        hostClassLoader = hostLoader;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // Before setHostClassLoader is called, prefixed names also take the normal path;
        // TextUtils.isEmpty guards against null and empty names.
        if (hostClassLoader != null && !TextUtils.isEmpty(className) && className.startsWith(StringDecoderB.decryptString(new byte[]{}, 242))) {
            return hostClassLoader.loadClass(className);
        } else {
            try {
                return super.loadClass(className, resolve);
            } catch (Throwable throwable) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 247), StringDecoder.decryptString(new byte[]{}, 6) + className);
                return hostClassLoader.loadClass(className);
            }
        }
    }
}
