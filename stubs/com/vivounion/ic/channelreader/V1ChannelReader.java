// Replacement for the vivo channel-reader library (com.vivounion.ic.channelreader.V1ChannelReader).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Reads the channel a v1-signed APK carries in its ZIP comment.
 */
public class V1ChannelReader {

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return new ChannalInfo(ApkChannelFile.readV1(file), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
