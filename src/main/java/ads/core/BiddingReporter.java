/*
 * Reports ad bidding outcomes and exposures by sending built URLs and ad events, mostly on one
 * background handler thread. The public entry points take sdk, price and key values directly or
 * read them from a map, then post a task to WorkerHandler, and that task reaches handleBidResult
 * or reportExpose. Both send an ad event first. They skip the rest if deduplication is on and the
 * buildBidKey key is already in reportedKeys. Otherwise they fill placeholders in a URL from the
 * AdItem (or build a loss URL), add a timestamp and device id through prepareUrl, send it, and
 * record the key.
 */
package ads.core;

import report.AdEventSender;
import report.AdRequest;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import model.AdItem;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import env.AppEnv;

/**
 * 广告竞价上报工具类
 * 功能：在后台线程中处理竞价结果与曝光上报
 */
public class BiddingReporter {
    /**
     * Keys from buildBidKey for bids and exposures already handled; this class only adds to it, so
     * entries last for the life of the process.
     */
    public static final Set<String> reportedKeys = new HashSet<>();
    /**
     * Maps a key to its encoded sdk value, filled by cacheEncoded.
     */
    public static final Map<String, String> urlCache = new HashMap<>();
    public static final String TAG = StringDecoderB.decode(new byte[]{}, 155);

