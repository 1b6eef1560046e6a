/*
 * Turns an ad server JSON response into an AdResponse. parseAdResponse reads a nested decision
 * object and copies its item object through parseAdItem. It then picks one of two field layouts:
 * isUnifiedAd selects a flat layout read straight from decision, and otherwise isFlaggedAd selects
 * a layout whose unit id and price fields sit in deeper objects. In both layouts the parsed unit
 * id is then looked up in AdConfigProvider to attach a config. getAdTitle repeats the same branch
 * choice to pull out one string without building a response.
 */
package ads.core;

import model.ResponseAdItem;
import model.AdResponse;

import crypto.StringDecoder;

import config.AdConfigProvider;

import org.json.JSONObject;

import app.crypto.StringDecoderB;

public class AdJsonParser {

        /**
         * Only opt getters are used, so absent keys give empty strings or 0 rather than
         * exceptions. json itself must not be null.
         */
        public static ResponseAdItem parseAdItem(JSONObject json) {
            ResponseAdItem item = new ResponseAdItem();
            item.setAdId(json.optString(StringDecoder.decryptString(new byte[]{}, 244)));
            item.setTitle(json.optString(StringDecoder.decryptString(new byte[]{}, 242)));
            item.setTimestamp(json.optLong(StringDecoder.decryptString(new byte[]{}, 156)));
            item.setImageUrl(json.optString(StringDecoderB.decryptStringB(new byte[]{}, 108)));
            item.setLandingUrl(json.optString(StringDecoder.decryptString(new byte[]{}, 33)));
            item.setPackageName(json.optString(StringDecoder.decryptString(new byte[]{}, 156)));
            item.setDescription(json.optString(StringDecoder.decryptString(new byte[]{}, 115)));
            item.setIconUrl(json.optString(StringDecoderB.decryptStringB(new byte[]{}, 74)));
            item.setCategory(json.optString(StringDecoder.decryptString(new byte[]{}, 223)));
            return item;
        }

        /**
         * Accepts exactly the codes 19, 12, 5 and 38. isSpecialAdType checks the subset 19 and 12.
         */
        public static boolean isSupportedAdType(int adType) {
            return adType == 19 || adType == 12 || adType == 5 || adType == 38;
        }

        public static boolean isSpecialAdType(int adType) {
            return adType == 19 || adType == 12;
        }

