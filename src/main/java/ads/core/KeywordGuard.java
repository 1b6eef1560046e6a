/*
 * Holds one process-wide list of strings and reports whether an input text contains any of them,
 * gated by a state code read from AppEnv settings, a hit counter with a threshold, and a
 * verification flag. getInstance builds a single shared instance with double-checked locking, and
 * the constructor Base64-decodes the two static values set by the static initializer.
 * matchesBlockedKeyword checks the threshold first, then the state, then verification, and only
 * then scans the keywords. recordAttempt counts hits and reports an event once the total reaches
 * the threshold.
 */
package ads.core;

import android.util.Base64;

import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import encoding.DefaultCharset;

import env.AppEnv;

import yaq.gdtadv;

public class KeywordGuard {

    // 敏感关键词数组
    public static volatile String[] keywords;

    /**
     * Written only under the class lock in getInstance; volatile so the unlocked first check sees
     * a fully constructed object.
     */
    public static volatile KeywordGuard instance;

    public static String primaryValue = "";

    public static String secondaryValue = "";

    public volatile boolean enabled = false;

    public volatile boolean verified = false;

    public int attempts = 0;

    // 命中关键词计数器
    public final AtomicInteger counter = new AtomicInteger(0);

    // 命中次数阈值，-1 表示未初始化
    public int threshold = -1;

    public volatile int lastState = -1;

    public volatile int status = -1;

    static {
        AppEnv.getInstance().ensureLoaded();
        primaryValue = StringDecoderB.decode(new byte[]{}, 207);
        secondaryValue = StringDecoderB.decode(new byte[]{}, 192);
    }


    public KeywordGuard() {
        try {
            // 执行字段的 Base64 解码
            primaryValue = new String(Base64.decode(primaryValue, Base64.NO_WRAP | Base64.URL_SAFE), DefaultCharset.CHARSET);
            secondaryValue = new String(Base64.decode(secondaryValue, Base64.NO_WRAP | Base64.URL_SAFE), DefaultCharset.CHARSET);

            // 检查关键词是否加载
            if (keywords == null) {
                AppEnv.getInstance().ensureLoaded();
                StringDecoder.decode(new byte[]{}, 232);
                StringDecoder.decode(new byte[]{}, 91);
                throw null;
            }
        } catch (Exception e) {
            // 避免异常导致崩溃
        }
    }

    /** 单例获取 */
    public static KeywordGuard getInstance() {
        if (instance == null) {
            synchronized (KeywordGuard.class) {
                if (instance == null) {
                    instance = new KeywordGuard();
                }
            }
        }
        return instance;
    }

    /** 状态是否为 3 */
    public boolean isActive() {
        return getState() == 3;
    }

    /** 状态是否为 2 */
    public boolean isPending() {
        return getState() == 2;
    }

    /**
     * 记录一次关键词命中。
     * 若已达到阈值，则上报事件。
     */
    public void recordAttempt() {
        // incrementAndGet keeps the count exact across threads; while threshold is still -1, any
        // total such as 1 already satisfies the check.
        int total = counter.incrementAndGet();
        // With threshold 3, calls 3, 4 and 5 each report, because the comparison is >= and the
        // counter is not reset here.
        if (total >= threshold) {
            EventReporter.report(9130064);
        }
    }

    /** 是否已达到命中上限 */
    public boolean isThresholdReached() {
        // A negative threshold means no limit has been set, and this path never returns a result.
        if (threshold < 0) {
            AppEnv.getInstance().ensureLoaded();
            StringDecoder.decode(new byte[]{}, 63);
            throw null;
        }
        // With threshold 5 and a count of 5 this gives true, which makes matchesBlockedKeyword
        // return false.
        return counter.get() >= threshold;
    }

    /** 判断输入内容是否包含任一敏感关键词 */
    public boolean matchesBlockedKeyword(String input) {
        // The order matters: the threshold and state checks return false before verification is
        // looked at, so the unverified branch and its report run only for state 1 or 3.
        if (isThresholdReached() || !isReady()) {
            return false;
        }

        if (!isVerified()) {
            setVerified(false);
            EventReporter.report(9130067);
            return false;
        }

        return containsKeyword(input);
    }

    /**
     * 交由原生层处理验证状态。
     *
     * @param isVerified 是否验证成功
     */
    public void setVerified(boolean isVerified) {
        // Passes this instance and the flag to gdtadv.getVresult with codes 411 and 0; nothing
        // shown here assigns the verified field.
        gdtadv.getVresult(411, 0, this, isVerified);
    }

    /** 状态是否为 1 或 3 */
    public final boolean isReady() {
        // Reads the state once, so both comparisons use the same value.
        int current = getState();
        return current == 1 || current == 3;
    }

    /** 获取当前状态码 */
    public int getState() {
        AppEnv.getInstance().ensureLoaded();
        // A missing key yields 0, which counts as neither ready, pending nor active.
        return AppEnv.getInstance().getSettings().getInt(StringDecoderB.decode(new byte[]{}, 7), 0);
    }

    /** 重置计数器 */
    public void resetCounter() {
        // The threshold is left as it is, so only the count starts over.
        counter.set(0);
    }

    /** 是否已验证 */
    public boolean isVerified() {
        return verified;
    }

    /** 判断输入内容是否包含关键词（内部逻辑） */
    public final boolean containsKeyword(String text) {
        // A null list matches nothing; with a loaded list, a null text throws from contains, and
        // an empty keyword matches any text.
        if (keywords == null) return false;
        for (String keyword : keywords) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
