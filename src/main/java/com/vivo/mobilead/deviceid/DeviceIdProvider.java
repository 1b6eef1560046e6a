/*
 * Provides one shared instance per process that lazily obtains advertising device identifiers (an
 * OAID, a VAID and a support code) and caches them in fields. On devices whose manufacturer passes
 * the vendor check, the getters read values directly through DeviceInfo. On other devices they
 * fall back to initIdentifiers. That method tries a brand-specific reader, then MdidSdkHelper with
 * a proxy listener, then a registered callback, and each of these writes into the same fields.
 * setContext should run before the getters, since every lookup uses the stored context.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.reader.OaidReader;
import com.vivo.mobilead.device.util.IdCallback;
import com.vivo.mobilead.deviceid.callback.IdRegistry;
import com.vivo.mobilead.util.DeviceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import logging.LogWriter;

public class DeviceIdProvider {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile DeviceIdProvider instance;

    private Context context;

    /**
     * The value -1 means the code has not been read yet; otherwise the field holds 0, 1 or 2 from
     * readSupportCode.
     */
    private int supportCode = -1;

    private String oaid;

    private String vaid;

    private boolean initSuccess;

    private volatile boolean initStarted = false;

    /**
     * Passed to IdRegistry by initIdentifiers; a success overwrites oaid with the delivered value,
     * so a later getOaid returns it without starting a new lookup.
     */
    private IdCallback idListener = new IdCallback() {
        @Override
        public void onSuccess(String oaid) {
            initSuccess = true;
            DeviceIdProvider.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            initSuccess = false;
        }
    };

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the given context itself, not its application context; a null context, or one without
     * an application context, is ignored and the previous value is kept.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }

    }

    public int getSupportCode() {

        // Only vendor devices compute a code; elsewhere the field stays -1, so every call checks
        // again and returns -1.
        if (supportCode == -1) {
            if (isVendorDevice()) {
                supportCode = readSupportCode(context);
            }
        }
        return supportCode;
    }

    public String getOaid() {
        // A null or empty cached value triggers a lookup; a value written later by the SDK
        // listener or the registered callback is only seen on a later call.
        if (TextUtils.isEmpty(oaid)) {
            if (isVendorDevice()) {
                oaid = DeviceInfo.readOaid(context);
            } else {
                initIdentifiers(context);
            }
        }
        return oaid;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            // The branches are in the opposite order from getOaid, but the mapping is the same:
            // vendor devices read directly and all others run initialisation.
            if (!isVendorDevice()) {
                initIdentifiers(context);
            } else {
                vaid = DeviceInfo.readVaid(context);
            }
        }
        return vaid;

    }

    public void initIdentifiers(Context context) {
        // Initialization runs only once
        if (initStarted) {
            return;
        }
        try {
            // Set before any work, so an exception thrown during the run still leaves
            // initialisation marked as started, and it is not retried.
            initStarted = true;

            // Not attempted on API level 23
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                if (isTargetBrand()) {
                    try {
                        // The class lookup works as a presence check: if it fails, the reader is
                        // skipped and the empty catch moves on to the SDK path.
                        Class.forName(StringDecoder.decode(new byte[]{}, 180));
                        oaid = OaidReader.readOaid(context);
                    } catch (Throwable e) {
                    }
                    // A non-empty result ends initialisation early, which skips both the SDK call
                    // and the IdRegistry registration.
                    if (!TextUtils.isEmpty(oaid)) {
                        return;
                    }
                }
                try {
                    // All three classes must load before InitSdk is called; if one is missing,
                    // control lands in the catch below, which only logs, and registration still
                    // follows.
                    Class.forName(StringDecoder.decode(new byte[]{}, 228));
                    Class.forName(StringDecoder.decode(new byte[]{}, 146));
                    Class.forName(StringDecoder.decode(new byte[]{}, 17));
                    // The listener is a dynamic proxy, so any method called on it with a supplier
                    // argument reaches handleSupplier, whatever that method's name.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        private void handleSupplier(Object idSupplier) {
                            if (idSupplier instanceof IdSupplier) {

                                IdSupplier supplier = (IdSupplier) idSupplier;
                                try {
                                    // oaid is assigned before getVAID runs, so if getVAID throws,
                                    // the new oaid is kept and vaid is left unchanged.
                                    DeviceIdProvider.this.oaid = supplier.getOAID();
                                    DeviceIdProvider.this.vaid = supplier.getVAID();
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // The supplier is the only argument, or the second of two
                            if (args != null && args.length >= 1) {
                                if (args.length == 1) {
                                    handleSupplier(args[0]);
                                } else if (args.length == 2) {
                                    handleSupplier(args[1]);
                                }

                            }
                            // Null is returned for every proxied call, whatever the method.
                            return null;

                        }
                    }));
                } catch (Throwable e) {
                    LogWriter.write(StringDecoder.decode(new byte[]{}, 214), StringDecoderB.decode(new byte[]{}, 144));
                }
                // Registration happens on every run that gets this far, including runs where the
                // SDK path failed.
                IdRegistry.register(context, idListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the support string reported for the device to 1 or 0 for two recognised values, and to
     * 2 for anything else, including null and any exception from DeviceInfo.
     */
    private int readSupportCode(Context context) {

        try {
            String supprted = DeviceInfo.readSupportCode(context);
            if (StringDecoder.decode(new byte[]{}, 74).equals(supprted)) {
                return 1;
            } else if (StringDecoderB.decode(new byte[]{}, 200).equals(supprted)) {
                return 0;
            } else {
                return 2;
            }

        } catch (Exception e) {
            return 2;
        }
    }

    private static boolean isVendorDevice() {
        String manu = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manu)) {
            return false;
        } else {
            // Lowercased so that case on the manufacturer side does not matter; the device passes
            // on either a substring match or a prefix match.
            manu = manu.toLowerCase();
            return manu.contains(StringDecoderB.decode(new byte[]{}, 0)) || manu.startsWith(StringDecoderB.decode(new byte[]{}, 244));
        }
    }


    private static boolean isTargetBrand() {
        String deviceBrand = Build.BRAND;
        // Calling equalsIgnoreCase on the decoded constant means a null Build.BRAND gives false
        // instead of throwing.
        return StringDecoder.decode(new byte[]{}, 118).equalsIgnoreCase(deviceBrand);
    }
}
