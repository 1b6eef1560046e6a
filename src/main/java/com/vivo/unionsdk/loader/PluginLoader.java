/*
 * Installs, loads and removes a downloaded plugin archive. install checks the archive with verify,
 * extracts its native libraries once into a per-plugin directory under the app's files directory,
 * and records that in the saved PluginInfo. createClassLoader builds a class loader over the
 * archive, using that library directory and an optimized-code directory beside it. deleteInstall
 * removes both the directory and the archive. The per-plugin directory is named from the hash code
 * of the package name, which can be negative.
 */
package com.vivo.unionsdk.loader;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.bootstrap.PluginClassLoader;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.update.PluginRepository;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class PluginLoader {
    public static boolean install(Context context, PluginInfo pluginInfo) {
        if (!verify(pluginInfo)) {
            return false;
        }
        try {
            // forceUpdate serves as the extracted-already flag. It is set and saved only after
            // extraction succeeds, so a saved plugin skips re-extraction.
            if (pluginInfo.forceUpdate) {
                return true;
            }
            StringBuilder dirBuilder = new StringBuilder();
            dirBuilder.append(context.getFilesDir().getAbsolutePath());
            dirBuilder.append(StringDecoder.decode(new byte[0], 86));
            dirBuilder.append(pluginInfo.packageName.hashCode());
            String installDir = dirBuilder.toString();
            StringBuilder libBuilder = new StringBuilder();
            libBuilder.append(installDir);
            libBuilder.append(StringDecoder.decode(new byte[0], 219));
            NativeLibExtractor.extract(context, pluginInfo.downloadUrl, libBuilder.toString());
            pluginInfo.forceUpdate = true;
            PluginRepository.getInstance(context).save(pluginInfo);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, PluginInfo pluginInfo) {
        // Flag value 128 is PackageManager.GET_META_DATA, needed for applicationInfo.metaData to
        // be filled in.
        BaseBundle metaData = context.getPackageManager().getPackageArchiveInfo(pluginInfo.downloadUrl, 128).applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only non-empty keys with a given prefix are copied into the SDK config, read as
                // strings.
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoderB.decode(new byte[0], 244))) {
                    SdkManager.getInstance().putConfig(key, metaData.getString(key));
                }
            }
        }
        SdkManager.getInstance().putConfig(StringDecoder.decode(new byte[0], 157), pluginInfo.downloadUrl);
        StringBuilder dirBuilder = new StringBuilder();
        dirBuilder.append(context.getFilesDir().getAbsolutePath());
        dirBuilder.append(StringDecoderB.decode(new byte[0], 107));
        dirBuilder.append(pluginInfo.packageName.hashCode());
        String installDir = dirBuilder.toString();
        StringBuilder libBuilder = new StringBuilder();
        libBuilder.append(installDir);
        libBuilder.append(StringDecoderB.decode(new byte[0], 84));
        String libraryDir = libBuilder.toString();
        StringBuilder optBuilder = new StringBuilder();
        optBuilder.append(installDir);
        optBuilder.append(StringDecoder.decode(new byte[0], 186));
        String optimizedDir = optBuilder.toString();
        new File(optimizedDir).mkdirs();
        // Context's class loader is the framework loader, so the plugin's parent does not see host
        // classes; the host loader is attached separately below.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(pluginInfo.downloadUrl, optimizedDir, libraryDir, Context.class.getClassLoader());
        pluginClassLoader.setHostClassLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    public static void deleteInstall(Context context, PluginInfo pluginInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getAbsolutePath());
        sb.append(StringDecoder.decode(new byte[0], 236));
        sb.append(pluginInfo.packageName.hashCode());
        FileUtils.delete(new File(sb.toString()));
        // The downloaded archive is deleted too, so the plugin must be downloaded again before
        // install can succeed.
        FileUtils.delete(new File(pluginInfo.downloadUrl));
    }

    /**
     * Accepts the plugin only if its version fields qualify, its file digest
     * matches the expected one and it carries the expected signing certificate.
     */
    private static boolean verify(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        File file = new File(pluginInfo.downloadUrl);
        // minVersion must be exactly 1 and versionCode above 4771; for example, 4771 is rejected
        // and 4772 accepted.
        if (1 != pluginInfo.minVersion || 4771 >= pluginInfo.versionCode) {
            LOG.e(StringDecoderB.decode(new byte[0], 106), StringDecoder.decode(new byte[0], 10));
            return false;
        }
        String digest = FileUtils.digest(file, StringDecoder.decode(new byte[0], 125));
        // The fileName field holds the expected digest of the archive, compared with the computed
        // one.
        if (!TextUtils.equals(digest, pluginInfo.fileName)) {
            LOG.e(StringDecoderB.decode(new byte[0], 10), StringDecoder.decode(new byte[0], 70) + pluginInfo.fileName + StringDecoderB.decode(new byte[0], 215) + digest);
            return false;
        }
        String signatureSha256 = Helpers.getSignatureSha256(pluginInfo.downloadUrl);
        // Only an exact match with the expected signing-certificate hash accepts the plugin.
        if (StringDecoder.decode(new byte[0], 244).equals(signatureSha256)) {
            return true;
        }
        LOG.e(StringDecoder.decode(new byte[0], 199), StringDecoderB.decode(new byte[0], 86) + signatureSha256);
        return false;
    }
}
