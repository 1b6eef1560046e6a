/*
 * Decides whether the process runs as 64-bit, caching the answer and reporting when two
 * independently derived labels disagree. resolveProcessName reads one byte from a path built
 * around the current thread id, maps known values to one of three decoded labels, and records a
 * source code in lastState. readProcessLabel runs an external command and matches its first output
 * line against the same labels. is64BitRuntime trusts Process.is64Bit on Android 6 and later, and
 * falls back to the resolved label on earlier versions.
 */
package ads.core;

import report.AdEventSender;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class RuntimeEnvChecker
{
    public static final String logTag;
    /**
     * Boxed so that null means the result has not been computed yet.
     */
    public static Boolean cached64BitResult;

    public static String cachedProcessLabel;
    public static String cachedProcessName;
    /**
     * 0 before the first resolution; afterwards 1 to 4 for a recognized byte, or 999 otherwise.
     */
    public static int lastState;

    public static final String labelPrimary;
    public static final String labelSecondary;
    public static final String labelTertiary;

    static {
        // The three labels are decoded once at class load through the URL-safe Base64 helper in
        // StringUtils.
        labelPrimary = StringUtils.base64Decode(StringDecoderB.decryptString(new byte[]{}, 120));
        labelSecondary = StringUtils.base64Decode(StringDecoderB.decryptString(new byte[]{}, 100));
        labelTertiary = StringUtils.base64Decode(StringDecoderB.decryptString(new byte[]{}, 12));
        RuntimeEnvChecker.lastState = 0;
        logTag = StringDecoderB.decryptString(new byte[]{}, 49);
    }

    public static String resolveProcessName() {
        if (RuntimeEnvChecker.cachedProcessName == null) {
            final int myTid = android.os.Process.myTid();
            StringBuilder obj = new StringBuilder();
            int processSourceState = 0;
            obj.append(StringDecoder.decryptString(new byte[]{}, 238));
            obj.append(myTid);
            obj.append(StringDecoderB.decryptString(new byte[]{}, 90));
            // Bytes 40 and 3 give labelTertiary (states 1 and 3), and bytes 62 and 183 give
            // labelPrimary (states 4 and 2). Any other value, including 0 from a failed read or -1
            // at end of file, gives a fallback string and state 999.
            switch (readStatusByte(obj.toString())) {

                case 40: {
                    cachedProcessName = RuntimeEnvChecker.labelTertiary;
                    processSourceState = 1;
                    break;
                }
                case 3: {
                    cachedProcessName = RuntimeEnvChecker.labelTertiary;
                    processSourceState = 3;
                    break;
                }
                case 62: {
                    cachedProcessName = RuntimeEnvChecker.labelPrimary;
                    processSourceState = 4;
                    break;
                }
                case 183: {
                    cachedProcessName = RuntimeEnvChecker.labelPrimary;
                    processSourceState = 2;
                    break;
                }
                default: {
                    cachedProcessName = StringDecoderB.decryptString(new byte[]{}, 18);
                    processSourceState = 999;
                    break;
                }
            }
            lastState = processSourceState;
        }
        return cachedProcessName;
    }

    // Reads the byte at offset 18 of the given file, 0 if it cannot be read
    public static int readStatusByte(String path) {
        // Returns read()'s byte value from 0 to 255, -1 when the file is shorter than 19 bytes, or
        // 0 when opening or reading throws. The file is closed in finally either way.
        int processEnterCount = 0;
        RandomAccessFile rando = null;

        try {
            rando = new RandomAccessFile(path, StringDecoderB.decryptString(new byte[] {}, 163));
            rando.seek(18L);
            processEnterCount = rando.read();
        } catch (Exception ex) {
            AppLog.logError(RuntimeEnvChecker.logTag, StringDecoder.decryptString(new byte[] {},251) + ex);
        } finally {
            if (rando != null) {
                try {
                    rando.close();
                } catch (IOException e) {

                }
            }
        }
        return processEnterCount;


    }

    public static boolean is64BitRuntime() {
        final Boolean cached64BitResult = RuntimeEnvChecker.cached64BitResult;
        if (cached64BitResult != null) {
            return cached64BitResult;
        }
        final int sdk_INT = Build.VERSION.SDK_INT;
        boolean convertedVal;
        // On Android 6 and later, a 64-bit process is reported as true regardless of the labels;
        // mismatches are only sent as event 9130032. A mismatch from the command label carries 5,
        // and one from the resolved name carries lastState.
        if (sdk_INT >= Build.VERSION_CODES.M && android.os.Process.is64Bit()) {
            final String readProcessLabel = readProcessLabel();
            final String labelPrimary = RuntimeEnvChecker.labelPrimary;
            if (!TextUtils.equals(readProcessLabel, labelPrimary)) {
                AdEventSender.send(9130032, null, 5, null, null);
            }
            // resolveProcessName runs inside the condition, so lastState is populated before the
            // send reads it.
            if (!TextUtils.equals(resolveProcessName(), labelPrimary)) {
                AdEventSender.send(9130032, null, RuntimeEnvChecker.lastState, null, null);
            }
            convertedVal = true;
            RuntimeEnvChecker.cached64BitResult = true;
        }
        else if (sdk_INT < Build.VERSION_CODES.M) {
            // Before Android 6, the command label and the resolved name are compared with each
            // other; the result depends only on whether the resolved name equals labelPrimary.
            if (!TextUtils.equals(readProcessLabel(), resolveProcessName())) {
                AdEventSender.send(9130033, null, RuntimeEnvChecker.lastState, null, null);
            }
            RuntimeEnvChecker.cached64BitResult = TextUtils.equals(resolveProcessName(), RuntimeEnvChecker.labelPrimary);
            convertedVal = RuntimeEnvChecker.cached64BitResult;
        }
        else {
            // Android 6 or later with a 32-bit process is cached as false.
            RuntimeEnvChecker.cached64BitResult = false;
            convertedVal = false;
        }
        return convertedVal;
    }

    public static String readProcessLabel() {

        String defaultVal = StringDecoder.decryptString(new byte[]{}, 27);
        if (RuntimeEnvChecker.cachedProcessLabel == null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(StringDecoder.decryptString(new byte[]{}, 224)).getInputStream()));
                final String readLine = reader.readLine();

                if (!TextUtils.isEmpty(readLine)) {
                    final String strTmp13 = StringDecoder.decryptString(new byte[]{}, 13);

                    // The initial default is kept only when the line contains the first decoded
                    // marker. Otherwise the first match wins in the order primary, secondary,
                    // tertiary, with tertiary also used when none match.
                    defaultVal = (readLine.contains(strTmp13) ? defaultVal : (readLine.contains(RuntimeEnvChecker.labelPrimary) ? RuntimeEnvChecker.labelPrimary : (readLine.contains(RuntimeEnvChecker.labelSecondary) ? RuntimeEnvChecker.labelSecondary : RuntimeEnvChecker.labelTertiary)));
                }
                else {
                    // Empty or null output falls back to labelTertiary, as does any exception
                    // below. A failed run is therefore cached too and never retried.
                    defaultVal = RuntimeEnvChecker.labelTertiary;
                }
                RuntimeEnvChecker.cachedProcessLabel = defaultVal;
            }
            catch (Exception ex) {
                AppLog.logInfo(StringDecoderB.decryptString(new byte[]{},209), ex.toString());
                RuntimeEnvChecker.cachedProcessLabel = RuntimeEnvChecker.labelTertiary;
            }
        }
        // Logs on every call, including calls served from the cache.
        AppLog.logInfo(StringDecoder.decryptString(new byte[]{}, 222), RuntimeEnvChecker.cachedProcessLabel);
        return RuntimeEnvChecker.cachedProcessLabel;
    }
}
