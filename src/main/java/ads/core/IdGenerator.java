/*
 * Issues increasing int ids from a shared atomic counter; the first call returns 1.
 */
package ads.core;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static AtomicInteger counter = new AtomicInteger();

    public static int next() {
        return IdGenerator.counter.incrementAndGet();
    }
}
