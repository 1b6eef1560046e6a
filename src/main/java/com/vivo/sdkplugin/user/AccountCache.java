/*
 * Keeps one process-wide store of user accounts, keyed by user id, plus a map from an app package
 * name to the user id of that package's main account. init must run before addAccount, because
 * addAccount reads the package name from the stored context. addAccount fills both maps,
 * findAccount resolves a package name to its account, and AccountInfo reads accounts back through
 * getAccount when it follows ssoId links.
 */
package com.vivo.sdkplugin.user;

import android.content.Context;
import android.text.TextUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AccountCache {
    /**
     * Created lazily by getInstance and never reset.
     */
    private static AccountCache instance;
    /**
     * Application context set once by init; addAccount dereferences it, so calling addAccount
     * before init throws NullPointerException.
     */
    private Context context;
    private String currentAccount;
    private String extUid;
    /**
     * Package name to user id of the first (sso) account passed to addAccount; entries are removed
     * by removeAccount.
     */
    private HashMap<String, String> accountNames = new HashMap<>();
    /**
     * User id to account, holding both sso and intl accounts; writes in addAccount lock on this
     * map, but reads do not.
     */
    private HashMap<String, UserAccount> accounts = new HashMap<>();

    private AccountCache() {
    }

    /**
     * Synchronized so concurrent first calls cannot build two separate caches.
     */
    public static synchronized AccountCache getInstance() {
        if (instance == null) {
            instance = new AccountCache();
        }

        return instance;
    }

    public UserAccount getAccount(String id) {
        return this.accounts.get(id);
    }

    public String getCurrentAccount() {
        return this.currentAccount;
    }

    /**
     * Only the first call takes effect; later calls are ignored even with a different context.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }

        this.context = context.getApplicationContext();
    }

    // Only accounts reported for this app's own package are stored.
    public void addAccount(String packageName, UserAccount ssoAccount, UserAccount intlAccount) {
        String msg = StringDecoder.decryptString(new byte[0], 184) + packageName + StringDecoderB.decryptString(new byte[0], 15) + this.context.getPackageName();
        LOG.i(StringDecoderB.decryptString(new byte[0], 193), msg);
        if (this.context.getPackageName().equals(packageName)) {
            synchronized(this.accounts) {
                // ssoAccount must be non-null. An intl account with the same user id replaces it
                // in the map.
                this.accounts.put(ssoAccount.getUserId(), ssoAccount);
                if (intlAccount != null) {
                    this.accounts.put(intlAccount.getUserId(), intlAccount);
                }
            }

            // The package maps to the sso account's id, so findAccount returns the sso account,
            // never the intl one.
            this.accountNames.put(packageName, ssoAccount.getUserId());
        }

    }

    public void removeAccount(String packageName, int uid) {
        // Only the package mapping goes; the accounts stay in the accounts map and getAccount
        // still returns them.
        this.accountNames.remove(packageName);
    }

    public UserAccount findAccount(String packageName) {
        // Returns null for an empty package name, an empty mapping, or an unmapped package.
        if (!TextUtils.isEmpty(packageName) && this.accountNames.size() > 0) {
            String userId = this.accountNames.get(packageName);
            return TextUtils.isEmpty(userId) ? null : this.accounts.get(userId);
        } else {
            return null;
        }
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setCurrentAccount(String id) {
        this.currentAccount = id;
    }
}
