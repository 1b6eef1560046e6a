/*
 * Chooses one identifier source for the device by matching the lowercased Build.MANUFACTURER
 * against a chain of decoded substrings, and serves that source's result through getId with a 150
 * ms limit. The constructor makes the choice once and stores it in source. pickSource walks a
 * chain over the same classes against the stored context but returns a new source instead of
 * storing it. A null context or an unmatched manufacturer leaves no source, and getId then returns
 * an empty string. getStickyIntentExtras is static and does not use the chosen source: it reads
 * five int extras from a sticky broadcast through the context held by ContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class DeviceIdManager {
    /**
     * Wait budget in milliseconds that getId passes to getIdWithTimeout.
     */
    private static final long timeoutMillis = 150L;
    private Context context;

    /**
     * Set once in the constructor and null when the no-arg constructor is used, the context is
     * null or no manufacturer test matches; getId checks for null before using it.
     */
    private IdProvider source;

    /**
     * Leaves context and source null, so getId on such an instance returns an empty string.
     */
    public DeviceIdManager() {
    }

    public DeviceIdManager(Context paramContext) {
        this.context = paramContext;
        // Choose the id provider that matches the device manufacturer
        IdProvider localCompositeIdSource;
        if (paramContext == null) {
            localCompositeIdSource = null;
        } else {
            // Each test uses contains, so a decoded substring anywhere in the manufacturer name
            // matches, and when several could match, the first branch in this order wins.
            String str = Build.MANUFACTURER.toLowerCase();
            if (str.contains(StringDecoder.decryptString(new byte[] {}, 155))) {
                localCompositeIdSource = new ServiceIdProvider(paramContext);
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 102))) {
                localCompositeIdSource = new VendorIdSourceB(paramContext);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 217))) {
                localCompositeIdSource = new VendorIdSourceC(paramContext);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 195))) {
                localCompositeIdSource = new UriIdProvider(paramContext);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 88))) {
                localCompositeIdSource = new BundleIdProvider(paramContext);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 62))) {
                localCompositeIdSource = new VendorIdSourceF(paramContext);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 201))) {
                localCompositeIdSource = new VendorIdSourceG(paramContext);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 65))) {
                localCompositeIdSource = new VendorIdSourceH(paramContext);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 145))) {
                localCompositeIdSource = new ContentProviderIdSource(paramContext);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 15))) {
                localCompositeIdSource = new ReflectionIdSource(paramContext);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 183))) {
                localCompositeIdSource = new ServiceIdSource(paramContext);
    
            } else {
                localCompositeIdSource = null;
            }
        }
        this.source = localCompositeIdSource;
    }

    /**
     * Builds a fresh source on every call without touching the source field, using the same chain
     * order as the constructor; it returns null when the stored context is null or nothing
     * matches.
     */
    private IdProvider pickSource() {
        IdProvider localCompositeIdSource;
        if (this.context == null) {
            localCompositeIdSource = null;
        } else {
            String str = Build.MANUFACTURER.toLowerCase();
            if (str.contains(StringDecoderB.decode(new byte[] {}, 131))) {
                localCompositeIdSource = new ServiceIdProvider(this.context);
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 83))) {
                localCompositeIdSource = new VendorIdSourceB(this.context);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 95))) {
                localCompositeIdSource = new VendorIdSourceC(this.context);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 243))) {
                localCompositeIdSource = new UriIdProvider(this.context);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 10))) {
                localCompositeIdSource = new BundleIdProvider(this.context);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 51))) {
                localCompositeIdSource = new VendorIdSourceF(context);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 108))) {
                localCompositeIdSource = new VendorIdSourceG(context);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 148))) {
                localCompositeIdSource = new VendorIdSourceH(context);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 181))) {
                localCompositeIdSource = new ContentProviderIdSource(this.context);
    
            } else if (str.contains(StringDecoder.decryptString(new byte[] {}, 153))) {
                localCompositeIdSource = new ReflectionIdSource(this.context);
    
            } else if (str.contains(StringDecoderB.decode(new byte[] {}, 170))) {
                localCompositeIdSource = new ServiceIdSource(this.context);
    
            } else {
                localCompositeIdSource = null;
            }
        }
        return localCompositeIdSource;
    }

    /**
     * With no source, returns an empty string at once; otherwise waiting and failure handling are
     * left to getIdWithTimeout with the 150 ms budget.
     */
    public final String getId() {
        String str;
        if (this.source == null){
            str = "";
        } else {
            str = this.source.getIdWithTimeout(timeoutMillis);
        }
        return str;
    }

    /**
     * Returns a new map on each call, empty when ContextHolder has no context or no sticky intent
     * matches the filter; if an exception is thrown, the map as filled so far is returned.
     */
    public static Map<String, Integer> getStickyIntentExtras() {
        Map<String, Integer> localHashMap = new HashMap();
        Context appContext = ContextHolder.context;
        if (appContext == null) {
            return localHashMap;
        }
        try {
            // A null receiver returns the current sticky broadcast without registering
            Intent localIntent = appContext.registerReceiver(null, new IntentFilter(StringDecoder.decryptString(new byte[] {}, 29)));
            if (localIntent == null) {
                return localHashMap;
            }
            // A missing extra falls back to 0, except the third, which falls back to 100.
            int firstExtra = localIntent.getIntExtra(StringDecoderB.decode(new byte[] {}, 66), 0);
            int secondExtra = localIntent.getIntExtra(StringDecoder.decryptString(new byte[] {}, 232), 0);
            int thirdExtra = localIntent.getIntExtra(StringDecoder.decryptString(new byte[] {}, 253), 100);
            int fourthExtra = localIntent.getIntExtra(StringDecoder.decryptString(new byte[] {}, 26), 0);
            int fifthExtra = localIntent.getIntExtra(StringDecoderB.decode(new byte[] {}, 201), 0);
            // All five extras are read before any entry is put, so each key holds the value read
            // above it.
            localHashMap.put(StringDecoderB.decode(new byte[] {}, 145), firstExtra);
            localHashMap.put(StringDecoderB.decode(new byte[] {}, 148), secondExtra);
            localHashMap.put(StringDecoderB.decode(new byte[] {}, 173), thirdExtra);
            localHashMap.put(StringDecoderB.decode(new byte[] {}, 197), fourthExtra);
            localHashMap.put(StringDecoder.decryptString(new byte[] {}, 222), fifthExtra);
        } catch (Exception localException) {
            return localHashMap;
        }
        return localHashMap;
    }
}
