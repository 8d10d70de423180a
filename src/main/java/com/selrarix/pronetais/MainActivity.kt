/*
 * Hosts the main screen. onCreate locks the orientation from R.bool.portrait_only, and that same
 * flag chooses setupDrawer or setupNavWithoutDrawer. Both setups set up the toolbar, check the
 * first navigation item and put TopupFragment into flContent. Navigation choices swap the fragment
 * in flContent or open the store page. The options menu starts a share or opens a web link.
 * onCreate also assigns MyApplication.analytics, which DetailActivity later uses, and onResume and
 * onPause switch the app-events logger on and off.
 */
package com.selrarix.pronetais

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.appevents.AppEventsLogger
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent
import com.selrarix.pronetais.plans.AppSuggestFragment
import com.selrarix.pronetais.plans.TopupFragment
import com.selrarix.pronetais.rating.AppRater

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Both this and callbackManager are created anew on every share, so each share registers a
     * fresh callback.
     */
    private var shareDialog: ShareDialog? = null
    private var callbackManager: CallbackManager? = null
    /**
     * Assigned by either setup method; onNavigationItemSelected changes its title through a safe
     * call.
     */
    private var toolbar: Toolbar? = null

    /**
     * Same flow as setupDrawer but with no DrawerLayout or toggle. Item 0 is checked to match the
     * TopupFragment placed below. If reflection fails, fragment stays null, the `!!` throws, and
     * the catch leaves flContent empty.
     */
    private fun setupNavWithoutDrawer() {
        toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val toolbar_title = findViewById(R.id.toolbar_title) as TextView
        toolbar_title.typeface = MyApplication.typeface
        val nv = findViewById(R.id.nav_view) as NavigationView
        nv.setNavigationItemSelectedListener(this)
        val menuItem = nv.menu.getItem(0)
        menuItem.isChecked = true
        var fragment: Fragment? = null
        val fragmentClass: Class<*>
        fragmentClass = TopupFragment::class.java
        try {
            fragment = fragmentClass.newInstance() as Fragment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Insert the fragment by replacing any existing fragment
        val fragmentManager = supportFragmentManager
        try {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.flContent, fragment!!)
                    .commit()
        } catch (e: NullPointerException) {

        }
    }


    fun setupDrawer() {
        toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val toolbar_title = findViewById(R.id.toolbar_title) as TextView
        toolbar_title.typeface = MyApplication.typeface
        val drawerLayout = findViewById(R.id.drawer_layout) as DrawerLayout
        // The toggle ties opening and closing the drawer to the toolbar's navigation button.
        // syncState matches its icon to the drawer's current state, and the next line then swaps
        // in a custom menu icon.
        val drawerToggle = ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.setDrawerListener(drawerToggle)
        drawerToggle.syncState()
        toolbar?.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        // Set up the navigation drawer.
        val nv = findViewById(R.id.nav_view) as NavigationView
        nv.setNavigationItemSelectedListener(this)
        val menuItem = nv.menu.getItem(0)
        menuItem.isChecked = true
        var fragment: Fragment? = null
        val fragmentClass: Class<*>
        fragmentClass = TopupFragment::class.java
        try {
            fragment = fragmentClass.newInstance() as Fragment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Insert the fragment by replacing any existing fragment
        val fragmentManager = supportFragmentManager
        try {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.flContent, fragment!!)
                    .commit()
        } catch (e: NullPointerException) {

        }
    }


    /**
     * The click is logged before the check, so it counts even when the share dialog cannot show
     * link content and nothing else happens.
     */
    fun shareOnFacebook() {
        logEvent("click_share", "")
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        shareDialog?.registerCallback(callbackManager, FacebookShareCallback())

        if (ShareDialog.canShow(ShareLinkContent::class.java)) {

            val content = ShareLinkContent.Builder()
                    .setContentTitle(getString(R.string.facebook_share_title))
                    .setContentDescription(getString(R.string.facebook_share_detail))
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.selrarix.pronetais"))
                    .build()
            shareDialog?.show(content)
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean { // Handle navigation view item clicks here.
        val id = menuItem.itemId
        var fragmentClass: Class<*>

        // Each fragment choice also sets the toolbar title so it names the current section.
        if (id == R.id.nav_topup) {
            fragmentClass = TopupFragment::class.java
            toolbar?.title = getString(R.string.app_name)
        } else if (id == R.id.nav_app) {
            fragmentClass = AppSuggestFragment::class.java
            toolbar?.title = "แอพแนะนำ"
        } else if (id == R.id.nav_rate) {
            // The market: Uri needs a store app to handle it; with none installed,
            // ActivityNotFoundException shows a toast instead.
            try {
                logEvent("menu_click_rate", "")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selrarix.pronetais")))
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(this@MainActivity, resources.getString(R.string.googlenotfound), Toast.LENGTH_SHORT).show()
            }

            // Returns before the fragment swap, so rating leaves the current fragment and checked
            // item in place.
            return true
        } else {
            fragmentClass = androidx.fragment.app.FragmentActivity::class.java

        }

        var fragment: Fragment? = null
        // Reflection needs a public no-argument constructor. On failure fragment stays null, and
        // the replace below throws and is caught, leaving the old fragment showing.
        try {
            fragment = fragmentClass.newInstance() as Fragment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Insert the fragment by replacing any existing fragment
        try {
            val fragmentManager = supportFragmentManager
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.flContent, fragment!!)
                    .commit()
        } catch (e: NullPointerException) {

        }

        // Close the navigation drawer

        try {
            val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
            // The safe call skips closing when no drawer_layout is found, which keeps this path
            // usable for the layout without a drawer.
            drawer?.closeDrawer(Gravity.START)
        } catch (e: NullPointerException) {
        }

        // Returning true marks the chosen item as selected in the NavigationView.
        return true
    }


    /**
     * Sends the user to the home screen as a new task instead of calling super, so this activity
     * is not finished by Back.
     */
    public override fun onBackPressed() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike DetailActivity, the orientation is requested even when the device already matches
        // it.
        requestedOrientation = if (resources.getBoolean(R.bool.portrait_only)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setContentView(R.layout.activity_main)
        if (resources.getBoolean(R.bool.portrait_only)) {
            setupDrawer()
        } else {
            setupNavWithoutDrawer()
        }


        AppRater.maybeShow(this)
        // Assigned after the navigation is set up; screens that read MyApplication.analytics
        // before this point get null.
        MyApplication.analytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_facebook) {
            shareOnFacebook()
        } else if (item.itemId == R.id.action_line) {
            val url = if (MyApplication.lineUrl != null && MyApplication.lineUrl != "") "https://" + MyApplication.lineUrl else "https://line.example/contact"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }


        // Every item, handled or not, still goes to super, and its result is what is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with activateApp in onResume so the logger only counts time while this screen is
        // in the foreground.
        AppEventsLogger.deactivateApp(this)
    }

    override fun onResume() {
        super.onResume()
        AppEventsLogger.activateApp(this)
    }

    companion object {

        fun setRated(rated: Boolean) {
            handleRated(rated)
        }

        private fun handleRated(rated: Boolean) {}
    }

}
