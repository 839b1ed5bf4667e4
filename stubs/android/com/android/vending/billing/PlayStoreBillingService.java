/*
 * Stand-in for the Play Store's billing service (com.android.vending), which the served Play Billing library binds
 * to with the action com.android.vending.billing.InAppBillingService.BIND. There is no Play Store on this machine.
 * A plain stand-in, never a payment: it says billing is supported, lists the product details of the ids asked for
 * (titles and prices from the table below), owns no purchases, and refuses every buy request with an error
 * response code, so the app shows its own "purchase failed" answer. Nothing becomes paid through it.
 * The binder speaks the library's IInAppBillingService transactions; it keeps the calls it answered.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBillingService extends Service {

    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** The products on sale: id, type, title, price in yen, billing period of a plan. */
    private static final String[][] PRODUCTS = {
            {"point_500", "inapp", "500ポイント", "39800", null},
            {"point_350", "inapp", "350ポイント", "29800", null},
            {"point_200", "inapp", "200ポイント", "19800", null},
            {"point_120", "inapp", "120ポイント", "12800", null},
            {"point_60", "inapp", "60ポイント", "6800", null},
            {"point_33", "inapp", "33ポイント", "3900", null},
            {"point_21", "inapp", "21ポイント", "2500", null},
            {"point_10", "inapp", "10ポイント", "1200", null},
            {"point_3", "inapp", "3ポイント", "360", null},
            {"premium_1month", "subs", "プレミアムパック 1ヶ月", "2000", "P1M"},
            {"premium_3month", "subs", "プレミアムパック 3ヶ月", "4800", "P3M"},
            {"charge_12month", "subs", "有料会員 12ヶ月", "29800", "P1Y"},
            {"charge_6month", "subs", "有料会員 6ヶ月", "19800", "P6M"},
            {"charge_3month", "subs", "有料会員 3ヶ月", "11800", "P3M"},
            {"charge_1month", "subs", "有料会員 1ヶ月", "4800", "P1M"},
    };

    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    /** The calls answered so far, e.g. "getPurchases inapp", "getBuyIntent point_10". */
    public static List<String> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Stub();
    }

    /** The binder's side of IInAppBillingService (transaction codes as the library's proxy sends them). */
    static final class Stub extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            int api = data.readInt();
            String pkg = data.readString();
            switch (code) {
                case 1: // isBillingSupported(api, package, type)
                case 10: // isBillingSupportedExtraParams(api, package, type, extras)
                    CALLS.add("isBillingSupported " + data.readString());
                    return answer(reply, OK);
                case 2: // getSkuDetails(api, package, type, skus)
                case 901: { // getSkuDetailsExtraParams(api, package, type, skus, extras)
                    String type = data.readString();
                    Bundle skus = bundle(data);
                    ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
                    CALLS.add("getSkuDetails " + type + " " + ids);
                    Bundle b = response(OK, null);
                    b.putStringArrayList("DETAILS_LIST", details(type, ids));
                    return answer(reply, b);
                }
                case 3: // getBuyIntent(api, package, sku, type, payload)
                case 8: { // getBuyIntentExtraParams(api, package, sku, type, payload, extras)
                    CALLS.add("getBuyIntent " + data.readString());
                    return answer(reply, response(BILLING_UNAVAILABLE, "このストアでは購入できません"));
                }
                case 4: // getPurchases(api, package, type, continuation)
                case 9: // getPurchaseHistory(api, package, type, continuation, extras)
                case 11: { // getPurchasesExtraParams(api, package, type, continuation, extras)
                    CALLS.add((code == 9 ? "getPurchaseHistory " : "getPurchases ") + data.readString());
                    Bundle b = response(OK, null);
                    b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                    b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                    b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                    return answer(reply, b);
                }
                case 5: // consumePurchase(api, package, token)
                    CALLS.add("consume");
                    return answer(reply, ITEM_NOT_OWNED);
                case 12: // consumePurchaseExtraParams(api, package, token, extras)
                case 902: // acknowledgePurchaseExtraParams(api, package, token, extras)
                    CALLS.add(code == 12 ? "consume" : "acknowledge");
                    return answer(reply, response(ITEM_NOT_OWNED, "購入がありません"));
                default:
                    CALLS.add("unsupported " + code);
                    return answer(reply, response(BILLING_UNAVAILABLE, "未対応の呼び出しです"));
            }
        }

        private static Bundle bundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        private static Bundle response(int code, String message) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", code);
            if (message != null) b.putString("DEBUG_MESSAGE", message);
            return b;
        }

        private static boolean answer(Parcel reply, int value) {
            reply.writeNoException();
            reply.writeInt(value);
            return true;
        }

        private static boolean answer(Parcel reply, Bundle value) {
            reply.writeNoException();
            reply.writeInt(1);
            value.writeToParcel(reply, 0);
            return true;
        }

        /** Product details (the JSON that ProductDetails and SkuDetails read) of the asked ids on sale. */
        private static ArrayList<String> details(String type, List<String> ids) {
            ArrayList<String> out = new ArrayList<>();
            if (ids == null) return out;
            for (String id : ids) {
                for (String[] p : PRODUCTS) {
                    if (!p[0].equals(id) || !p[1].equals(type)) continue;
                    long micros = Long.parseLong(p[3]) * 1_000_000L;
                    String price = String.format("￥%,d", Long.parseLong(p[3]));
                    try {
                        JSONObject offer = new JSONObject().put("priceAmountMicros", micros)
                                .put("priceCurrencyCode", "JPY").put("formattedPrice", price);
                        JSONObject o = new JSONObject().put("productId", id).put("type", type)
                                .put("title", p[2] + " (Omiai)").put("name", p[2]).put("description", p[2])
                                .put("price", price).put("price_amount_micros", micros).put("price_currency_code", "JPY")
                                .put("skuDetailsToken", "token-" + id).put("packageName", PACKAGE);
                        if (p[4] == null) {
                            o.put("oneTimePurchaseOfferDetails", offer);
                        } else {
                            offer.put("billingPeriod", p[4]).put("recurrenceMode", 1).put("billingCycleCount", 0);
                            o.put("subscriptionPeriod", p[4]).put("subscriptionOfferDetails", new JSONArray().put(
                                    new JSONObject().put("basePlanId", id).put("offerIdToken", "offer-" + id)
                                            .put("pricingPhases", new JSONArray().put(offer)).put("offerTags", new JSONArray())));
                        }
                        out.add(o.toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return out;
        }
    }
}
