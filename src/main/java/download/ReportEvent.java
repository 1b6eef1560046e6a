/*
 * Event object delivered over EventBus to AdCacheManager.onMessageEvent. Each of its four
 * constructors sets timestamp and eventType plus one group of fields: status with a count, status
 * with a duration, a code with a message, or extra text. Every field a constructor does not set
 * keeps its Java default of 0, 0L or null.
 */
package download;

import android.support.util.T9Yec;

public class ReportEvent {
    public long timestamp;
    public int eventType;
    public int code;
    public int status;
    public int count;
    public String message;
    public String extra;
    public long duration;

    static {
        T9Yec.classes2Init0(426);
    }

    /**
     * The first two constructors differ only in the type of their last parameter. Java overload
     * resolution picks this int form for an int argument, so a caller must pass a long, such as
     * 5L, to set duration instead of count.
     */
    public ReportEvent(long timestamp, int eventType, int status, int count) {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.status = status;
        this.count = count;
    }

    public ReportEvent(long timestamp, int eventType, int status, long duration) {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.status = status;
        this.duration = duration;
    }

    public ReportEvent(long timestamp, int eventType, int code, String message) {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.code = code;
        this.message = message;
    }

    public ReportEvent(long timestamp, int eventType, String extra) {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.extra = extra;
    }

    public native int O0oo0o0();

    public native String OO0o0o0();

    public native int o0ooOo0();

    public native long o0oooo();
}
