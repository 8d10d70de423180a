package com.selrarix.pronetais.network;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import h.d_2;
import h.u.b.f_2;
import h.x.g_2;

import i.a0;
import i.c0;
import i.f0;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selrarix.pronetais.model.AppItem;

public final class AppRepository {
    public static final AppRepository INSTANCE = new AppRepository();

    private AppRepository() {}

    /**
     * Blocking call, so run it off the main thread. Network and parse failures never throw out of
     * here; the result may be empty or partial.
     */
    public final ArrayList<AppItem> fetchApps() {
        ArrayList<AppItem> result = new ArrayList();
        a0 client = new a0();
        c0 request = new c0.a().h("https://backend.example/api/mysql3/api_app.php").b();
        String jsonData;
        try {
            f0 response = FirebasePerfOkHttpClient.execute(client.a(request)).a();
            if (response == null) {
                f_2.m();
            }
            jsonData = response.u();
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string makes the JSONArray constructor throw, so a failed request ends in
            // an empty list.
            jsonData = "";
        } catch (d_2 e) {
            // missing response body
            jsonData = "";
        }


        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int i = 0;
            for (int len = jsonArray.length(); i < len; ++i) {
                // Each element must have every key read below, since getString throws on a missing
                // key and that ends the loop.
                JSONObject jo = jsonArray.getJSONObject(i);
                String id = jo.getString("app_id");f_2.b(id, "jo.getString(\"app_id\")");
                String name = jo.getString("app_name_th");f_2.b(name, "jo.getString(\"app_name_th\")");
                String detail = jo.getString("app_detail_th");f_2.b(detail, "jo.getString(\"app_detail_th\")");
                String icon = jo.getString("app_icon");f_2.b(icon, "jo.getString(\"app_icon\")");
                String url = jo.getString("app_url");f_2.b(url, "jo.getString(\"app_url\")");

                AppItem item = new AppItem(id, name, detail, icon, url);
                String appAndroid = jo.getString("app_show_android");f_2.b(appAndroid, "jo.getString(\"app_show_android\")");
                // only apps whose Android flag mentions "AIS" are listed
                boolean show = g_2.B(appAndroid, "AIS", false, 2, (Object)null);
                if (show)
                result.add(item);

            }
        } catch (JSONException e) {
            Log.e("log_tag", "Error parsing data " + e);
        }

        return result;
    }
}
