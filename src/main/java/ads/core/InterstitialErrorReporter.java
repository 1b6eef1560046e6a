/*
 * Picks an error event id from an interstitial ad config and a fullscreen flag. It then sends that
 * id with the request and the error value, attaching the exception message in an AdCallback only
 * when isFullscreen is false.
 */
package ads.core;

import report.AdRequest;
import report.AdCallback;
import report.AdEventSender;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import types.AdConfig;

public class InterstitialErrorReporter
{
public static void reportInterstitialError(AdConfig configType, boolean isFullscreen, AdRequest region, int errorValue, Exception arg){
    // There are three outcomes. UNIFIED_INTERSTITIAL_FULLSCREEN gives 1030009 or 1030007,
    // UNIFIED_INTERSTITIAL gives 1031007 or 1031008 (fullscreen first in each pair), and any other
    // config sends nothing.
    int eventId = -1;
    if (configType == AdConfig.UNIFIED_INTERSTITIAL_FULLSCREEN) {
        eventId = (isFullscreen ? 1030009 : 1030007);
    }
    else {
        if (configType != AdConfig.UNIFIED_INTERSTITIAL) {
            return;
        }

        eventId = (isFullscreen ? 1031007 : 1031008);
    }

    AdCallback errorParams = null;
    if (!isFullscreen) {
        errorParams = buildErrorParams(arg, null);
    }

    AdEventSender.send(eventId, region, errorValue, null, errorParams);
}

    public static AdCallback buildErrorParams(Exception ad, String msg)
    {
        // Returns an empty callback when both arguments are null; each non-null argument is stored
        // under its own key.
        final AdCallback adCallback = new AdCallback();
        if(ad != null)
        {
            adCallback.put(StringDecoderB.decryptString(new byte[]{},12),ad.getMessage());
        }
        if(msg != null)
        {
            adCallback.put(StringDecoder.decryptString(new byte[]{}, 46),msg);
        }
        return adCallback;
    }
}
