package expression;

import com.zk.adengine.lk_view.AdContextInfo;

/**
 * Reads a layer's "extend" attribute (the JSON of extra report fields) and hands it to the callback.
 */
public class ExtendParser {

    public interface ExtendCallback {
        void onResult(String str);
    }

    public ExtendParser(AdContextInfo context, String extend, ExtendCallback callback) {
        if (callback != null) {
            callback.onResult(extend);
        }
    }
}
