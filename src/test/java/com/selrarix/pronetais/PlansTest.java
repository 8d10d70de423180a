/*
 * Checks the four pages of the main screen's pager. Tabs and pages stay in step, each plan list
 * opens DetailActivity with the plan's extras and logs its screen, the dial code carries the store
 * code, and the banner follows the campaign image and URL. Another test checks that leaving the
 * top-up page frees its views. page selects a pager position and idles the looper so the fragment
 * exists before Phone.fragment looks for it. tap checks a row's code, clicks the row and returns
 * the intent it started.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrarix.pronetais.model.Product;
import com.selrarix.pronetais.plans.OtherServiceFragment;
import com.selrarix.pronetais.plans.ProPlanFragment;
import com.selrarix.pronetais.plans.ProPlanFragment2;
import com.selrarix.pronetais.plans.PromoFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void openMainScreen() {
        main = Phone.startMain();
        pager = main.findViewById(R.id.container);
    }

    private <T extends Fragment> T page(int position, Class<T> type) {
        // Idling the main looper after the move lets the pager add the selected page's fragment
        // before the lookup.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return Phone.fragment(main, type);
    }

    /** Taps the row and returns the plan detail it opens. */
    private Intent tap(Fragment page, int position, String code) {
        ListView list = page.getView().findViewById(R.id.listView);
        assertEquals(code, ((Product) list.getItemAtPosition(position)).getCode());
        // performItemClick needs a row view, so one is built from the adapter; the position is
        // passed as both index and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(code, detail.getStringExtra("pro_code"));
        return detail;
    }

    private boolean screenLogged(String screen) {
        return Phone.logged(FirebaseAnalytics.Event.SCREEN_VIEW, FirebaseAnalytics.Param.SCREEN_NAME, screen);
    }

    @Test
    public void tabsAndPagesMoveTogether() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < 4; i++) {
            assertNotNull("icon of tab " + i, tabs.getTabAt(i).getIcon());
        }
        // Selection is checked in both directions, from tab to pager and from pager to tab.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof OtherServiceFragment);
    }

    @Test
    public void leavingTheTopUpPageLetsItsViewsGo() {
        List<WeakReference<View>> views = new ArrayList<>();
        // Weak references leave the views free to be collected, and visiting every page makes sure
        // all four page views exist first.
        views.add(new WeakReference<>(main.findViewById(R.id.tabs)));
        List<Class<? extends Fragment>> pages = Arrays.asList(PromoFragment.class, ProPlanFragment2.class, ProPlanFragment.class, OtherServiceFragment.class);
        for (int i = 0; i < pages.size(); i++) {
            views.add(new WeakReference<>(page(i, pages.get(i)).getView()));
        }
        // The test's own reference to the pager is dropped, since it would otherwise keep the
        // pager and its pages' views reachable.
        pager = null;
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_app, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // System.gc is only a request, and the assertions rely on it collecting the weakly held
        // views once the suggested-apps page has replaced top-up.
        System.gc();

        for (WeakReference<View> view : views) {
            // Every view, tabs included, must be gone, so anything that still holds one, such as a
            // listener or a static field, fails the test.
            assertNull(view.get());
        }
    }

    @Test
    public void dailyPromosOpenTheirDetail() {
        // The promo page is the first pager item, so it exists after startMain without being
        // selected.
        Intent detail = tap(Phone.fragment(main, PromoFragment.class), 0, "*777*7000*156778#");

        assertEquals("เน็ต 512 Kbps / 32 บาท", detail.getStringExtra("pro_name"));
        assertEquals("32", detail.getStringExtra("pro_price"));
        assertEquals("1 วัน", detail.getStringExtra("pro_duration"));
        assertNotNull(detail.getStringExtra("pro_detail"));
        // startMain set the store code to null, yet the getter returns 156778, so getStoreCode
        // supplies that default when none is set.
        assertEquals("156778", MyApplication.Companion.getStoreCode());
        assertTrue(screenLogged("Pro1DayeScreen"));
    }

    @Test
    public void sevenDayPlansOpenTheirDetail() {
        ProPlanFragment2 page = page(1, ProPlanFragment2.class);
        ListView list = page.getView().findViewById(R.id.listView);
        // The seven-day rows are not fixed by the test. Their values are read from the list, and
        // only the shape of the code is checked, for example *777*<digits>*156778#.
        Product first = (Product) list.getItemAtPosition(0);

        Intent detail = tap(page, 0, first.getCode());

        assertTrue(first.getCode().matches("\\*777\\*\\d+\\*156778#"));
        assertEquals(first.getName(), detail.getStringExtra("pro_name"));
        assertEquals(first.getPrice(), detail.getStringExtra("pro_price"));
        assertTrue(screenLogged("Pro7DayeScreen"));
    }

    @Test
    public void thirtyAndNinetyDayPlansOpenTheirDetail() {
        Intent detail = tap(page(2, ProPlanFragment.class), 0, "*777*7153*156778#");

        assertEquals("เน็ต 1 Mbps / 350 บาท", detail.getStringExtra("pro_name"));
        assertEquals("350", detail.getStringExtra("pro_price"));
        assertEquals("30 วัน", detail.getStringExtra("pro_duration"));
        assertTrue(screenLogged("Pro30DayeScreen"));
    }

    @Test
    public void aStoreCodeFromTheConsoleGoesIntoTheDialCodes() {
        MyApplication.Companion.setStoreCode("424242");

        // The dial code uses the store code current when the page is shown, so row 1 becomes
        // *777*7383*424242# instead of ending in 156778.
        tap(page(2, ProPlanFragment.class), 1, "*777*7383*424242#");
    }

    @Test
    public void noCampaignImageCollapsesTheBanner() {
        ImageView banner = Phone.fragment(main, PromoFragment.class).getView().findViewById(R.id.banner);

        // startMain leaves the campaign image empty, which collapses the banner to zero height and
        // leaves it without a click listener.
        assertEquals(0, banner.getLayoutParams().height);
        assertTrue(!banner.hasOnClickListeners());
    }

    @Test
    public void aCampaignBannerOpensTheCampaign() {
        MyApplication.Companion.setCampaignImage("images.example/campaign.png");
        MyApplication.Companion.setCampaignUrl("promo.example/sale");
        ImageView banner = page(2, ProPlanFragment.class).getView().findViewById(R.id.banner);

        assertTrue(banner.getLayoutParams().height > 0);
        banner.performClick();
        Intent campaign = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, campaign.getAction());
        assertEquals("https://promo.example/sale", campaign.getDataString());
    }
}