        /**
         * response must be non-null, because optJSONObject is called on it before any null check.
         * The null guards in isUnifiedAd and isFlaggedAd are only reached afterwards.
         */
        public static AdResponse parseAdResponse(JSONObject response) {
            AdResponse adResponse = new AdResponse();
            JSONObject decision = response.optJSONObject(StringDecoder.decryptString(new byte[]{}, 106));

            // The item is parsed whenever present, whichever layout branch runs below. A response
            // that matches neither layout still carries its item.
            if (decision != null) {
                JSONObject itemObj = decision.optJSONObject(StringDecoderB.decryptStringB(new byte[]{}, 145));
                if (itemObj != null) {
                    adResponse.setAdItem(parseAdItem(itemObj));
                }
            }

            // The unified check comes first, so when both checks would pass only this branch runs.
            if (isUnifiedAd(response) && decision != null) {
                adResponse.setAdUnitId(decision.optString(StringDecoderB.decryptStringB(new byte[]{}, 61)));
                // Defaults apply only when a key is missing: priority 5 and cache time 100000. A
                // missing score becomes NaN, which is org.json's optDouble default.
                adResponse.setPriority(decision.optInt(StringDecoderB.decryptStringB(new byte[]{}, 235), 5));
                adResponse.setCacheTime(decision.optLong(StringDecoderB.decryptStringB(new byte[]{}, 232), 100000L));
                adResponse.setScore(decision.optDouble(StringDecoder.decryptString(new byte[]{}, 55)));
                adResponse.setRequestId(decision.optString(StringDecoder.decryptString(new byte[]{}, 1)));
                adResponse.setNotifyUrl(decision.optString(StringDecoderB.decryptStringB(new byte[]{}, 57)));
                adResponse.setSessionId(decision.optString(StringDecoder.decryptString(new byte[]{}, 73)));
                adResponse.setExpireTime(decision.optLong(StringDecoder.decryptString(new byte[]{}, 174)));
                // This must stay after setAdUnitId, because it reads the id just stored.
                adResponse.setConfig(AdConfigProvider.getInstance().getConfig(adResponse.getAdUnitId()));
            } else if (isFlaggedAd(response) && decision != null) {
                JSONObject adzInfo = decision.optJSONObject(StringDecoder.decryptString(new byte[]{}, 40));
                // When adzInfo is missing, nothing beyond the item is filled in, not even the
                // config.
                if (adzInfo != null) {
                    JSONObject exDate = adzInfo.optJSONObject(StringDecoder.decryptString(new byte[]{}, 231));
                    // The unit id comes from the nested object when that object exists, and from
                    // adzInfo itself otherwise.
                    adResponse.setAdUnitId(exDate != null
                            ? exDate.optString(StringDecoderB.decryptStringB(new byte[]{}, 148))
                            : adzInfo.optString(StringDecoder.decryptString(new byte[]{}, 178)));
                    // Unlike the unified branch there are no defaults here, so a missing priority
                    // or expire time reads as 0.
                    adResponse.setPriority(decision.optInt(StringDecoderB.decryptStringB(new byte[]{}, 69)));
                    adResponse.setScore(decision.optDouble(StringDecoder.decryptString(new byte[]{}, 108)));
                    adResponse.setRequestId(decision.optString(StringDecoder.decryptString(new byte[]{}, 10)));
                    adResponse.setSessionId(decision.optString(StringDecoder.decryptString(new byte[]{}, 180)));
                    adResponse.setExpireTime(decision.optLong(StringDecoder.decryptString(new byte[]{}, 21)));
                    adResponse.setConfig(AdConfigProvider.getInstance().getConfig(adResponse.getAdUnitId()));

                    // Cache time and notify url have three sources. They come from the inner price
                    // object when it exists. If the outer object exists without price, only cache
                    // time falls back to decision and notify url stays unset. If the outer object
                    // is missing, both come from decision.
                    JSONObject cpmStr = adzInfo.optJSONObject(StringDecoder.decryptString(new byte[]{}, 93));
                    if (cpmStr != null) {
                        JSONObject price = cpmStr.optJSONObject(StringDecoderB.decryptStringB(new byte[]{}, 149));
                        if (price != null) {
                            adResponse.setCacheTime(price.optLong(StringDecoder.decryptString(new byte[]{}, 133)));
                            adResponse.setNotifyUrl(price.optString(StringDecoder.decryptString(new byte[]{}, 2)));
                        } else {
                            adResponse.setCacheTime(decision.optLong(StringDecoder.decryptString(new byte[]{}, 47)));
                        }
                    } else {
                        adResponse.setCacheTime(decision.optLong(StringDecoder.decryptString(new byte[]{}, 174)));
                        adResponse.setNotifyUrl(decision.optString(StringDecoderB.decryptStringB(new byte[]{}, 98)));
                    }
                }
            }
            return adResponse;
        }
        public static boolean isUnifiedAd(JSONObject response) {
            if (response == null) {
                return false;
            }
            int outerAdType = response.optInt(StringDecoder.decryptString(new byte[]{}, 110));
            return outerAdType == 38;
        }
        public static boolean isFlaggedAd(JSONObject response) {
            if (response == null) {
                return false;
            }
            // The flag is true only for the exact value 1, and a missing key reads as 0.
            boolean hasFlg = response.optInt(StringDecoder.decryptString(new byte[]{}, 196)) == 1;
            int outerAdType = response.optInt(StringDecoder.decryptString(new byte[]{}, 87));

            // Flagged responses of type 19 or 12 are rejected. For example, flag 1 with type 12
            // returns false and flag 0 with type 12 returns true. Type 5 or 38 passes either way.
            if (hasFlg && isSpecialAdType(outerAdType)) {
                return false;
            }
            return isSupportedAdType(outerAdType);
        }
        /**
         * Returns null for a null response, a missing decision or adzInfo, or a response matching
         * neither layout. Otherwise it returns an empty string when the title key is absent.
         */
        public static String getAdTitle(JSONObject response) {
            if (response == null) {
                return null;
            }

            JSONObject decision = response.optJSONObject(StringDecoderB.decryptStringB(new byte[]{}, 250));

            if (isUnifiedAd(response) && decision != null) {
                return decision.optString(StringDecoder.decryptString(new byte[]{}, 37));
            } else if (isFlaggedAd(response) && decision != null) {
                JSONObject adzInfo = decision.optJSONObject(StringDecoderB.decryptStringB(new byte[]{}, 69));
                if (adzInfo != null) {
                    JSONObject exDate = adzInfo.optJSONObject(StringDecoderB.decryptStringB(new byte[]{}, 222));
                    return exDate != null
                            ? exDate.optString(StringDecoder.decryptString(new byte[]{}, 131))
                            : adzInfo.optString(StringDecoder.decryptString(new byte[]{}, 150));
                }
            }

            return null;
        }
    }
