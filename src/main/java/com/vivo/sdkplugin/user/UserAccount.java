/*
 * Extends the account profile with a logged-in flag and a session id, and converts the whole
 * account to and from a string map. fromMap reads its own two keys and hands the rest to applyMap;
 * toMap writes its two keys and then calls putFields. AccountCache stores these objects, and
 * several getters return the same field under different names.
 */
package com.vivo.sdkplugin.user;

import android.text.TextUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class UserAccount extends AccountInfo {
    protected boolean loggedIn = false;
    private String sessionId;

    public UserAccount() {
    }

    public static UserAccount fromMap(Map<String, String> map) {
        // Returns null and logs an error for a null or empty map.
        if (map != null && map.size() > 0) {
            UserAccount account = new UserAccount();
            String value = map.get(StringDecoder.decryptString(new byte[0], 161));
            if (!TextUtils.isEmpty(value)) {
                // Only the value "1" means logged in; any other non-empty value means logged out,
                // and a missing value leaves the default false.
                account.setLoggedIn(String.valueOf(1).equals(value));
            }

            value = map.get(StringDecoderB.decryptString(new byte[0], 36));
            if (!TextUtils.isEmpty(value)) {
                account.setSessionId(value);
            }

            applyMap(map, account);
            return account;
        } else {
            LOG.e(StringDecoderB.decryptString(new byte[0], 212), StringDecoderB.decryptString(new byte[0], 79));
            return null;
        }
    }

    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<>();
        // Always written, as "1" or "0", so fromMap on the result sets the flag explicitly.
        data.put(StringDecoder.decryptString(new byte[0], 11), String.valueOf(this.loggedIn ? 1 : 0));
        if (!TextUtils.isEmpty(this.sessionId)) {
            data.put(StringDecoder.decryptString(new byte[0], 96), this.sessionId);
        }

        super.putFields(data);
        return data;
    }

    public String getDisplayName() {
        // Prefers the linked ssoId and falls back to the account's own user id.
        return !TextUtils.isEmpty(this.ssoId) ? this.ssoId : this.userId;
    }

    @Override
    public String toString() {
        // Prints the ids and flags only when LOG.DEBUG is set; otherwise it returns
        // Object.toString, which contains none of them.
        return LOG.DEBUG ? StringDecoder.decryptString(new byte[0], 107) + this.userId + StringDecoder.decryptString(new byte[0], 92) + this.ssoId + StringDecoder.decryptString(new byte[0], 44) + this.avatar + StringDecoderB.decryptString(new byte[0], 115) + this.loggedIn + StringDecoder.decryptString(new byte[0], 67) + this.openId + StringDecoderB.decryptString(new byte[0], 128) : super.toString();
    }

    public String getUid() {
        return this.userId;
    }

    public void setAccountId(String accountId) {
        this.userId = accountId;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getNickname() {
        // getNickname, getName and getUserName all return the same name field.
        return this.name;
    }

    public void setNickname(String nickname) {
        this.name = nickname;
    }

    public String getName() {
        return this.name;
    }

    public String getUserName() {
        return this.name;
    }

    /** The linked parent account (the SSO account this one belongs to). */
    public String getParentId() {
        return this.ssoId;
    }

    public String getParentName() {
        // Returns the ssoId, the same value as getParentId.
        return this.ssoId;
    }

    public boolean hasSsoId() {
        return !TextUtils.isEmpty(this.ssoId);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
