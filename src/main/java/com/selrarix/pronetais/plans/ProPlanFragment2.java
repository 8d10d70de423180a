/*
 * Builds a fixed list of plan products, shows them in this fragment's list, and opens a detail
 * screen for the tapped item. onCreateView inflates the layout, registers the fragment as the
 * list's click listener, captures the banner view and then calls loadProducts. loadProducts fills
 * proItems and attaches an adapter to the list. onItemClick uses the tapped position as an index
 * into that same proItems list. Each product's dial code is a fixed prefix joined with the store
 * code read from MyApplication. onResume either loads or collapses the banner, and
 * setUserVisibleHint logs a screen view whenever the page becomes visible.
 */
package com.selrarix.pronetais.plans;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.selrarix.pronetais.DetailActivity;
import com.selrarix.pronetais.MyApplication;
import com.selrarix.pronetais.R;
import com.selrarix.pronetais.adapter.ProListAdapter;
import com.selrarix.pronetais.model.Product;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is itself the item click listener, so list taps reach onItemClick on this instance
 * without a separate listener object.
 */
public final class ProPlanFragment2 extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * This instance's views, set again by each onCreateView.
     */
    private ListView listView;
    /**
     * Captured in onCreateView and may be null if the layout has no banner view; onResume checks
     * for null before setting the click listener and before collapsing the banner.
     */
    private ImageView bannerView;
    /**
     * Replaced by a new list on every loadProducts call, so it always reflects the most recent
     * view creation; onItemClick reads from it by position.
     */
    private ArrayList<Product> proItems;
    private HashMap viewCache;
    /**
     * Rebuilds proItems in a fixed order and binds it to listView through a new ProListAdapter
     * using item_pro_layout. It depends on listView already being assigned, which onCreateView
     * does before calling it. When the fragment has no activity, the list is still built but no
     * adapter is set.
     */
    private void loadProducts() {

        // When no store code is set, a default is written back to MyApplication, so every dial
        // code below reads that value through the same getter.
        if(MyApplication.Companion.getStoreCode() == null){
            MyApplication.Companion.setStoreCode("156778");
        }

        // A fresh list is created here, so recreating the view does not append the products a
        // second time.
        proItems = new ArrayList<>();

        if (proItems != null) {
            // Each dial code is a fixed prefix, then the current store code, then '#'. With the
            // default store code this gives *777*7382*156778#. The store code is read again for
            // every product rather than cached.
            String pro_code_mode = "*777*7382*"+MyApplication.Companion.getStoreCode()+"#";
            // All arguments are strings passed by position, so their order must match Product's
            // constructor; the dial code built just above is the fifth argument.
            proItems.add(new Product("2","เน็ต 2 Mbps / 150 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e44\u0e21\u0e48\u0e25\u0e14\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 \u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 2 Mbps", pro_code_mode,
                    "150", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            // Items are appended in the order they appear here, and that is the order onItemClick
            // indexes. The ids are not ascending: this item, with id 1, sits at index 1, after the
            // item with id 2.
            String pro_code_mode = "*777*7098*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("1", "เน็ต 1 Mbps / 120 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e44\u0e21\u0e48\u0e25\u0e14\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 1 Mbps", pro_code_mode,
                    "120", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*7154*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("3", "เน็ต 4 Mbps / 220 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e44\u0e21\u0e48\u0e25\u0e14\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 4 Mbps", pro_code_mode,
                    "220", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*7210*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("4", "เน็ต 6 Mbps / 270 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e44\u0e21\u0e48\u0e25\u0e14\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 6 Mbps", pro_code_mode,
                    "270", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*7388*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("4", "เน็ต 10 Mbps / 330 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e44\u0e21\u0e48\u0e25\u0e14\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 10 Mbps", pro_code_mode,
                    "330", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            // Shorter prefixes are joined the same way, so the result has the form *777*746*, then
            // the store code, then '#'.
            String pro_code_mode = "*777*746*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("11", "เน็ตเต็มสปีด 1GB / 7วัน / 99 บาท",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 1 GB 7\u0e27\u0e31\u0e19",
                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 1 GB \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 \u0e40\u0e21\u0e37\u0e48\u0e2d\u0e04\u0e23\u0e1a 1 GB \u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e08\u0e30\u0e40\u0e2b\u0e25\u0e37\u0e2d\u0e15\u0e32\u0e21\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19", pro_code_mode,
                    "99", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*7048*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("12", "เน็ตเต็มสปีด 3GB / 7วัน / 119 บาท",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 3 GB 7\u0e27\u0e31\u0e19",
                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 3 GB \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 \u0e40\u0e21\u0e37\u0e48\u0e2d\u0e04\u0e23\u0e1a 3 GB \u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e08\u0e30\u0e40\u0e2b\u0e25\u0e37\u0e2d\u0e15\u0e32\u0e21\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19", pro_code_mode,
                    "119", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*7050*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("13", "เน็ตเต็มสปีด 5GB / 7วัน / 150 บาท",
                    "\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 5 GB 7\u0e27\u0e31\u0e19",
                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15 5 GB \u0e14\u0e49\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14 \u0e40\u0e21\u0e37\u0e48\u0e2d\u0e04\u0e23\u0e1a 5 GB \u0e04\u0e27\u0e32\u0e21\u0e40\u0e23\u0e47\u0e27\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e08\u0e30\u0e40\u0e2b\u0e25\u0e37\u0e2d\u0e15\u0e32\u0e21\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19", pro_code_mode,
                    "150", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*98*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("14", "Line Unlimited / 19 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e40\u0e25\u0e48\u0e19 Line \u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19",
                    "\u0e40\u0e25\u0e48\u0e19 Line 19 \u0e1a\u0e32\u0e17 \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a 7 \u0e27\u0e31\u0e19", pro_code_mode,
                    "19", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*91*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("15", "Facebook Unlimited / 29 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e40\u0e25\u0e48\u0e19 Facebook \u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19",
                    "\u0e40\u0e25\u0e48\u0e19 Facebook 29 \u0e1a\u0e32\u0e17 \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a 7 \u0e27\u0e31\u0e19", pro_code_mode,
                    "29", "0", "0",
                    "7 วัน"));
        }
        if (proItems != null) {
            String pro_code_mode = "*777*93*"+MyApplication.Companion.getStoreCode()+"#";
            proItems.add(new Product("16", "WhatsApp Unlimited / 19 บาท",
                    "\u0e40\u0e19\u0e47\u0e15\u0e40\u0e25\u0e48\u0e19 WhatsApp \u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19",
                    "\u0e40\u0e25\u0e48\u0e19 WhatsApp 19 \u0e1a\u0e32\u0e17 \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a 7 \u0e27\u0e31\u0e19", pro_code_mode,
                    "19", "0", "0",
                    "7 วัน"));
        }

        if (proItems != null) {
            String pro_code_mode = "*777*791*"+MyApplication.Companion.getStoreCode()+"#";
            // The longer text contains escaped newline sequences, so it spans several lines
            // wherever it is displayed.
            proItems.add(new Product("17", "ALL Social 512 kbps / 49 บาท",
                    "(Sim \u0e01\u0e48\u0e2d\u0e19 1 \u0e01.\u0e1e. 62) \u0e40\u0e19\u0e47\u0e15\u0e40\u0e25\u0e48\u0e19 Line Facebook Instagram WhatsApp \u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19",
                    "\u0e40\u0e25\u0e48\u0e19 Line, Instagram,  Facebook, WhatsApp 49 \u0e1a\u0e32\u0e17 \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a 7 \u0e27\u0e31\u0e19 \n*\u0e42\u0e1b\u0e23\u0e19\u0e35\u0e49\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e17\u0e35\u0e48\u0e40\u0e1b\u0e34\u0e14\u0e40\u0e1a\u0e2d\u0e23\u0e4c\u0e20\u0e32\u0e22\u0e43\u0e19 31 \u0e21.\u0e04. 2562 \u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19 \n*\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a Sim \u0e01\u0e48\u0e2d\u0e19 1 \u0e01.\u0e1e. 62", pro_code_mode,
                    "49", "0", "0",
                    "7 วัน"));
        }



        // The adapter needs an activity as its context; when the fragment is not attached, this
        // returns before any adapter is created.
        Activity activity = getActivity();
        if (activity == null || proItems == null) {
            return;
        }

        // A new adapter is created on each call, and it receives the same list object that
        // onItemClick reads from.
        ProListAdapter adapter = new ProListAdapter(activity,R.layout.item_pro_layout, proItems);

        // listView is null if the inflated layout has no view with that id; the products are then
        // built but never displayed.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container because the fragment framework adds the returned
        // view to the hierarchy itself.
        final View view = inflater.inflate(R.layout.fragment_1day_lotto, container, false);

        listView = view.findViewById(R.id.listView);
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
        // The banner is looked up here, but it is only filled or collapsed later, in onResume.
        bannerView = view.findViewById(R.id.banner);

        // Must come after the listView assignment, because loadProducts binds its adapter to
        // whatever listView holds at that moment.
        loadProducts();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // proItems and the view fields keep their values after this; the next onCreateView
        // replaces them.
        clearCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getActivity(),DetailActivity.class);
        if (proItems == null) {
            return;
        }
        intent.putExtra("pro_name",proItems.get(position).getName());
        intent.putExtra("pro_detail",proItems.get(position).getDetail());
        intent.putExtra("pro_price",proItems.get(position).getPrice());
        intent.putExtra("pro_code",proItems.get(position).getCode());
        intent.putExtra("pro_duration",proItems.get(position).getDuration());
        startActivity(intent);

    }

    /**
     * Each time the page becomes visible, logs a Firebase screen_view event with a fixed screen
     * name and class. A change to hidden logs nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Bundle params = new Bundle();
            params.putString("screen_name", "Pro7DayeScreen");
            params.putString("screen_class", "MainActivity");
            FirebaseAnalytics analytics = MyApplication.Companion.getAnalytics();
            // If MyApplication has no analytics instance, the event is skipped without error.
            if (analytics != null) {
                analytics.logEvent("screen_view", params);
            }
        }
    }

    // Shows the campaign banner, or collapses it when no campaign image is set.
    @Override
    public void onResume() {
        super.onResume();
        if(!"".equals(MyApplication.Companion.getCampaignImage())) {
            Picasso.get().load("https://" + MyApplication.Companion.getCampaignImage()).into(bannerView);
            if (bannerView != null) {
                // The campaign URL is read when the banner is tapped, not when the listener is
                // set, so the tap uses whatever value MyApplication holds at that time.
                bannerView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                        openURL.setData(Uri.parse("https://" + MyApplication.Companion.getCampaignUrl()));
                        startActivity(openURL);
                    }
                });
            }
        }else {
            if (bannerView != null) {
                ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
                if(layoutParams != null) {
                    // The existing layout params object is changed in place to zero height, so the
                    // banner takes no vertical space when there is no campaign image.
                    layoutParams.height = 0;
                }
            }
        }
    }

    /**
     * Does nothing when viewCache is null; otherwise removes all of its entries.
     */
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
