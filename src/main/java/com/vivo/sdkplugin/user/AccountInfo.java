/*
 * Holds an account's profile fields and converts them to and from a flat string map: putFields
 * writes each non-empty field under a decoded key, and applyMap reads them back into a target. The
 * write keys and read keys come from separate decoder calls, so a key change must be made on both
 * sides. getEffectiveToken and getEffectiveName follow ssoId into AccountCache to take values from
 * the linked account.
 */
package com.vivo.sdkplugin.user;

import android.text.TextUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class AccountInfo {
    protected String userId;
    protected String email;
    protected String avatar;
    protected String mobile;
    protected String token;
    protected String name;
    protected String address;
    protected String openId;
    protected String birthday;
    protected String sex;
    /**
     * Stored as a list but exchanged in maps as a single joined string; see joinTags and
     * splitTags.
     */
    protected ArrayList<String> tags;
    protected String description;
    /**
     * User id of a linked account, looked up in AccountCache by getEffectiveToken and
     * getEffectiveName.
     */
    protected String ssoId;

    public AccountInfo() {
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        // An empty value is ignored, so an existing number is kept; the other setters overwrite
        // even with null.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }

        this.mobile = mobile;
    }

    /**
     * Adds only non-empty fields and overwrites keys already in data; empty fields leave any
     * earlier entry for their key untouched.
     */
    public void putFields(Map<String, String> data) {
        if (!TextUtils.isEmpty(this.userId)) {
            data.put(StringDecoderB.decryptString(new byte[0], 239), this.userId);
        }

        if (!TextUtils.isEmpty(this.ssoId)) {
            data.put(StringDecoderB.decryptString(new byte[0], 224), this.ssoId);
        }
        if (!TextUtils.isEmpty(this.email)) {
            data.put(StringDecoder.decryptString(new byte[0], 240), this.email);
        }

        if (!TextUtils.isEmpty(this.avatar)) {
            data.put(StringDecoderB.decryptString(new byte[0], 220), this.avatar);
        }

        if (!TextUtils.isEmpty(this.token)) {
            data.put(StringDecoderB.decryptString(new byte[0], 178), this.token);
        }

        if (!TextUtils.isEmpty(this.mobile)) {
            data.put(StringDecoder.decryptString(new byte[0], 65), this.mobile);
        }

        if (!TextUtils.isEmpty(this.name)) {
            data.put(StringDecoderB.decryptString(new byte[0], 68), this.name);
        }

        if (!TextUtils.isEmpty(this.address)) {
            data.put(StringDecoder.decryptString(new byte[0], 248), this.address);
        }

        if (!TextUtils.isEmpty(this.openId)) {
            data.put(StringDecoderB.decryptString(new byte[0], 214), this.openId);
        }

        if (!TextUtils.isEmpty(this.birthday)) {
            data.put(StringDecoderB.decryptString(new byte[0], 5), this.birthday);
        }

        if (!TextUtils.isEmpty(this.sex)) {
            data.put(StringDecoderB.decryptString(new byte[0], 199), this.sex);
        }

        // joinTags gives null for a null or empty list and "" when every tag is empty; both cases
        // write no entry.
        String tag = joinTags(this.tags);
        if (!TextUtils.isEmpty(tag)) {
            data.put(StringDecoder.decryptString(new byte[0], 110), tag);
        }

        if (!TextUtils.isEmpty(this.description)) {
            data.put(StringDecoder.decryptString(new byte[0], 123), this.description);
        }
    }

    // Prefers the token of the cached account linked through ssoId.
    public String getEffectiveToken() {
        // Looks only one link deep. It falls back to this account's own token when ssoId is empty,
        // the id is not cached, or the linked token is empty.
        if (!TextUtils.isEmpty(this.ssoId)) {
            AccountInfo account = AccountCache.getInstance().getAccount(this.ssoId);
            if (account != null) {
                String token = account.getToken();
                if (!TextUtils.isEmpty(token)) {
                    return token;
                }
            }
        }

        return this.token;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getEffectiveName() {
        // Each top-level call starts with a fresh visited set.
        return getEffectiveName(new HashSet<AccountInfo>());
    }

    // Follows the ssoId links; an account whose link leads back into the chain gives its own name.
    private String getEffectiveName(HashSet<AccountInfo> seen) {
        // Neither class overrides equals, so the set tracks instances by identity. Example: A
        // links to B and B links back to A; A is marked, B is marked, B finds A already seen and
        // returns B's own name.
        seen.add(this);
        if (!TextUtils.isEmpty(this.ssoId)) {
            AccountInfo account = AccountCache.getInstance().getAccount(this.ssoId);
            if (account != null && !seen.contains(account)) {
                return account.getEffectiveName(seen);
            }
        }

        return this.name;
    }

    public String getSsoId() {
        return this.ssoId;
    }

    public static void applyMap(Map<String, String> map, AccountInfo target) {
        // A null or empty map leaves target unchanged. Only non-empty values are applied, so
        // absent keys keep target's current values.
        if (map != null && map.size() > 0) {
            String value = map.get(StringDecoder.decryptString(new byte[0], 184));
            if (!TextUtils.isEmpty(value)) {
                target.setUserId(value);
            }

            value = map.get(StringDecoder.decryptString(new byte[0], 199));
            if (!TextUtils.isEmpty(value)) {
                target.setSsoId(value);
            }

            value = map.get(StringDecoderB.decryptString(new byte[0], 203));
            if (!TextUtils.isEmpty(value)) {
                target.setEmail(value);
            }

            value = map.get(StringDecoderB.decryptString(new byte[0], 225));
            if (!TextUtils.isEmpty(value)) {
                target.setAvatar(value);
            }

            value = map.get(StringDecoder.decryptString(new byte[0], 25));
            if (!TextUtils.isEmpty(value)) {
                target.setToken(value);
            }

            value = map.get(StringDecoder.decryptString(new byte[0], 69));
            if (!TextUtils.isEmpty(value)) {
                // Goes through setMobile, which also ignores empty values.
                target.setMobile(value);
            }

            value = map.get(StringDecoder.decryptString(new byte[0], 174));
            if (!TextUtils.isEmpty(value)) {
                target.setName(value);
            }

            value = map.get(StringDecoderB.decryptString(new byte[0], 212));
            if (!TextUtils.isEmpty(value)) {
                target.setAddress(value);
            }

            value = map.get(StringDecoderB.decryptString(new byte[0], 219));
            if (!TextUtils.isEmpty(value)) {
                target.setOpenId(value);
            }

            value = map.get(StringDecoder.decryptString(new byte[0], 124));
            if (!TextUtils.isEmpty(value)) {
                target.setBirthday(value);
            }

            value = map.get(StringDecoderB.decryptString(new byte[0], 127));
            if (!TextUtils.isEmpty(value)) {
                target.setSex(value);
            }

            value = map.get(StringDecoderB.decryptString(new byte[0], 124));
            if (!TextUtils.isEmpty(value)) {
                // If splitting leaves no non-empty piece, target keeps its previous tags.
                ArrayList<String> tags = splitTags(value);
                if (tags != null && tags.size() > 0) {
                    target.setTags(tags);
                }
            }

            value = map.get(StringDecoder.decryptString(new byte[0], 37));
            if (!TextUtils.isEmpty(value)) {
                target.setDescription(value);
            }

        }
    }

    /**
     * Appends the separator after each non-empty tag, so the result ends with it: [a, "", b]
     * becomes a, sep, b, sep. Empty tags are skipped.
     */
    private static String joinTags(ArrayList<String> tags) {
        String result = null;
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    sb.append(tag);
                    sb.append(StringDecoder.decryptString(new byte[0], 232));
                }
            }

            result = sb.toString();
        }

        return result;
    }

    private static ArrayList<String> splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return null;
        } else {
            ArrayList<String> list = new ArrayList<String>();
            // String.split treats the separator as a regular expression. Split drops trailing
            // empty pieces and the loop drops the rest, so a string ending in the separator
            // round-trips.
            String[] tmp = tags.split(StringDecoder.decryptString(new byte[0], 193));
            if (tmp != null && tmp.length > 0) {
                for (String s : tmp) {
                    if (!TextUtils.isEmpty(s)) {
                        list.add(s);
                    }
                }
            }

            return list;
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
