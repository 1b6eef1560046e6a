/*
 * Checks with Robolectric that the singleton account cache, once init is called on the test
 * Application, answers lookups only for accounts added under that app's package name. It also
 * checks that a child account reaches its parent through its parent id, and that a display name
 * still comes back when accounts point at themselves or at each other. A last test checks that the
 * phone masker turns null into an empty string, returns one character unchanged, and keeps the
 * first and last characters of longer values around a masked middle.
 */
package com.vivo.sdkplugin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account cache keeps the account and its linked parent for the host package only; names are masked. */
@RunWith(RobolectricTestRunner.class)
public class AccountCacheTest {

    /**
     * Builds a bare account for these tests; the sso id given here is what getParentId returns
     * later in them.
     */
    private static UserAccount account(String userId, String ssoId) {
        UserAccount account = new UserAccount();
        account.setUserId(userId);
        account.setSsoId(ssoId);
        return account;
    }

    @Test
    public void findsTheHostPackagesAccountAndItsParent() {
        Application app = RuntimeEnvironment.getApplication();
        AccountCache cache = AccountCache.getInstance();
        cache.init(app);
        UserAccount child = account("child-1", "parent-1");
        UserAccount parent = account("parent-1", null);

        // The second add goes under a package other than the app's own, so the asserts below
        // expect that account to be missing from both findAccount and getAccount.
        cache.addAccount(app.getPackageName(), child, parent);
        cache.addAccount("com.other.game", account("other-1", null), null);

        assertSame(child, cache.findAccount(app.getPackageName()));
        // The parent is reached in two steps: the child's parent id, then getAccount by that id.
        // assertSame requires the very instance that was passed in as parent.
        assertSame(parent, cache.getAccount(cache.findAccount(app.getPackageName()).getParentId()));
        assertNull(cache.findAccount("com.other.game"));
        assertNull(cache.getAccount("other-1"));
    }

    @Test
    public void anAccountLinkedToItselfOrInACycleGivesAName() {
        Application app = RuntimeEnvironment.getApplication();
        AccountCache.getInstance().init(app);
        // self-1 names itself as parent, and a-1 and b-1 name each other, so resolving a name runs
        // into a loop. The asserts expect a name back: a has no name of its own and gets its
        // parent's "B".
        UserAccount self = account("self-1", "self-1");
        self.setName("Self");
        UserAccount a = account("a-1", "b-1");
        UserAccount b = account("b-1", "a-1");
        b.setName("B");
        AccountCache.getInstance().addAccount(app.getPackageName(), self, null);
        AccountCache.getInstance().addAccount(app.getPackageName(), a, b);

        assertEquals("Self", self.getEffectiveName());
        assertEquals("B", a.getEffectiveName());
    }

    @Test
    public void masksAllButTheEdgesOfAName() {
        // For eight characters four lead and one trails the masked middle, for three one leads and
        // one trails, and for two only the first character is kept.
        assertEquals("", PhoneMasker.maskPhone(null));
        assertEquals("abcd" + StringDecoderB.decryptString(new byte[]{92, 118}, 118) + "h", PhoneMasker.maskPhone("abcdefgh"));
        assertEquals("a" + StringDecoder.decryptString(new byte[0], 171) + "c", PhoneMasker.maskPhone("abc"));
        assertEquals("a" + StringDecoderB.decryptString(new byte[]{-49}, 229), PhoneMasker.maskPhone("ab"));
        assertEquals("x", PhoneMasker.maskPhone("x"));
    }
}
