/*
 * Static entry points for ad requests, each handing a fixed code and its arguments to
 * gdtadv.getVresult.
 */
package app.ads;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import model.AdItem;

import yaq.gdtadv;

public class AdRequests {
    /**
     * Captures the viewid query value. For example, "p?a=1&viewid=abc&b=2" yields group 1 "abc",
     * and an empty value yields "".
     */
    public static final Pattern viewIdPattern = Pattern.compile(".*[?&]viewid=([^&]*).*");
    @Deprecated
    public static final Pattern emptyPattern = Pattern.compile("");
    public static final Set<String> pendingIds = new HashSet<String>();
    public static void requestAd(String adId, AdItem ad, String category, int slot, Listener listener) {
        gdtadv.getVresult(549, 1, adId, ad, category, slot, listener);
    }

    public interface Listener {
    }

    /**
     * Arguments are forwarded in the order received, with the max sizes before the min sizes.
     */
    public static void requestAdByParams(int adType, int maxWidth, int maxHeight, int minWidth, int minHeight, int padding, AdItem ad, Listener listener) {
        gdtadv.getVresult(546, 1, adType, maxWidth, maxHeight, minWidth, minHeight, padding, ad, listener);
    }


}
