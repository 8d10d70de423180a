/*
 * Checks the main screen's drawer and toolbar menu actions: switching between the suggested-apps
 * and top-up pages, rating in the store with a toast when no store exists, sharing the store link,
 * and opening the line address from the console or a fallback. @Before gives each test a fresh
 * main screen. choose opens the drawer and runs a menu item, then advances the looper and the
 * drawer's scrolling so the close animation and the page swap finish before any assertion.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selrarix.pronetais.plans.AppSuggestFragment;
import com.selrarix.pronetais.plans.TopupFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MainActivity main;
    private DrawerLayout drawer;

    @Before
    public void openMainScreen() {
        main = Phone.startMain();
        drawer = main.findViewById(R.id.drawer_layout);
    }

    private void choose(int item) {
        // The drawer is opened without animation so the item acts as if it were chosen from an
        // already open drawer.
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Forty frames of 20 ms advance 800 ms of looper time. Each frame's computeScroll moves
        // the drawer's close animation forward, so isDrawerOpen is false afterwards.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private Object page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    @Test
    public void drawerSwitchesBetweenSuggestedAppsAndTopUp() {
        choose(R.id.nav_app);
        assertTrue(page() instanceof AppSuggestFragment);
        assertEquals("แอพแนะนำ", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        choose(R.id.nav_topup);
        assertTrue(page() instanceof TopupFragment);
        ListView promos = main.findViewById(R.id.listView);
        // Finding the list is not enough: it must also be attached to the window and hold rows,
        // which shows the top-up page was rebuilt.
        assertTrue(promos != null && promos.isAttachedToWindow() && promos.getCount() > 0);
        assertEquals(main.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void rateOpensTheStorePage() {
        choose(R.id.nav_rate);

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.selrarix.pronetais", store.getDataString());
        // Rating starts the store intent but leaves the current page in place.
        assertTrue(page() instanceof TopupFragment);
    }

    @Test
    public void rateWithoutAStoreShowsAToast() {
        // With checkActivities on, the market intent resolves to no activity, so the
        // googlenotfound toast must appear in its place.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(R.id.nav_rate);

        assertEquals(main.getString(R.string.googlenotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLink() {
        shadowOf(main).clickMenuItem(R.id.action_facebook);

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.facebook_share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(main.getString(R.string.facebook_share_detail)));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.selrarix.pronetais"));
        // The share event's action parameter is expected to be the empty string.
        assertTrue(Phone.logged("click_share", "action", ""));
    }

    @Test
    public void lineOpensTheConsoleAddressOrTheFallback() {
        shadowOf(main).clickMenuItem(R.id.action_line);
        assertEquals("https://line.example/contact", shadowOf(main).getNextStartedActivity().getDataString());

        MyApplication.Companion.setLineUrl("line.example/ti/p/shop");
        shadowOf(main).clickMenuItem(R.id.action_line);
        assertEquals("https://line.example/ti/p/shop", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
