/*
 * Asks a server whether a newer plugin package exists. requestUpdate collects device, OS, network
 * and version fields into a parameter map, including the installed plugin's versionCode or 0 when
 * none is installed. It passes the map to DataLoader together with a parser and a listener. The
 * parser turns the JSON reply into InstallParams. The listener invokes the callback only when the
 * reply's versionCode is higher than the installed one, the file is not already downloaded, and
 * the reply says an update exists; every other outcome, including a load failure, is only logged.
 */
package com.vivo.unionsdk.install.apk;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.update.PluginRepository;
import com.vivo.unionsdk.plugin.update.check.params.InstallParams;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class UpdateRequester {

    /**
     * 上报设备和已安装插件的版本信息，查询是否有可用的插件更新，有则通过回调返回
     */
    public static void requestUpdate(Context context, final ResultCallback callback) {
        final HashMap<String, String> paramMap = new HashMap<>();
        // The unique id from DeviceInfoCollector goes into the map as returned, and HashMap also
        // accepts a null value here.
        String oaid = DeviceInfoCollector.getInstance(context).getUniqueId();
        paramMap.put(StringDecoder.decode(new byte[]{}, 24), oaid);

        String model = Device.getProductName();
        paramMap.put(StringDecoder.decode(new byte[]{}, 169), model);

        // This is a fixed decoded string, not a value read from the device.
        String osVersion = StringDecoderB.decode(new byte[]{}, 21);
        paramMap.put(StringDecoderB.decode(new byte[]{}, 213), osVersion);

        String relaseVersion = Build.VERSION.RELEASE;
        paramMap.put(StringDecoderB.decode(new byte[]{}, 152), relaseVersion);

        String apiVersion = String.valueOf(Build.VERSION.SDK_INT);
        paramMap.put(StringDecoder.decode(new byte[]{}, 23), apiVersion);

        String currentNetworkType = NetworkUnit.getConnectionType(context);
        paramMap.put(StringDecoderB.decode(new byte[]{}, 212), currentNetworkType);

        // The top-level version code is the constant 4771, sent as text.
        String topVersionCode = String.valueOf(4771);
        paramMap.put(StringDecoder.decode(new byte[]{}, 232), topVersionCode);

        final PluginInfo installed = PluginRepository.getInstance(context).getInstalledPlugin();
        // With no installed plugin the version is sent as "0".
        String installedVersionCode =  String.valueOf(installed == null ? 0 : installed.versionCode);
        paramMap.put(StringDecoderB.decode(new byte[]{}, 171), installedVersionCode);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.e(StringDecoder.decode(new byte[]{}, 136), StringDecoderB.decode(new byte[]{}, 181));
            }

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The cast holds because the parser below always returns an InstallParams.
                final InstallParams params = (InstallParams) response;
                // Example: installed versionCode 10 and reply versionCode 12 passes this check,
                // while a reply of 10 or lower stops here and is only logged. When nothing is
                // installed the check always passes.
                if (installed == null || installed.versionCode < params.versionCode) {
                    // If a file with this name is already downloaded, the callback is skipped and
                    // the same package is not fetched again.
                    if (PluginRepository.getInstance(context).isDownloaded(params.fileName)) {
                        String msg = StringDecoderB.decode(new byte[]{}, 72) + params.fileName;
                        LOG.d(StringDecoderB.decode(new byte[]{}, 26), msg);

                    } else {
                        // hasUpdate is checked last, so a higher versionCode alone is not enough
                        // to report an update.
                        if (params.hasUpdate) {
                            callback.onResult(params);
                        } else {
                            LOG.d(StringDecoderB.decode(new byte[]{}, 227),
                                    StringDecoderB.decode(new byte[]{}, 15));
                        }
                    }
                } else {
                    LOG.d(StringDecoderB.decode(new byte[]{}, 121),
                            StringDecoder.decode(new byte[]{}, 96));
                }
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject jsonObject) {
                InstallParams params = new InstallParams();
                // A null reply produces params with hasUpdate false, and those can never reach the
                // callback.
                if (jsonObject == null) {
                    params.hasUpdate = false;
                    return params;
                }
                params.hasUpdate = JsonParser.getBoolean(jsonObject, StringDecoderB.decode(new byte[]{}, 178));
                params.fileName = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}, 4));
                params.versionCode = JsonParser.getInt(jsonObject, StringDecoderB.decode(new byte[]{}, 209));
                params.downloadUrl = JsonParser.getString(jsonObject, StringDecoderB.decode(new byte[]{}, 34));
                JsonParser.getLong(jsonObject, StringDecoder.decode(new byte[]{}, 248));
                params.checksum = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}, 127));
                return params;
            }
        };
        DataLoader.load(StringDecoderB.decode(new byte[]{}, 40), paramMap, loadListener, parser);
    }



    /**
     * Receives a reply only when it describes a newer, not yet downloaded plugin with hasUpdate
     * set.
     */
    public interface ResultCallback {
        void onResult(InstallParams params);
    }
}
