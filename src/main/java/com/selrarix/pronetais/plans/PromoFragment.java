/*
 * Shows a fixed list of Product entries (internet and call packages, judging by their text) with
 * an optional campaign banner, and opens DetailActivity for the tapped entry. onCreateView
 * inflates the layout, keeps the list and banner views, and calls loadPromos. loadPromos builds
 * the list, with codes that include the application-wide store code, and attaches an adapter.
 * onResume logs a screen-view event and then either loads the banner image and click target from
 * application-wide campaign values or collapses the banner. onItemClick reads the tapped entry
 * from the same list by row position, and onDestroyView empties the cache map.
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
import androidx.fragment.app.FragmentActivity;

import com.selrarix.pronetais.DetailActivity;
import com.selrarix.pronetais.MyApplication;
import com.selrarix.pronetais.R;
import com.selrarix.pronetais.adapter.ProListAdapter;
import com.selrarix.pronetais.model.Product;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as the list's click listener, so each tap reaches onItemClick with the row
 * position.
 */
public final class PromoFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * This instance's banner, set again by each onCreateView.
     */
    private ImageView bannerView;

    /**
     * Only forwards to the superclass; this fragment adds no handling of its own for returned
     * results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_1day_lotto, container, false);

        // Must be assigned before loadPromos runs, because loadPromos attaches the adapter through
        // this field and skips that step while it is null.
        listView = rootView.findViewById(R.id.listView);
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
        // Kept in a field so that onResume, which runs after onCreateView, can load the campaign
        // image into this view or collapse it.
        bannerView = rootView.findViewById(R.id.banner);
        // Runs on every view creation, so a recreated view gets a newly built list and adapter
        // instead of one left over from the old view.
        loadPromos();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once the view is torn down; clearCache does nothing while the map is null.
        clearCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, @NotNull View view, int position, long id) {

        // The intent is built first, so when the null check below returns, the intent is simply
        // discarded and no activity starts.
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        if (promos == null) {
            return;
        }
        // The position is used directly as an index into promos, the same list the adapter
        // received in loadPromos, so row order and list order match; the five extras carry the
        // tapped entry's name, detail, price, code and duration.
        intent.putExtra("pro_name", promos.get(position).getName());
        intent.putExtra("pro_detail", promos.get(position).getDetail());
        intent.putExtra("pro_price", promos.get(position).getPrice());
        intent.putExtra("pro_code", promos.get(position).getCode());
        intent.putExtra("pro_duration", promos.get(position).getDuration());
        startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The bundle describes a screen_view event with fixed screen name and class strings; it is
        // logged only when the application holds an analytics instance, so a missing instance
        // silently skips logging.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Pro1DayeScreen");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
        FirebaseAnalytics analytics = MyApplication.Companion.getAnalytics();
        if (analytics != null)
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        if (!"".equals(MyApplication.Companion.getCampaignImage())) {
            // Picasso loads the image asynchronously and sets it into bannerView once it arrives.
            Picasso.get()
                    .load("https://" + MyApplication.Companion.getCampaignImage())
                    .into(bannerView);
            if (bannerView != null) {
                // The campaign URL is read when the banner is tapped, not when the listener is
                // set, so a value changed in the meantime is the one opened.
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW with an https URI hands the link to whatever app handles web
                        // links, leaving this fragment.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://" + MyApplication.Companion.getCampaignUrl()));
                        startActivity(intent);
                    }
                });
            }
        } else {
            // No campaign banner: collapse the banner view
            if (bannerView != null) {
                // Setting height to 0 on the existing layout params removes the banner's space. If
                // the view has no params yet, nothing is changed and the banner keeps its layout
                // size.
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                if (params != null) {
                    params.height = 0;
                }
            }
        }

    }

    /**
     * Set with bannerView; the list that receives the adapter and the click listener.
     */
    private ListView listView;
    /**
     * Filled by loadPromos in display order; onItemClick looks entries up by row position, and the
     * field is null only before the first onCreateView.
     */
    private ArrayList<Product> promos;

    private void loadPromos() {
        // A new list on each call, so rebuilding the view never appends a second copy of the
        // entries.
        promos = new ArrayList<>();
        // When no store code is set, a default is written into the shared application state, so
        // every code built below, and any later reader of the store code, sees that value.
        if (MyApplication.Companion.getStoreCode() == null) {
            MyApplication.Companion.setStoreCode("156778");
        }

        if (promos != null) {
            // Each code is a fixed prefix, a per-entry number and the current store code, followed
            // by "#". With the default store code this one becomes "*777*7000*156778#". The store
            // code is read again for every entry rather than once.
            String code = "*777*7000*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("4", "เน็ต 512 Kbps / 32 บาท", "เน็ตไม่ลดความเร็ว โทรฟรี ไม่จำกัดเวลา", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 512 Kbps และ โทรฟรีในเครือข่าย AIS ถึงเที่ยงคืนของวันที่สมัครเท่านั้น (ครั้งละไม่เกิน 60 นาที โทรเกิน/โทรนอกเวลา/โทรนอกเครือข่าย นาทีละ 1 บ.)", code, "32", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7150*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("4", "เน็ต 4 Mbps / 37 บาท", "เน็ตไม่ลดความเร็ว โทรฟรี เวลา 5:00-17:00", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 4 Mbps และ โทรฟรีในเครือข่าย AIS 5:00-17:00 (ครั้งละไม่เกิน 60 นาที โทรเกิน/โทรนอกเวลา/โทรนอกเครือข่าย นาทีละ 1 บ.)", code, "37", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7151*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("4", "เน็ต 4 Mbps / 42 บาท", "เน็ตไม่ลดความเร็ว โทรฟรี ไม่จำกัดเวลา", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 4 Mbbps และ โทรฟรีในเครือข่าย AIS ถึงเที่ยงคืนของวันที่สมัครเท่านั้น (ครั้งละไม่เกิน 60 นาที โทรเกิน/โทรนอกเวลา/โทรนอกเครือข่าย นาทีละ 1 บ.)", code, "42", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7384*" + MyApplication.Companion.getStoreCode() + "#";
            // Entries are added in the order they should appear, so inserting or moving a block
            // here changes which row position maps to which entry in onItemClick.
            promos.add(new Product("3", "เน็ต 4 Mbps / 55 บาท (2 วัน)", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ความเร็วสูงสุด 4 Mbps", code, "55", "0", "0", "2 วัน"));
        }

        if (promos != null) {
            String code = "*777*7021*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("1", "เน็ต 1 Mbps / 25 บาท", "เน็ตไม่ลดความเร็ว",  "อินเตอร์เน็ต ความเร็วสูงสุด 1 Mbps",  code, "25", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7381*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("2", "เน็ต 2 Mbps / 28 บาท", "เน็ตไม่ลดความเร็ว",  "อินเตอร์เน็ต ความเร็วสูงสุด 2 Mbps",  code, "28", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*620*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("3", "เน็ต 4 Mbps / 32 บาท", "เน็ตไม่ลดความเร็ว",  "อินเตอร์เน็ต ความเร็วสูงสุด 4 Mbps",  code, "32", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7209*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("4", "เน็ต 6 Mbps / 45 บาท",  "เน็ตไม่ลดความเร็ว",  "อินเตอร์เน็ต ความเร็วสูงสุด 6 Mbps",  code, "45", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7385*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("3", "เน็ต 6 Mbps / 75 บาท (2 วัน)", "เน็ตไม่ลดความเร็ว",  "อินเตอร์เน็ต ความเร็วสูงสุด 6 Mbps",  code, "75", "0", "0", "2 วัน"));

        }

        if (promos != null) {
            String code = "*777*7386*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("4", "เน็ต 10 Mbps / 55 บาท",  "เน็ตไม่ลดความเร็ว",  "อินเตอร์เน็ต ความเร็วสูงสุด 10 Mbps",  code, "55", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7387*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("4", "เน็ต 10 Mbps / 95 บาท (2 วัน)",  "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ความเร็วสูงสุด 10 Mbps",  code, "95", "0", "0", "2 วัน"));
        }

        if (promos != null) {
            String code = "*777*7096*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("5", "เน็ต 1 Mbps / 55 บาท (3 วัน)", "เน็ตไม่ลดความเร็ว", "อินเตอร์เน็ต ความเร็วสูงสุด 1 Mbps ใช้งานได้ 3 วัน", code, "55", "0", "0", "3 วัน"));
        }

        if (promos != null) {
            String code = "*777*7331*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("7", "เหมาเหมา 28 บาท / 1 วัน", "เน็ตลดความเร็ว โทรฟรี ในเวลา 5เช้า-6เย็น", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 512 Kbps เมื่อครบ 500 MB จากนั้นเล่นต่อที่ความเร็ว 128 kbps และ โทรฟรีในเครือข่าย AIS ระหว่างตี 5-6 โมงเย็น ของวันที่สมัครเท่านั้น (ครั้งละไม่เกิน 60 นาที โทรเกิน/โทรนอกเวลา/โทรนอกเครือข่าย นาทีละ 1 บ.)", code, "28", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7333*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("8", "เหมาเหมา 32 บาท / 1 วัน", "เน็ตลดความเร็ว โทรฟรี", "อินเตอร์เน็ต ไม่จำกัด ด้วยความเร็วสูงสุด 512 Kbps เมื่อครบ 500 MB จากนั้นเล่นต่อที่ความเร็ว 128 kbps และ โทรฟรีในเครือข่าย AIS (ครั้งละไม่เกิน 60 นาที โทรเกิน/โทรนอกเวลา/โทรนอกเครือข่าย นาทีละ 1 บ.)", code, "32", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7032*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("10", "เน็ตเต็มสปีด 2GB / 1วัน / 45 บาท", "อินเตอร์เน็ต 2 GB 1วัน", "เพิ่มความเร็วอินเตอร์เน็ต 2 GB ด้วยความเร็วสูงสุด เมื่อครบ 2 GB ความเร็วอินเตอร์เน็ตจะเหลือตามโปรโมชั่นหลัก", code, "45", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7028*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("11", "เน็ตเต็มสปีด 3GB / 1วัน / 49 บาท", "อินเตอร์เน็ต 3 GB 1วัน", "เพิ่มความเร็วอินเตอร์เน็ต 3 GB ด้วยความเร็วสูงสุด เมื่อครบ 3 GB ความเร็วอินเตอร์เน็ตจะเหลือตามโปรโมชั่นหลัก", code, "49", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*7033*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("12", "เน็ตเต็มสปีด 4GB / 1วัน / 69 บาท", "อินเตอร์เน็ต 4 GB 1วัน", "เพิ่มความเร็วอินเตอร์เน็ต 4 GB ด้วยความเร็วสูงสุด เมื่อครบ 4 GB ความเร็วอินเตอร์เน็ตจะเหลือตามโปรโมชั่นหลัก", code, "69", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*402*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("13", "เน็ตเต็มสปีด 1GB / 3วัน / 59 บาท", "อินเตอร์เน็ต 1 GB 3วัน", "เพิ่มความเร็วอินเตอร์เน็ต 1 GB ด้วยความเร็วสูงสุด เมื่อครบ 1 GB ความเร็วอินเตอร์เน็ตจะเหลือตามโปรโมชั่นหลัก", code, "59", "0", "0", "3 วัน"));
        }

        if (promos != null) {
            String code = "*777*7038*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("14", "เน็ตเต็มสปีด 3GB / 3วัน / 79 บาท", "อินเตอร์เน็ต 3 GB 3วัน", "เพิ่มความเร็วอินเตอร์เน็ต 3 GB ด้วยความเร็วสูงสุด เมื่อครบ 3 GB ความเร็วอินเตอร์เน็ตจะเหลือตามโปรโมชั่นหลัก", code, "79", "0", "0", "3 วัน"));
        }

        if (promos != null) {
            String code = "*777*7039*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("15", "เน็ตเต็มสปีด 4GB / 3วัน / 99 บาท", "อินเตอร์เน็ต 4 GB 3วัน", "เพิ่มความเร็วอินเตอร์เน็ต 4 GB ด้วยความเร็วสูงสุด เมื่อครบ 4 GB ความเร็วอินเตอร์เน็ตจะเหลือตามโปรโมชั่นหลัก", code, "99", "0", "0", "3 วัน"));
        }

        if (promos != null) {
            String code = "*777*96*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("15", "Line Unlimited / 5 บาท", "เน็ตเล่น Line เท่านั้น", "เล่น Line 5 บาท สำหรับ 1 วัน", code, "5", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*9*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("16", "Facebook Unlimited / 5 บาท", "เน็ตเล่น Facebook เท่านั้น", "เล่น Facebook 5 บาท สำหรับ 1 วัน", code, "5", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*92*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("17", "WhatsApp Unlimited / 5 บาท", "เน็ตเล่น WhatsApp เท่านั้น", "เล่น WhatsApp 5 บาท สำหรับ 1 วัน", code, "5", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*766*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("18", "ALL Social 512 kbps / 17 บาท", "(Sim ก่อน 1 ก.พ. 62) เน็ตเล่น Line Facebook Instagram WhatsApp เท่านั้น", "เล่น Line, Facebook, Instagram, WhatsApp 17 บาท สำหรับ 1 วัน \n*โปรนี้สำหรับลูกค้าที่เปิดเบอร์ภายใน 31 ม.ค. 2562 เท่านั้น", code, "17", "0", "0", "1 วัน"));
        }

        if (promos != null) {
            String code = "*777*701*" + MyApplication.Companion.getStoreCode() + "#";
            promos.add(new Product("19", "ALL Social 512 kbps / 7 บาท", "เน็ตเล่น Line Facebook Instagram WhatsApp เท่านั้น", "เล่น Line, Facebook, Instagram, WhatsApp 7 บาท สำหรับ 1 วัน \n*โปรนี้สำหรับลูกค้าที่ขดทะเบียนซิมหลังวัน 31 ม.ค. 2562 เท่านั้น", code, "7", "0", "0", "1 วัน"));
        }

        // The adapter needs the activity as its context; if the fragment is detached at this point
        // the list is still kept in promos, but no adapter is attached, so the list view shows
        // nothing.
        FragmentActivity activity = getActivity();
        if (activity == null || promos == null) {
            return;
        }
        // The adapter is given the row layout item_pro_layout and the whole list, so the number of
        // rows equals the 25 entries added above.
        ProListAdapter adapter = new ProListAdapter(activity, R.layout.item_pro_layout, promos);
        // listView is null when the layout has no view with that id; the adapter is then built but
        // never shown.
        if (listView != null) {
            listView.setAdapter(adapter);
        }

    }

    /**
     * Public and also called from onDestroyView; it empties the map only when one exists and
     * leaves a null field as it is.
     */
    public void clearCache() {
        if (cache != null)
            cache.clear();
    }

    /**
     * A raw HashMap with no type parameters; within this class it is only touched by clearCache.
     */
    private HashMap cache;
}