    /**
     * The static block runs on first use of WorkerHandler.handler and starts a HandlerThread that
     * is never quit, so every posted task runs on that one thread, one at a time, in posting
     * order.
     */
    public static class WorkerHandler {
        public static final Handler handler;
        static {
            HandlerThread thread = new HandlerThread(StringDecoderB.decode(new byte[]{}, 79));
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * Posts handleBid to the worker thread so the reporting and network sends leave the caller's
     * thread; parameters are final because the anonymous Runnable captures them.
     */
    public static void reportBidAsync(final int sdk, final int bidPrice, final String bidPriceKey,
            final String bidUrl, final AdItem ad, final AdRequest adHolder, final IBidding gdtAd) {
        WorkerHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                handleBid(sdk, bidPrice, bidPriceKey, bidUrl, ad, adHolder, gdtAd);
            }
        });
    }

    public static void handleBidResult(int sdk, int bidPrice, String bidPriceKey, String bidUrl, AdItem ad, AdRequest adHolder,
                                         IBidding gdtAd) {
        // Sent before the duplicate check, so this event goes out even for a bid that is then
        // skipped.
        AdEventSender.send(1408005, adHolder, bidPrice, null, null);
        if (isBlocked() && isReported(bidUrl, gdtAd)) {
            Logger.logInfo(TAG, StringDecoder.decryptString(new byte[]{}, 165));
            return;
        }
        Logger.logFormattedWithTag(TAG, StringDecoderB.decode(new byte[]{}, 20), sdk, bidPrice,
                bidPriceKey, bidUrl);
        // A bidPrice of exactly 2 is reported through reportLoss using bidUrl; any other value
        // fills the AdItem's result URL, and with a null ad no URL is sent at all.
        if (bidPrice == 2) {
            reportLoss(bidUrl, sdk);
        } else if (ad != null) {
            reportUrlWithResult(ad.getResultUrl(), bidPriceKey, sdk, bidPrice);
        }
        // Recorded even when no URL was sent, so while isBlocked holds, a second call for the same
        // bidUrl and gdtAd returns right after the event.
        reportedKeys.add(buildBidKey(bidUrl, gdtAd));
    }

    /**
     * Reads sdk and bidPrice from the map, where a missing or non-Integer entry becomes -1, and
     * queues an exposure report on the worker thread.
     */
    public static void reportFromMap(Map<String, Object> strMap, final AdItem ad, final String url,
            final AdRequest adHolder, final IBidding gdtAd) {
        postHandleBid(getIntValue(strMap, StringDecoder.decryptString(new byte[]{}, 238)),
                getIntValue(strMap, StringDecoderB.decode(new byte[]{}, 55)), ad, url, adHolder, gdtAd);
    }

    /**
     * Stores the encoded sdk under key; an empty or null key is ignored, and an encoding failure
     * escapes as its original exception through rethrowUnchecked.
     */
    public static void cacheEncoded(String key, int sdk) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            String sdkEncoded = encodeValue(sdk);
            Logger.logFormattedWithTag(TAG, StringDecoder.decryptString(new byte[]{}, 5), sdkEncoded);
            urlCache.put(key, sdkEncoded);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Fills the first placeholder in originalUrl with the encoded sdk and the second with the
     * encoded bidPrice, then adds a timestamp and device id and sends it. For example, sdk 3 and
     * bidPrice 150 put encodeValue(3) and encodeValue(150) into the URL. An empty or null URL
     * sends nothing.
     */
    public static void reportUrl(final String originalUrl, final int sdk, final int bidPrice) {
        try {
            if (TextUtils.isEmpty(originalUrl)) {
                return;
            }
            String bidPriceEncoded = encodeValue(sdk);
            String sdkEncoded = encodeValue(bidPrice);
            Logger.logFormattedWithTag(TAG, StringDecoderB.decode(new byte[]{}, 248), sdk,
                    bidPriceEncoded, bidPrice);
            // String.replace swaps every occurrence of each placeholder, not only the first.
            String processedUrl = prepareUrl(originalUrl.replace(StringDecoder.decryptString(new byte[]{}, 27),
                    bidPriceEncoded).replace(StringDecoder.decryptString(new byte[]{}, 205), sdkEncoded));
            RequestSender.send(processedUrl, true);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Follows the same pattern as reportUrl with three placeholders: the encoded sdk, the bid id
     * (a fixed fallback when bidId is empty or null), and bidPrice as plain decimal text, so 150
     * becomes "150" unencoded.
     */
    public static void reportUrlWithResult(String originalUrl, String bidId, int sdk, int bidPrice) {
        try {
            if (TextUtils.isEmpty(originalUrl)) {
                return;
            }
            String bidPriceEncoded = encodeValue(sdk);
            Logger.logFormattedWithTag(TAG, StringDecoderB.decode(new byte[]{}, 234), sdk,
                    bidPriceEncoded, bidId);
            String finalBidId = TextUtils.isEmpty(bidId) ? StringDecoder.decryptString(new byte[]{}, 155) : bidId;
            String replacedUrl = originalUrl.replace(StringDecoder.decryptString(new byte[]{}, 243),
                    bidPriceEncoded)
                    .replace(StringDecoder.decryptString(new byte[]{}, 224), finalBidId)
                    .replace(StringDecoder.decryptString(new byte[]{}, 53), String.valueOf(bidPrice));
            RequestSender.send(prepareUrl(replacedUrl), true);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Reads sdk, bidPrice and a string key from the map; missing ints become -1, and a missing or
     * non-String key becomes "", which reportUrlWithResult then swaps for its fallback. The
     * outcome is reported on the worker thread through handleBid.
     */
    public static void reportFromMapWithCallback(Map<String, Object> statsMap, final String url,  final AdItem ad,
            final AdRequest adHolder, final IBidding gdtAd) {
        reportBidAsync(getIntValue(statsMap, StringDecoder.decryptString(new byte[]{}, 179)),
                getIntValue(statsMap, StringDecoderB.decode(new byte[]{}, 176)),
                getStringValue(statsMap, StringDecoderB.decode(new byte[]{}, 249)), url, ad, adHolder, gdtAd);
    }

    /**
     * Queues an exposure report with bidPrice fixed at -1, the same value getIntValue gives for a
     * missing price.
     */
    public static void reportFromDefault(int sdk, final AdItem ad, final String url, final AdRequest adHolder,
            final IBidding gdtAd) {
        postHandleBid(sdk, -1, ad, url, adHolder, gdtAd);
    }

    /**
     * Runs reportExpose on the worker thread; unlike reportBidAsync it carries no string key.
     */
    public static void postHandleBid(final int sdk, final int bidPrice, final AdItem ad, final String url,
                                      final AdRequest adHolder, final IBidding gdtAd) {
        WorkerHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                reportExpose(sdk, bidPrice, ad, url, adHolder, gdtAd);
            }
        });
    }

    /**
     * Delegate that the task posted by reportBidAsync calls.
     */
    public static void handleBid(int sdk, int bidPrice, String bidPriceKey, String bidUrl, AdItem ad,
                                  AdRequest adHolder, IBidding gdtAd) {
        handleBidResult(sdk, bidPrice, bidPriceKey, bidUrl, ad, adHolder, gdtAd);
    }

    /**
     * Encodes the decimal text of value, so 42 is passed as "42"; throws
     * ValueEncoder.EncodeException when encoding fails.
     */
    public static String encodeValue(int value) throws ValueEncoder.EncodeException {
        return ValueEncoder.encode(String.valueOf(value));
    }

    /** Whether a bid already reported is kept from being reported again (a setting, on by default). */
    public static boolean isBlocked() {
        // The default of 1 means a missing setting blocks repeats, and any stored value other than
        // 1 allows them.
        return AppEnv.getInstance().getSettings().getInt(StringDecoder.decryptString(new byte[]{}, 170), 1) == 1;
    }

    /**
     * Only checks the set; the callers add the key themselves after reporting.
     */
    public static boolean isReported(String url, IBidding gdtAd) {
        String key = buildBidKey(url, gdtAd);
        boolean exists = reportedKeys.contains(key);
        Logger.logInfo(TAG, StringDecoder.decryptString(new byte[]{}, 65) + key + StringDecoderB.decode(new byte[]{}, 2) + exists);
        return exists;
    }

    public static void reportLoss(final String originalUrl, final int sdk) {
        try {
            // Builds the loss URL from a fixed base and puts originalUrl in as a parameter value
            // rather than using it as the address. It then sets one parameter to the literal 2 and
            // another to the encoded sdk.
            String baseLossUrl = UrlHelper.setParam(StringDecoder.decryptString(new byte[]{}, 185), StringDecoderB.decode(new byte[]{}, 34), originalUrl);
            String lossUrl = UrlHelper.setParam(baseLossUrl, StringDecoder.decryptString(new byte[]{}, 120), String.valueOf(2));
            String sdkEncoded = encodeValue(sdk);
            String finalUrl = prepareUrl(UrlHelper.setParam(lossUrl, StringDecoderB.decode(new byte[]{}, 214), sdkEncoded));
            Logger.logFormattedWithTag(TAG, StringDecoder.decryptString(new byte[]{}, 28), finalUrl);
            RequestSender.send(finalUrl, true);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Returns the value only when it is an Integer; a null map, a missing key, or another type
     * such as a Long or the String "5" gives -1.
     */
    public static int getIntValue(Map<String, Object> map, String key) {
        if (map != null) {
            Object value = map.get(key);
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return -1;
    }

    /**
     * Gives "" for a null map, a missing key or a non-String value, and never returns null.
     */
    public static String getStringValue(Map<String, Object> map, String key) {
        if (map != null) {
            Object value = map.get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    /**
     * Adds a timestamp parameter, then the device id; if reading the device id throws, the
     * parameter is still added with an empty value, so the URL keeps the same shape.
     */
    public static String prepareUrl(String url) {
        String urlWithTimestamp = UrlHelper.setParam(url, StringDecoderB.decode(new byte[]{}, 195),
                Clock.timestamp());
        try {
            return UrlHelper.setParam(urlWithTimestamp, StringDecoderB.decode(new byte[]{}, 248), AppEnv.getInstance().getDeviceId());
        } catch (Exception e) {
            return UrlHelper.setParam(urlWithTimestamp, StringDecoderB.decode(new byte[]{}, 248), "");
        }
    }

    /**
     * Mirrors handleBidResult for exposures and sends the expose URL only for a non-null ad.
     * Exposures and bid results share reportedKeys, so an exposure recorded for a url and gdtAd
     * also makes a later bid result for the same pair return early while isBlocked holds.
     */
    public static void reportExpose(int sdk, int bidPrice, AdItem ad, String url, AdRequest adHolder,
                                     IBidding gdtAd) {
        AdEventSender.send(1408004, adHolder, null, null, null);
        if (isBlocked() && isReported(url, gdtAd)) {
            Logger.logInfo(TAG, StringDecoder.decryptString(new byte[]{}, 66));
            return;
        }
        Logger.logFormattedWithTag(TAG, StringDecoderB.decode(new byte[]{}, 210), sdk, bidPrice);
        if (ad != null) {
            reportUrl(ad.getExposeUrl(), sdk, bidPrice);
        }
        reportedKeys.add(buildBidKey(url, gdtAd));
    }

    /**
     * Appends the object's hashCode to url, so url "a" with hash 42 gives "a42"; gdtAd must be
     * non-null, and a null url becomes the text "null".
     */
    public static String buildBidKey(String url, IBidding gdtAd) {
        return url + gdtAd.hashCode();
    }

    /**
     * Throws the given throwable unchanged, with T inferred as an unchecked type so checked
     * exceptions need no wrapping or declaring. It never returns, and callers put throw in front
     * only so each catch block visibly ends there.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
