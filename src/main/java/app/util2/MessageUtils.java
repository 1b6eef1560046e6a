/*
 * Builds a message string from a decoded header, the AdConfig id, an optional prefix and an
 * optional code name. It also resolves code names through a lazily built table keyed by int. The
 * seed and the cache map are shared static state set up at class load.
 */
package app.util2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import env.AppEnv;

import ads.config.AdConfig;

public class MessageUtils {

    /**
     * A value from 0 to 99, picked once per class load from a time-seeded Random.
     */
    public static int seed = new Random(System.currentTimeMillis()).nextInt(100);

    /**
     * Concurrent map, so callers on different threads may read and write it without their own
     * lock.
     */
    public static final Map<String, List<Object>> cache = new ConcurrentHashMap<>();

    public static Map<Integer, String> codeNames;

    public static String buildMessage(String prefix, AdConfig info) {
        StringBuilder sb = new StringBuilder(StringDecoderB.decode(new byte[] {}, 137));
        sb.append(info.getId());
        // The separator and prefix are appended only when prefix is non-null and non-empty; the id
        // is always appended.
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(StringDecoder.decryptString(new byte[] {}, 60));
            sb.append(prefix);
        }

        String currentCodeName = lookupName(StringDecoderB.decode(new byte[] {}, 161));
        // A null or empty name leaves the message without the name part.
        if (!TextUtils.isEmpty(currentCodeName)) {
            sb.append(StringDecoderB.decode(new byte[] {}, 159));
            sb.append(currentCodeName);
        }
        return sb.toString();
    }

    /**
     * 根据code码获取描述内容
     *
     * @param code 消息码
     * @return 信息描述
     */
    public static String lookupName(String code) {

        // The table is built on the first call only and holds nine entries: codes 1 to 6 and 100
        // to 102.
        if (codeNames == null) {
            codeNames = new HashMap<>();
            codeNames.put(1, StringDecoderB.decode(new byte[] {}, 198));
            codeNames.put(2, StringDecoderB.decode(new byte[] {}, 185));
            codeNames.put(3, StringDecoder.decryptString(new byte[] {}, 97));
            codeNames.put(4, StringDecoderB.decode(new byte[] {}, 110));
            codeNames.put(5, StringDecoderB.decode(new byte[] {}, 142));
            codeNames.put(6, StringDecoder.decryptString(new byte[] {}, 222));
            codeNames.put(100, StringDecoder.decryptString(new byte[] {}, 39));
            codeNames.put(101, StringDecoderB.decode(new byte[] {}, 197));
            codeNames.put(102, StringDecoderB.decode(new byte[] {}, 246));
        }
        // A key without an entry, for example 7, returns null.
        return codeNames.get(resolveKey(code));
    }

    public static int resolveKey(String code) {
        AppEnv.getInstance().refresh();
        throw null;
    }

    public static boolean isZero(double delta) {
        // Exact comparison: -0.0 counts as zero, NaN never does, and 1e-300 does not.
        return delta == 0.0;
    }
}
