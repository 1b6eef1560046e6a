/*
 * Fetches order records from a query URL and passes them to a MissOrderEventHandler, and sends
 * lists of order numbers back to the server as completed. queryMissOrders posts device and account
 * parameters, and its response parser hands the returned array to dispatchMissOrders.
 * dispatchMissOrders builds OrderResultInfo objects, reports an event, stores their transaction
 * numbers in the shared transNos cache and calls the handler. hasCachedTransNo compares later
 * lists against that cache. sendCompleteOrder (via a server command) and reportCompleteOrders (via
 * an HTTP request) both send a string built by joinOrderNumbers.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.login.AccountManager;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    /**
     * Transaction numbers from the latest non-empty dispatch or cacheTransNos call; always
     * replaced as a whole, never appended to, and read only by hasCachedTransNo.
     */
    private final List<String> transNos = new ArrayList<>();
    private Context context;
    /**
     * May be null, in which case dispatchMissOrders ignores every result.
     */
    private MissOrderEventHandler missOrderHandler;

    public MissOrderManager(Context context, MissOrderEventHandler missOrderHandler) {
        this.context = context;
        this.missOrderHandler = missOrderHandler;
    }

    /**
     * Keeps only non-empty entries and puts the separator from StringDecoderB between kept
     * entries, so ["a", "", "b"] yields a, separator, b with nothing leading or trailing. Returns
     * null for a null or empty list, and an empty string when every inspected entry is empty;
     * callers treat both as nothing to send. Entries past the cap are dropped even when the
     * earlier ones are empty.
     */
    private String joinOrderNumbers(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        // at most the first 100 entries are joined
        int size = Math.min(list.size(), 100);

        StringBuffer orderNumbers = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                // Testing the built length instead of the index keeps a separator from leading the
                // result when the first entries are empty.
                if (orderNumbers.length() > 0) {
                    orderNumbers.append(StringDecoderB.decryptString(new byte[]{}, 203));
                }
                orderNumbers.append(list.get(i));
            }
        }

        return orderNumbers.toString();
    }

    /**
     * True only when the cache and the given list are both non-empty and share at least one equal
     * element; a null or empty argument, an empty cache or any exception from the comparison gives
     * false.
     */
    public boolean hasCachedTransNo(List<String> transNos) {
        if (this.transNos.size() != 0 && transNos != null && transNos.size() != 0) {
            boolean disjoint;
            try {
                disjoint = Collections.disjoint(transNos, this.transNos);
            } catch (Exception exception) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 16), StringDecoder.decryptString(new byte[]{}, 239), exception);
                return false;
            }
            return !disjoint;
        }
        return false;
    }

    /**
     * Sends the joined numbers as a SendCompleteOrderCommand addressed by this app's package name;
     * nothing is sent when the join yields null or empty.
     */
    public void sendCompleteOrder(List<String> list) {
        String orderNumbers = joinOrderNumbers(list);
        if (!TextUtils.isEmpty(orderNumbers)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orderNumbers);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    /**
     * A null list leaves the previous cache in place; otherwise the cache is cleared and refilled,
     * so duplicates in the list are kept as given.
     */
    public void cacheTransNos(List<String> list) {
        if (list != null) {
            try {
                this.transNos.clear();
                this.transNos.addAll(list);
            } catch (Exception e) {
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 201), StringDecoderB.decryptString(new byte[]{}, 169), e);
            }
        }
    }

    /**
     * Posts the joined order numbers to the report URL together with device identifiers, package
     * version, a fixed value, package name, product name, the given version and, when an account
     * is logged in, its token.
     */
    public void reportCompleteOrders(List<String> list, String version) {
        String orderNumbers = joinOrderNumbers(list);
        if (!TextUtils.isEmpty(orderNumbers)) {
            HashMap<String, String> userParams = new HashMap<String, String>();
            DeviceInfoCollector.fillDeviceIds(userParams, this.context);
            String packageVersion = Helpers.formatPackageVersion(this.context);
            userParams.put(StringDecoderB.decryptString(new byte[]{}, 239), packageVersion);
            userParams.put(StringDecoder.decryptString(new byte[]{}, 164), StringDecoderB.decryptString(new byte[]{}, 164));
            String src = this.context.getPackageName();
            userParams.put(StringDecoderB.decryptString(new byte[]{}, 201), src);
            // The IMEI is requested only below Android 10 (API 29); on newer releases that
            // parameter is left out entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imei = Device.getImei(this.context);
                userParams.put(StringDecoderB.decryptString(new byte[]{}, 219), imei);
            }
            String model = Device.getProductName();
            userParams.put(StringDecoder.decryptString(new byte[]{}, 57), model);
            userParams.put(StringDecoderB.decryptString(new byte[]{}, 104), orderNumbers);
            UserAccount account = AccountManager.getInstance().getLoginInfo();
            if (account != null) {
                String token = account.getToken();
                userParams.put(StringDecoder.decryptString(new byte[]{}, 253), token);
            }
            userParams.put(StringDecoder.decryptString(new byte[]{}, 120), version);
            DataLoader.load(ResourceHelper.REPORT_COMPLETE_ORDER_URL, userParams, new DataLoadListener() {
                @Override
                public void onDataLoadFailed(DataLoadError dataLoadError) {
                    LOG.d(StringDecoderB.decryptString(new byte[]{}, 8), StringDecoderB.decryptString(new byte[]{}, 24));
                }

                @Override
                public void onDataLoadSucceeded(DataResponse dataResponse) {
                    LOG.d(StringDecoderB.decryptString(new byte[]{}, 6), StringDecoder.decryptString(new byte[]{}, 232));
                }
            }, new DataParser() {
                // The response body is discarded; success and failure are only logged.
                @Override
                public DataResponse parseData(JSONObject json) {
                    return new DataResponse();
                }
            });
        }
    }

    /**
     * Sends a QueryOrderCommand with no parameters set, addressed by this package name.
     */
    public void queryOrder() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * Builds the same kind of device and account parameters as reportCompleteOrders plus acctoken;
     * results reach dispatchMissOrders through the response parser, not the success listener.
     */
    public void queryMissOrders(String cpOrderNumbers, String acctoken) {
        HashMap<String, String> userParams = new HashMap<String, String>();
        DeviceInfoCollector.fillDeviceIds(userParams, this.context);
        String packageVersion = Helpers.formatPackageVersion(this.context);
        userParams.put(StringDecoder.decryptString(new byte[]{}, 116), packageVersion);
        userParams.put(StringDecoder.decryptString(new byte[]{}, 186), StringDecoderB.decryptString(new byte[]{}, 85));
        String src = this.context.getPackageName();
        userParams.put(StringDecoderB.decryptString(new byte[]{}, 2), src);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(this.context);
            userParams.put(StringDecoder.decryptString(new byte[]{}, 19), imei);
        }
        String model = Device.getProductName();
        userParams.put(StringDecoderB.decryptString(new byte[]{}, 223), model);
        UserAccount account = AccountManager.getInstance().getLoginInfo();
        if (account != null) {
            userParams.put(StringDecoder.decryptString(new byte[]{}, 250), account.getToken());
        }
        userParams.put(StringDecoderB.decryptString(new byte[]{}, 71), acctoken);
        DataLoader.load(ResourceHelper.QUERY_MISS_ORDER_URL, userParams, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 238), StringDecoder.decryptString(new byte[]{}, 70));
            }

            @Override
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 229), StringDecoderB.decryptString(new byte[]{}, 27));
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject json) throws JSONException {
                // getJSONArray throws JSONException when the key is missing or is not an array, so
                // the exception leaves parseData and nothing is dispatched.
                JSONArray result = json.getJSONArray(StringDecoder.decryptString(new byte[]{}, 224));
                if (result == null) {
                    LOG.e(StringDecoderB.decryptString(new byte[]{}, 183), StringDecoderB.decryptString(new byte[]{}, 218));
                    return null;
                }
                // The array is turned back into a string because dispatchMissOrders parses its
                // input itself; null is returned on every path.
                MissOrderManager.this.dispatchMissOrders(result.toString());
                return null;
            }
        });
    }

    /**
     * Needs a non-empty JSON array string and a non-null handler. Every element must be an object
     * holding the three keys read below; otherwise the JSONException is logged and nothing is
     * reported, cached or handed on.
     */
    public void dispatchMissOrders(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (this.missOrderHandler != null) {
                try {
                    List<OrderResultInfo> cacheOrders = new ArrayList<OrderResultInfo>();
                    List<String> cacheNos = new ArrayList<String>();
                    JSONArray array = new JSONArray(result);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject entity = (JSONObject) array.get(i);
                        OrderResultInfo cacheOrder = new OrderResultInfo.Builder().cpOrderNumber(entity.getString(StringDecoderB.decryptString(new byte[]{}, 152))).transNo(entity.getString(StringDecoderB.decryptString(new byte[]{}, 140))).build();
                        cacheOrders.add(cacheOrder);
                        cacheNos.add(cacheOrder.getTransNo());
                        // A third field from each entry goes into the report string, with
                        // separators only between entries, so three entries x, y, z give x,
                        // separator, y, separator, z.
                        sb.append(entity.getString(StringDecoderB.decryptString(new byte[]{}, 228)));
                        if (i < array.length() - 1) {
                            sb.append(StringDecoder.decryptString(new byte[]{}, 218));
                        }
                    }
                    // An empty array stops here, leaving the previous cache untouched and the
                    // handler uncalled.
                    if (cacheOrders.isEmpty()) {
                        return;
                    }
                    PayReporter.reportEvent(this.context, StringDecoder.decryptString(new byte[]{}, 88), new String[]{sb.toString()});
                    // The cache is refreshed before process runs, so any hasCachedTransNo call
                    // made from within the handler already sees these numbers.
                    cacheTransNos(cacheNos);
                    this.missOrderHandler.process(cacheOrders);
                } catch (JSONException e) {
                    LOG.e(StringDecoderB.decryptString(new byte[]{}, 147), e.getMessage());
                }
            }
        }
    }
}
