/*
 * Builds a fixed set of plan entries in memory, each with a dial code made from a per-plan prefix
 * and the store code held on MyApplication.Companion, and binds them to a ListView through
 * ProListAdapter. onCreateView finds the list and banner views, registers the fragment as the row
 * click listener, and then calls loadPlans, so the views exist before the adapter is attached.
 * onItemClick reads the same plans list by the clicked position and copies five of its fields into
 * extras for DetailActivity. onResume either loads the campaign image into the banner and makes it
 * open the campaign link, or collapses the banner to zero height. setUserVisibleHint logs a screen
 * view each time the page becomes visible.
 */
package com.selrarix.pronetais.plans;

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
 * Shows a fixed list of plans whose dial codes include the current store code; tapping a row opens
 * DetailActivity with that plan's fields, and the banner follows the campaign image set on
 * MyApplication.Companion.
 */
public final class ProPlanFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * This instance's views, set again by each onCreateView; loadPlans and onResume act on them.
     */
    private ImageView bannerView;
    private ListView planListView;
    private HashMap findViewCache;
    /**
     * Assigned only by loadPlans, so it stays null until the first onCreateView and is rebuilt
     * each time the view is created; onItemClick indexes this field directly.
     */
    private ArrayList<Product> plans;

    /**
     * Appends thirteen entries in a fixed order, each built the same way: a prefix, then the store
     * code, then "#". With the default store code the first entry's code is *777*7153*156778#. The
     * store code is read again for every entry, so all entries use the value
     * MyApplication.Companion holds during this call.
     */
    private final void loadPlans() {
        // Only null is replaced, and the default is written back to MyApplication.Companion rather
        // than kept locally. An empty store code passes through unchanged and gives codes such as
        // *777*7153*#.
        if (MyApplication.Companion.getStoreCode() == null) {
            MyApplication.Companion.setStoreCode("156778");
        }
        // A fresh list on every call, so recreating the view never duplicates rows from an earlier
        // load.
        this.plans = new ArrayList<>();
        // Each plan's code is "*777*<plan>*<store code>#"
        StringBuilder codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7153*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        String dialCode = codeBuilder.toString();
        ArrayList<Product> planList = this.plans;
        if (planList != null) {
            planList.add(new Product("1", "เน็ต 1 Mbps / 350 บาท", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 1 Mbps", dialCode, "350", "0", "0", "30 วัน"));
        }
        // A new builder per entry, because appending to the old one would chain the previous code
        // in front of the next.
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7383*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        // Shared literals for the entries that follow; the first entry spells the same values
        // inline.
        String zero = "0";
        String thirtyDays = "30 วัน";
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("2", "เน็ต 2 Mbps / 450 บาท", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 2 Mbps", dialCode, "450", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7159*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("3", "เน็ต 4 Mbps / 650 บาท", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 4 Mbps", dialCode, "650", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7211*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("4", "เน็ต 6 Mbps / 850 บาท", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 6 Mbps", dialCode, "850", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7389*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("4", "เน็ต 10 Mbps / 1100 บาท", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 10 Mbps", dialCode, "1100", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7379*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        // Used by the three entries that follow; the GB entries after them go back to thirtyDays.
        String ninetyDays = "90 วัน";
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("5", "เน็ต 1 Mbps / 800 บาท (90 วัน)", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 1 Mbps 90 วัน", dialCode, "800", zero, zero, ninetyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7398*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("6", "เน็ต 4 Mbps / 1285 บาท (90 วัน)", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 4 Mbps 90 วัน", dialCode, "1285", zero, zero, ninetyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*7399*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("7", "เน็ต 10 Mbps / 1925 บาท (90 วัน)", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 10 Mbps 90 วัน", dialCode, "1925", zero, zero, ninetyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        // The prefix can be three or four digits; the format stays the same, e.g. *777*984*156778#
        // with the default store code.
        codeBuilder.append("*777*984*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            // The detail text holds an embedded newline, so the note after it appears on its own
            // line wherever the text is shown with line breaks.
            Product product = new Product("8", "เน็ต 1 GB / 199 บาท", "เน็ตลดความเร็ว", "อินเตอร์เน็ต 1 GB ด้วยความเร็วสูงสุด หลังจากครบ 1 GB ความเร็วจะลดเหลือไม่เกิน 128 Kbps\n** แพ็คเก็จนี้ต่ออายุอัตโนมัติ หากต้องการยกเลิกกรุณากดโทร *777 กด 6 (ฟรี)", dialCode, "199", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*985*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("9", "เน็ต 3 GB / 399 บาท", "เน็ตลดความเร็ว", "อินเตอร์เน็ต 3 GB ด้วยความเร็วสูงสุด หลังจากครบ 3 GB ความเร็วจะลดเหลือไม่เกิน 128 Kbps ฟรี AIS Wifi\n** แพ็คเก็จนี้ต่ออายุอัตโนมัติ หากต้องการยกเลิกกรุณากดโทร *777 กด 6 (ฟรี)", dialCode, "399", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*9030*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("10", "เน็ต 5 GB / 488 บาท", "เน็ตลดความเร็ว", "อินเตอร์เน็ต 5 GB ด้วยความเร็วสูงสุด หลังจากครบ 5 GB ความเร็วจะลดเหลือไม่เกิน 128 Kbps ฟรี AIS Wifi\n** แพ็คเก็จนี้ต่ออายุอัตโนมัติ หากต้องการยกเลิกกรุณากดโทร *777 กด 6 (ฟรี)", dialCode, "488", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*986*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("11", "เน็ต 6 GB / 699 บาท", "เน็ตลดความเร็ว", "อินเตอร์เน็ต 6 GB ด้วยความเร็วสูงสุด หลังจากครบ 6 GB ความเร็วจะลดเหลือไม่เกิน 128 Kbps ฟรี AIS Wifi\n** แพ็คเก็จนี้ต่ออายุอัตโนมัติ หากต้องการยกเลิกกรุณากดโทร *777 กด 6 (ฟรี)", dialCode, "699", zero, zero, thirtyDays);
            planList.add(product);
        }
        codeBuilder = new StringBuilder();
        codeBuilder.append("*777*9031*");
        codeBuilder.append(MyApplication.Companion.getStoreCode());
        codeBuilder.append("#");
        dialCode = codeBuilder.toString();
        planList = this.plans;
        if (planList != null) {
            Product product = new Product("12", "เน็ต 14 GB / 888 บาท", "เน็ตลดความเร็ว", "อินเตอร์เน็ต 14 GB ด้วยความเร็วสูงสุด หลังจากครบ 14 GB ความเร็วจะลดเหลือไม่เกิน 128 Kbps ฟรี AIS Wifi\n** แพ็คเก็จนี้ต่ออายุอัตโนมัติ หากต้องการยกเลิกกรุณากดโทร *777 กด 6 (ฟรี)", dialCode, "888", zero, zero, thirtyDays);
            planList.add(product);
        }
        // A missing activity, list or view just leaves the list unbound
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            ArrayList<Product> adapterPlans = this.plans;
            if (adapterPlans != null) {
                // The adapter is handed the list in plans, and onItemClick looks up that same
                // field by the clicked position, so both must keep the same order.
                ProListAdapter adapter = new ProListAdapter(activity, R.layout.item_pro_layout, adapterPlans);
                ListView listView = planListView;
                if (listView != null) {
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_1day_lotto, container, false);
        // Must be assigned before loadPlans, which reads this field to attach the adapter.
        planListView = rootView.findViewById(R.id.listView);
        ListView listView = planListView;
        if (listView != null) {
            // Row taps call back onItemClick on this fragment.
            listView.setOnItemClickListener(this);
        }
        bannerView = rootView.findViewById(R.id.banner);
        // Runs after both views are found. Run earlier, the adapter would go to no list view.
        loadPlans();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down, so the cache starts empty for the next onCreateView.
        clearFindViewByIdCache();
    }

    /**
     * The position indexes plans directly, so the adapter must show plans in list order with no
     * header rows; a position past the end throws IndexOutOfBoundsException from get. The nested
     * checks all read the same field, so startActivity runs only when plans is non-null. Tapping
     * position 0 with the default store code sends pro_code *777*7153*156778#.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        ArrayList<Product> planList = this.plans;
        if (planList != null) {
            intent.putExtra("pro_name", planList.get(position).getName());
            planList = this.plans;
            if (planList != null) {
                intent.putExtra("pro_detail", planList.get(position).getDetail());
                planList = this.plans;
                if (planList != null) {
                    intent.putExtra("pro_price", planList.get(position).getPrice());
                    planList = this.plans;
                    if (planList != null) {
                        intent.putExtra("pro_code", planList.get(position).getCode());
                        planList = this.plans;
                        if (planList != null) {
                            intent.putExtra("pro_duration", planList.get(position).getDuration());
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible logs an event; becoming hidden sends nothing.
        if (isVisibleToUser) {
            // Report the screen view to analytics
            Bundle bundle = new Bundle();
            // screen_name and screen_class are the parameter keys Firebase Analytics reads for its
            // screen_view event.
            bundle.putString("screen_name", "Pro30DayeScreen");
            bundle.putString("screen_class", "MainActivity");
            FirebaseAnalytics analytics = MyApplication.Companion.getAnalytics();
            // With no analytics instance on MyApplication.Companion, the screen view is dropped
            // without error.
            if (analytics != null) {
                analytics.logEvent("screen_view", bundle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!"".equals(MyApplication.Companion.getCampaignImage())) {
            Picasso.get().load("https://" + MyApplication.Companion.getCampaignImage()).into(bannerView);
            ImageView banner = bannerView;
            if (banner != null) {
                // The listener is replaced on every resume, and it reads the campaign link when
                // clicked, not when set, so it follows the latest value.
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://" + MyApplication.Companion.getCampaignUrl()));
                        ProPlanFragment.this.startActivity(intent);
                    }
                });
            }
            // Returning here keeps the collapse step below from running while a campaign is shown.
            return;
        }
        // No campaign: collapse the banner
        ImageView banner = bannerView;
        if (banner != null) {
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            if (layoutParams != null) {
                // Only the height in the existing params object changes; no new params are set, so
                // the zero height applies at the view's next layout pass.
                layoutParams.height = 0;
            }
        }
    }

    /**
     * A null cache is skipped; otherwise only the entries are removed and the same map object is
     * kept.
     */
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
