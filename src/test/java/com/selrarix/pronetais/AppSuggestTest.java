/*
 * Checks the suggested-apps page reached from the navigation drawer. Against the local server it
 * lists two apps, shows the loading placeholder as each icon, opens the store page for a tapped
 * app and logs the click. When the server cannot be reached, the list stays empty. Both tests open
 * the page through openSuggestedApps, which keeps running the main looper until the list view and
 * its adapter have appeared.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSuggestTest {
    /** Opens the suggested apps from the drawer and waits for the list to be filled. */
    private ListView openSuggestedApps(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_app, 0);
        // A one-element array lets the lambda hand the found view back, since a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        // The list view alone is not enough, because it can exist before its adapter is set.
        // waitUntil fails with an AssertionError after ten seconds.
        Phone.waitUntil(() -> (list[0] = main.findViewById(R.id.listView_app)) != null && list[0].getAdapter() != null);
        return list[0];
    }

    @Test
    public void listsTheServersAisAppsAndOpensTheirStorePage() throws Exception {
        // Starting the server first also points the pronetais.server property at its address.
        Phone.server();
        MainActivity main = Phone.startMain();
        ListView list = openSuggestedApps(main);

        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("เช็คยอด AIS", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("ดูยอดเงินและแพ็กเกจ", ((TextView) row.findViewById(R.id.txt_detail)).getText().toString());
        ImageView icon = row.findViewById(R.id.img_app);
        // The row is built directly from the adapter, so the check sees the placeholder resource
        // the icon is created with.
        assertEquals(R.drawable.loading, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("เติมเงิน AIS", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_title)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.example.checkais", store.getDataString());
        assertTrue(Phone.logged("click_suggestion", "action", "com.example.checkais"));

        // With checkActivities on, an intent that no activity resolves is refused. The second tap
        // therefore covers a device without a store app: it must start nothing and must not let an
        // exception escape the click.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(row, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedFetchLeavesTheListEmpty() throws Exception {
        String server = Phone.server().address();
        // Points requests at a loopback address where nothing is expected to answer, so the fetch
        // fails. The finally block restores the shared server address for later tests in the same
        // process.
        System.setProperty("pronetais.server", "http://127.0.0.1:1");
        try {
            assertEquals(0, openSuggestedApps(Phone.startMain()).getCount());
        } finally {
            System.setProperty("pronetais.server", server);
        }
    }
}
