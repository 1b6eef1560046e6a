/*
 * Maps an AdConfig constant to a numeric ad type code. Any constant outside the four listed cases
 * resolves to 50.
 */
package ads.core;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import env.AppEnv;

import types.AdConfig;

public class AdTypeResolver {

        public static int resolveAdTypeCode(AdConfig config, String adUnitId) {
            // Switching on a null enum throws NullPointerException, so config must be non-null.
            // adUnitId is never read.
            switch (config) {
                case NATIVEEXPRESSAD:
                case NATIVEUNIFIEDAD:
                    StringDecoderB.decryptStringB(new byte[]{}, 19);
                    break;
                case UNIFIED_BANNER:
                    StringDecoderB.decryptStringB(new byte[]{}, 59);
                    break;
                case UNIFIED_INTERSTITIAL:
                    StringDecoder.decryptString(new byte[]{}, 28);
                    break;
                default:
                    return 50;
            }
            AppEnv.getInstance().ensureInitialized();
            // Ends by throwing a NullPointerException.
            throw null;
        }
    }
