/*
 * Holds a shared time-seeded Random and a check that reads the global settings and always answers
 * false.
 */
package ads.core;

import java.util.Random;

import env.AppEnv;

/**
 * 随机帮助类，持有共享的随机数生成器
 */
public class RandomHelper {
    /**
     * Seeded with the current time in milliseconds, so sequences differ between runs.
     */
    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * 读取全局设置后返回
     *
     * @return 始终返回false
     */
    public static boolean shouldSkip() {
        // The settings are read and the result is not used; the answer is false whatever they
        // hold.
        AppEnv.getInstance().getSettings();
        return false;
    }
}
