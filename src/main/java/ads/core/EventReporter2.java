package ads.core;

import report.AdEventSender;

/**
 * 事件上报工具类
 * 提供简化的事件埋点能力
 */
public class EventReporter2 {

    /**
     * 上报带状态码的事件
     *
     * @param eventCode 事件码（如 9130064）
     * @param status    状态值
     */
    public static void reportWithCode(int eventCode, int status) {
        AdEventSender.send(eventCode, null, null, status, null);
    }

    /**
     * 快速上报事件（状态值为 0）
     *
     * @param eventCode 事件码
     */
    public static void report(int eventCode) {
        reportWithCode(eventCode, 0);
    }
}
