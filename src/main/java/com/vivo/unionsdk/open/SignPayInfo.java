/*
 * Describes a signing request: three fixed fields from the game plus a uid filled in later. check
 * gates the request, and toMapParams turns it into request parameters.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A signing (withhold agreement) request; the uid is filled from the logged-in account when the game gives none.
 */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String vivoSignature;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String vivoSignature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.vivoSignature = vivoSignature;
    }

    /**
     * Only the three constructor fields are required; uid may still be null here.
     */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(vivoSignature);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("vivoSignature", vivoSignature);
        // Put even when null, since HashMap accepts null values, so the map always has four keys.
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        // Leaves out the signature and the uid.
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + "}";
    }
}
