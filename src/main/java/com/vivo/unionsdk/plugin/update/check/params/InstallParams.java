package com.vivo.unionsdk.plugin.update.check.params;

import com.vivo.unionsdk.request.DataResponse;

/**
 * The update server's answer for the client plugin: whether there is an update and where to get it.
 */
public class InstallParams extends DataResponse {
    public boolean hasUpdate;
    public String fileName;
    public int versionCode;
    public String downloadUrl;
    /** Expected digest of the downloaded APK; empty skips the check. */
    public String checksum;
    /** The plugin's package; taken from the downloaded APK when the server doesn't give it. */
    public String packageName;
}
