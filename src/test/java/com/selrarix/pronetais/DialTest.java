/*
 * Checks two confirm-and-dial flows: a plan's register dialog on DetailActivity, and the confirm
 * dialog of the first item on the fourth main page. Confirming with CALL_PHONE granted starts
 * ACTION_CALL on a tel: URI. Without it, ACTION_DIAL starts whether or not a rationale would be
 * shown. Cancelling starts nothing, and the dialog is closed after both confirm and cancel.
 * openPlan builds the detail screen from intent extras, and serviceDialog hands back the hosting
 * activity, because the dial intent is recorded on that activity rather than on the dialog.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrarix.pronetais.plans.OtherServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DetailActivity openPlan() {
        Intent plan = new Intent(app, DetailActivity.class)
                .putExtra("pro_name", "เน็ต 1 GB / 199 บาท")
                .putExtra("pro_detail", "อินเตอร์เน็ต 1 GB")
                .putExtra("pro_price", "199")
                .putExtra("pro_code", "*777*984*156778#")
                .putExtra("pro_duration", "30 วัน");
        // The analytics handle is set and the recorded events cleared before the activity is
        // built. The detail screen logs its screen view during setup, and events left by earlier
        // tests would otherwise satisfy Phone.logged.
        MyApplication.analytics = FirebaseAnalytics.getInstance(app);
        FirebaseAnalytics.logged.clear();
        return Robolectric.buildActivity(DetailActivity.class, plan).setup().get();
    }

    /** Opens the plan's register dialog. */
    private Dialog register(DetailActivity detail) {
        detail.findViewById(R.id.btn_regis).performClick();
        // This relies on the click showing its dialog synchronously, since getLatestDialog returns
        // whichever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the confirm dialog of the first other service, "*121#". */
    private Dialog serviceDialog(Activity[] host) {
        MainActivity main = Phone.startMain();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = Phone.fragment(main, OtherServiceFragment.class).getView().findViewById(R.id.listView);
        // performItemClick only passes the row view on to the listener, so a row is built through
        // the adapter; position 0 is the first service.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The started intent is recorded on the activity that called startActivity, so the caller
        // needs main in order to read getNextStartedActivity.
        host[0] = main;
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void otherServiceConfirmDialsTheCode() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity[] host = new Activity[1];
        Dialog dialog = serviceDialog(host);

        assertEquals("เช็คยอดเงิน", text(dialog, R.id.txt_head_dilog));
        assertEquals("ยืนยันโทรออก\n*121#", text(dialog, R.id.text));
        dialog.findViewById(R.id.share_button).performClick();

        Intent call = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // In the URI string the '#' is percent-encoded as %23, while getSchemeSpecificPart decodes
        // it back, giving the dialed code *121#.
        assertEquals("tel:*121%23", call.getDataString());
        assertEquals("*121#", call.getData().getSchemeSpecificPart());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherServiceWithoutCallPermissionOpensTheDialer() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        // Both rationale values must lead to the dialer. Each pass builds a fresh main screen and
        // dialog, so no intent is carried over from the previous pass.
        for (boolean rationale : new boolean[] {false, true}) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, rationale);
            Activity[] host = new Activity[1];
            serviceDialog(host).findViewById(R.id.share_button).performClick();

            Intent dial = shadowOf(host[0]).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:*121%23", dial.getDataString());
        }
    }

    @Test
    public void otherServiceCancelDialsNothing() {
        Activity[] host = new Activity[1];
        Dialog dialog = serviceDialog(host);
        dialog.findViewById(R.id.cancle_button).performClick();

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(host[0]).getNextStartedActivity());
    }

    @Test
    public void planDetailShowsThePlanWithVat() {
        DetailActivity detail = openPlan();

        assertEquals("เน็ต 1 GB / 199 บาท", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("อินเตอร์เน็ต 1 GB", ((TextView) detail.findViewById(R.id.txt_fulldetail)).getText().toString());
        // The VAT figure is derived from the price extra: 199 × 1.07 = 212.93.
        assertEquals("ราคา : 199 (รวม VAT 212.93)", ((TextView) detail.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("ระยะเวลา : 30 วัน", ((TextView) detail.findViewById(R.id.txt_date)).getText().toString());
        // The screen view is logged by setup alone, before any click.
        assertTrue(Phone.logged(FirebaseAnalytics.Event.SCREEN_VIEW, FirebaseAnalytics.Param.SCREEN_NAME, "DetailScreen"));
    }

    @Test
    public void planRegisterConfirmDialsThePlanCode() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        DetailActivity detail = openPlan();
        Dialog dialog = register(detail);

        assertTrue(text(dialog, R.id.text).startsWith("ยืนยันสมัคร\n\"เน็ต 1 GB / 199 บาท\"\n"));
        dialog.findViewById(R.id.share_button).performClick();

        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*777*984*156778%23", call.getDataString());
        assertFalse(dialog.isShowing());
        // The event name joins a fixed prefix and the plan code. With a null key, Phone.logged
        // matches the name whatever the parameters.
        assertTrue(Phone.logged("click_reg*777*984*156778#", null, null));
    }

    @Test
    public void planRegisterWithoutCallPermissionOpensTheDialer() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        for (boolean rationale : new boolean[] {false, true}) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, rationale);
            // openPlan runs inside the loop so each rationale case gets a new activity and a
            // cleared event log.
            DetailActivity detail = openPlan();
            register(detail).findViewById(R.id.share_button).performClick();

            Intent dial = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:*777*984*156778%23", dial.getDataString());
        }
    }

    @Test
    public void planRegisterCancelDialsNothing() {
        DetailActivity detail = openPlan();
        Dialog dialog = register(detail);
        dialog.findViewById(R.id.cancle_button).performClick();

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
