// Replacement for the vivo channel-reader library (com.vivounion.ic.channelreader.V2ChannelReader).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Reads the channel a v2-signed APK carries in its APK Signing Block.
 */
public class V2ChannelReader {

    public static ChannalInfo readChannl(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return new ChannalInfo(ApkChannelFile.readV2(file), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
