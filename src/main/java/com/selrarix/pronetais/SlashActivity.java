/*
 * Runs the splash screen, which sets up the shared state in MyApplication and then opens
 * MainActivity. onCreate fixes the orientation from a boolean resource and stores the analytics
 * and remote config handles. It then reads the config keys into MyApplication, starts a fetch
 * whose completion reads them again, and loads the font. When the device is online, it also starts
 * device registration. A second background task waits 700 ms, then opens MainActivity and closes
 * this screen, whether or not the fetch has finished. onResume logs a screen view each time the
 * screen is shown.
 */
package com.selrarix.pronetais;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.selrarix.pronetais.firebase.AnalyticsLoggerKt;
import com.selrarix.pronetais.connectivity.ConnectivityChecker;
import com.selrarix.pronetais.registration.DeviceRegistrar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Splash screen that loads the remote config, registers the device
 * and then opens the main screen.
 */
public final class SlashActivity extends Activity {

    /**
     * Holds the splash label so the shared font can be applied to it after the layout is set.
     */
    private TextView slashText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        try {
            Intent extras = this.getIntent();
            Bundle extraBundle = extras.getExtras();
            assert extraBundle != null;
            extraBundle.getInt("fragment");
        } catch (Exception e) {

        }

        // Check device orientation
        int orientation;
        // With portrait_only true and the device in landscape, portrait is requested; with it
        // false, landscape is requested. A request is made only when the current orientation
        // differs, and such a request may restart the activity and run onCreate again.
        orientation = getResources().getConfiguration().orientation;
        if (getResources().getBoolean(R.bool.portrait_only)) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // Stored before any logging, because onResume and other screens read the analytics handle
        // from MyApplication.
        MyApplication.Companion.setAnalytics(FirebaseAnalytics.getInstance(this));
        MyApplication.Companion.setRemoteConfig(FirebaseRemoteConfig.getInstance());
        FirebaseRemoteConfig remoteConfigTmp = MyApplication.Companion.getRemoteConfig();
        if (remoteConfigTmp != null) {
            remoteConfigTmp.setDefaultsAsync(R.xml.remote_config_defaults);
        }
        // These reads return whatever values are active now, which before any activation come from
        // the defaults, so the fields hold usable values before the fetch completes.
        MyApplication.Companion.setStoreCode(MyApplication.Companion.getRemoteConfig() != null
                ? MyApplication.Companion.getRemoteConfig().getString("store_code") : null);
        MyApplication.Companion.setLineUrl(MyApplication.Companion.getRemoteConfig() != null
                ? MyApplication.Companion.getRemoteConfig().getString("line_url") : null);
        MyApplication.Companion.setFacebookUrl(MyApplication.Companion.getRemoteConfig() != null
                ? MyApplication.Companion.getRemoteConfig().getString("facebook_url") : null);
        MyApplication.Companion.setCampaignImage(MyApplication.Companion.getRemoteConfig() != null
                ? MyApplication.Companion.getRemoteConfig().getString("campaign_image") : null);
        MyApplication.Companion.setCampaignUrl(MyApplication.Companion.getRemoteConfig() != null
                ? MyApplication.Companion.getRemoteConfig().getString("campaign_url") : null);

        // No options are set on the builder, so the library's default fetch timeout and minimum
        // fetch interval apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        if (MyApplication.Companion.getRemoteConfig() != null) {
            MyApplication.Companion.getRemoteConfig().setConfigSettingsAsync(configSettings);
        }
        // fetch() only downloads values; they take effect for getString() after activate() in the
        // listener below.
        Task<Void> task = MyApplication.Companion.getRemoteConfig().fetch();
        // The five keys are reread in every case; activate() runs only when the fetch succeeded.
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    FirebaseRemoteConfig remoteConfigTmp = MyApplication.Companion.getRemoteConfig();
                    if (remoteConfigTmp != null) {
                        remoteConfigTmp.activate();
                    }
                }
                MyApplication.Companion.setStoreCode(MyApplication.Companion.getRemoteConfig() != null
                        ? MyApplication.Companion.getRemoteConfig().getString("store_code") : null);
                MyApplication.Companion.setLineUrl(MyApplication.Companion.getRemoteConfig() != null
                        ? MyApplication.Companion.getRemoteConfig().getString("line_url") : null);
                MyApplication.Companion.setFacebookUrl(MyApplication.Companion.getRemoteConfig() != null
                        ? MyApplication.Companion.getRemoteConfig().getString("facebook_url") : null);
                MyApplication.Companion.setCampaignImage(MyApplication.Companion.getRemoteConfig() != null
                        ? MyApplication.Companion.getRemoteConfig().getString("campaign_image") : null);
                MyApplication.Companion.setCampaignUrl(MyApplication.Companion.getRemoteConfig() != null
                        ? MyApplication.Companion.getRemoteConfig().getString("campaign_url") : null);
            }
        });


        setContentView(com.selrarix.pronetais.R.layout.activity_slash);

        // Loaded once and kept in MyApplication so other screens can reuse the same Typeface
        // rather than creating it again.
        MyApplication.Companion.setTypeface(Typeface.createFromAsset(getAssets(),"font/Anakotmai-Medium.ttf"));

        slashText = findViewById(R.id.txt_slash);
        // The check guards against a layout that lacks this view.
        if (slashText != null) {
            slashText.setTypeface(MyApplication.Companion.getTypeface()); //change special font
        }


        ConnectivityChecker connectivityChecker = new ConnectivityChecker(this);
        // Registration needs the network, so it starts only when connected; a connect event is
        // logged in both cases.
        if (!connectivityChecker.isConnected()) {
            AnalyticsLoggerKt.logEvent("Connect_fail","");
        } else {
            // do registration logic here
            new RegistrationTask().execute();
            AnalyticsLoggerKt.logEvent("Connect_success", "");
        }

        // The launcher runs whether or not the device is online. Both tasks use execute(), which
        // by default runs tasks one at a time, so when online the 700 ms wait starts only after
        // registration and its 500 ms pause have ended.
        MainLauncherTask mainLauncherTask = new MainLauncherTask();
        mainLauncherTask.execute();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_slash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action, and any other item falls through to the
        // default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to this screen and logs a screen view with fixed names; nothing is
     * logged if the analytics handle is still null.
     */
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SlashScreen");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SlashActivity");
        if (MyApplication.Companion.getAnalytics() != null) {
            MyApplication.Companion.getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }


    }

    /**
     * Class handling Activity transition
     */
    private final class MainLauncherTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // Keeps the splash visible for at least 700 ms before MainActivity opens.
                Thread.sleep(700);
            } catch (InterruptedException e) {
                // Thread.interrupted() clears the interrupt flag, and the task goes on to open the
                // main screen early.
                Thread.interrupted();
            }
            return "np";
        }

        /**
         * Runs on the main thread. finish() removes the splash from the back stack, so pressing
         * Back in MainActivity does not return here.
         */
        protected void onPostExecute(String result) {
            Intent mainIntent = new Intent(SlashActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Registers the device with the notification server in the background.
     */
    private final class RegistrationTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // register() reads the content resolver, preferences and package manager through
                // this context.
                Context context = getBaseContext();
                DeviceRegistrar deviceRegistrar = new DeviceRegistrar(context);
                deviceRegistrar.register();
            } catch (Exception e) {
                Log.e("LoadError", "Slash");
            }

            try {
                // Adds a 500 ms pause after registration; because the tasks run in order, this
                // also delays the launcher.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.interrupted();
            }
            return "";
        }

        protected void onPostExecute(String result) {
        }
    }
}
