/*
 * Checks app start-up from the manifest's launcher. The splash registers the device with the local
 * server, logs whether it connected, activates values fetched from the console file and moves on
 * to the main screen. That screen opens on the top-up page with four tabs. Offline, registration
 * is skipped but the main screen still follows. Further tests cover the back key and the
 * large-screen layout. @Before clears the recorded analytics events because they are static and
 * persist between tests in one process.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.selrarix.pronetais.plans.TopupFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void forget() {
        FirebaseAnalytics.logged.clear();
    }

    @Test
    public void launcherOpensTheTopUpPageWithFourTabs() throws Exception {
        MainActivity main = Phone.launch();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof TopupFragment);
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.container);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(tabs.getTabAt(0).isSelected());
        assertNotNull("the drawer toggle", ((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(0).isChecked());
        assertNotNull(MyApplication.typeface);
        // No console value is set in this launch, so this is the store code the app falls back to.
        assertEquals("156778", MyApplication.Companion.getStoreCode());
        assertTrue(Phone.logged("Connect_success", null, null));
        assertTrue(Phone.logged(FirebaseAnalytics.Event.SCREEN_VIEW, FirebaseAnalytics.Param.SCREEN_NAME, "SlashScreen"));
    }

    @Test
    public void splashRegistersTheDeviceWithTheServer() throws Exception {
        StandInServer server = Phone.server();
        // The server is started once and shared by every test, so earlier registrations are
        // cleared; the count of one then belongs to this launch alone.
        server.registrations.clear();
        Phone.launchSplash();

        assertEquals(1, server.registrations.size());
        Map<String, String> registration = server.registrations.get(0);
        // The registration must carry the same token FirebaseInstanceId returns, not any other
        // value.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("regId"));
        assertTrue(registration.containsKey("device_id"));
        assertEquals("true", registration.get("notiais"));
        assertEquals("1", registration.get("appversion"));
    }

    @Test
    public void offlineSplashSkipsRegistrationAndStillOpensTheMainScreen() throws Exception {
        StandInServer server = Phone.server();
        server.registrations.clear();
        Context app = RuntimeEnvironment.getApplication();
        // Every network that ConnectivityManager reports is marked disconnected, so whatever
        // connectivity check the splash makes sees no network.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        Intent next = Phone.launchSplash();

        // Even offline the splash starts MainActivity, and launchSplash has already required the
        // splash to be finishing.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Phone.logged("Connect_fail", null, null));
        assertFalse(Phone.logged("Connect_success", null, null));
        assertTrue(server.registrations.isEmpty());
    }

    @Test
    public void fetchedConsoleValuesAreActivatedAndReread() throws Exception {
        // A temporary properties file supplies the console values. The property is cleared in
        // finally so later launches read no file.
        File console = File.createTempFile("console", ".properties");
        Files.write(console.toPath(), "line_url=line.example/fetched\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("pronetais.remoteconfig", console.getPath());
        try {
            Phone.launchSplash();
        } finally {
            System.clearProperty("pronetais.remoteconfig");
        }
        // The fetched line_url is activated and read back into MyApplication. The store code,
        // absent from the file, keeps its default.
        assertEquals("line.example/fetched", MyApplication.lineUrl);
        assertEquals("156778", MyApplication.Companion.getStoreCode());
    }

    @Test
    public void backSendsTheUserHome() {
        MainActivity main = Phone.startMain();
        // Back starts the home screen instead of finishing, so the activity stays alive with
        // isFinishing false.
        main.onBackPressed();

        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreensGetTheNavigationWithoutAToggle() {
        MainActivity main = Phone.startMain();

        assertNull(((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof TopupFragment);
    }
}
