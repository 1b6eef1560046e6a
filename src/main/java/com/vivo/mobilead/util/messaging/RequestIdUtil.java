/*
 * Decides whether an AdModel gets a newly generated request id by checking three conditions in
 * order. Once an id exists, the later checks do nothing.
 */
package com.vivo.mobilead.util.messaging;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

import crypto.SecondaryStringDecoder;

public class RequestIdUtil {

    public static String generateId() {
        // Returns a random UUID string with every occurrence of a fixed substring removed.
        return UUID.randomUUID().toString().replace(SecondaryStringDecoder.decryptString(new byte[]{15}, 34), "");
    }

    public static void assignId(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        if (adModel.getConfig() == null) {
            return;
        }
        AdConfig config = adModel.getConfig();
        int vastVer = config.getVastVersion();
        int mtrlType = config.getMaterialType();
        // A nonzero VAST version or material type always sets a new id, replacing any id the model
        // already had.
        if (vastVer != 0 || mtrlType != 0) {
            adModel.setRequestId(RequestIdUtil.generateId());
        }

        // Runs only while no id exists. It looks at the first item only: source 11 gets an id,
        // source 10 does not.
        if (TextUtils.isEmpty(adModel.getRequestId())) {
            List<AdItem> adItems = adModel.getConfig().getItems();
            if (adItems != null && adItems.size() > 0) {
                AdItem adItem = adItems.get(0);
                if (adItem != null) {
                    int source = adItem.getSource();
                    if (source > 10) {
                        adModel.setRequestId(RequestIdUtil.generateId());
                    }
                }
            }
        }

        // The last fallback: a request-id flag equal to 1 forces an id.
        if (TextUtils.isEmpty(adModel.getRequestId())) {
            if (config.getRequestIdFlag() == 1) {
                adModel.setRequestId(RequestIdUtil.generateId());
            }
        }
    }

    /**
     * A null or empty list does nothing, and null models in the list are skipped inside assignId.
     */
    public static void assignIds(List<AdModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdModel adModel : list) {
            assignId(adModel);
        }
    }
}
