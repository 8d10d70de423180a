/*
 * Downloads the app list from a fixed backend URL and turns it into AppItem objects. The request
 * runs synchronously through OkHttp, wrapped by Firebase Performance, so the calling thread blocks
 * until it ends. If the request fails or has no body, the text becomes empty, and parsing it
 * throws a JSONException that is logged, leaving an empty list. Only entries whose
 * "app_show_android" value contains "AIS" are kept.
 */
package com.selrarix.pronetais.network;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import kotlin.KotlinNullPointerException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selrarix.pronetais.model.AppItem;

public final class AppRepository {
    public static final AppRepository INSTANCE = new AppRepository();

    private AppRepository() {}

    public final ArrayList<AppItem> fetchApps() {
        ArrayList<AppItem> result = new ArrayList();
        // A new client is created on every call, so nothing is reused between fetches.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://backend.example/api/mysql3/api_app.php").build();
        String jsonData;
        try {
            ResponseBody body = FirebasePerfOkHttpClient.execute(client.newCall(request)).body();
            if (body == null) {
                // throwNpe raises a KotlinNullPointerException, which the second catch turns into
                // empty text.
                Intrinsics.throwNpe();
            }
            jsonData = body.string();
        } catch (IOException e) {
            e.printStackTrace();
            // new JSONArray("") throws a JSONException, so a failed request ends in the logged
            // parse error and an empty result.
            jsonData = "";
        } catch (KotlinNullPointerException e) {
            // missing response body
            jsonData = "";
        }


        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int i = 0;
            for (int len = jsonArray.length(); i < len; ++i) {
                JSONObject jo = jsonArray.getJSONObject(i);
                // getString throws a JSONException if a key is missing, which ends the whole loop;
                // entries added before that entry stay in the result.
                String id = jo.getString("app_id");Intrinsics.checkExpressionValueIsNotNull(id, "jo.getString(\"app_id\")");
                String name = jo.getString("app_name_th");Intrinsics.checkExpressionValueIsNotNull(name, "jo.getString(\"app_name_th\")");
                String detail = jo.getString("app_detail_th");Intrinsics.checkExpressionValueIsNotNull(detail, "jo.getString(\"app_detail_th\")");
                String icon = jo.getString("app_icon");Intrinsics.checkExpressionValueIsNotNull(icon, "jo.getString(\"app_icon\")");
                String url = jo.getString("app_url");Intrinsics.checkExpressionValueIsNotNull(url, "jo.getString(\"app_url\")");

                AppItem item = new AppItem(id, name, detail, icon, url);
                String appAndroid = jo.getString("app_show_android");Intrinsics.checkExpressionValueIsNotNull(appAndroid, "jo.getString(\"app_show_android\")");
                // only apps whose Android flag mentions "AIS" are listed
                boolean show = StringsKt.contains(appAndroid, "AIS", false);
                if (show)
                result.add(item);

            }
        } catch (JSONException e) {
            Log.e("log_tag", "Error parsing data " + e);
        }

        // The list may be partial if parsing stopped partway through the array.
        return result;
    }
}
