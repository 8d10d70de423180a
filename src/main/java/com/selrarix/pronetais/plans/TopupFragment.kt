/*
 * Builds a four-page tabbed screen. onCreateView inflates topup_main, attaches a TopupPagerAdapter
 * to the ViewPager and links the ViewPager and TabLayout both ways, so swiping selects the
 * matching tab and tapping a tab moves the pager. It then gives each existing tab an icon by
 * index. The adapter makes a new plan fragment for each page the pager asks for.
 */
package com.selrarix.pronetais.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selrarix.pronetais.MyApplication
import com.selrarix.pronetais.R
import com.google.android.material.tabs.TabLayout

class TopupFragment : Fragment() {

    private var adapter: TopupPagerAdapter? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.topup_main, container, false)

        try {

            // childFragmentManager makes the page fragments children of this fragment, so they
            // follow its lifecycle instead of the activity's.
            adapter = TopupPagerAdapter(childFragmentManager)

            val suggTxt = view.findViewById(R.id.sugg_txt) as TextView
            suggTxt.typeface = MyApplication.typeface


            viewPager = view.findViewById(R.id.container) as ViewPager
            viewPager?.adapter = adapter

            tabLayout = view.findViewById(R.id.tabs) as TabLayout
            // The first listener moves the tab indicator when pages change, and the second moves
            // the pager when a tab is picked. Together they keep both views on the same index.
            viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            tabLayout?.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))

            // A failed !! here ends setup early; the catch below swallows it and the view is still
            // returned.
            val tabCount = tabLayout!!.tabCount

            // No tabs are added in this code, so the loop covers only the tabs the layout already
            // holds. An index above 3 gets no icon, and every branch sets the same background
            // color.
            for (i in 0 until tabCount) {
                when (i) {
                    0 -> {
                        tabLayout?.getTabAt(i)?.setIcon(R.drawable.magnum)
                        tabLayout?.setBackgroundColor(resources.getColor(R.color.backgroundColor))
                    }
                    1 -> {
                        tabLayout?.getTabAt(i)?.setIcon(R.drawable.damacai)
                        tabLayout?.setBackgroundColor(resources.getColor(R.color.backgroundColor))
                    }
                    2 -> {
                        tabLayout?.getTabAt(i)?.setIcon(R.drawable.toto)
                        tabLayout?.setBackgroundColor(resources.getColor(R.color.backgroundColor))
                    }
                    3 -> {
                        tabLayout?.getTabAt(i)?.setIcon(R.drawable.sandakan)
                        tabLayout?.setBackgroundColor(resources.getColor(R.color.backgroundColor))
                    }
                }
            }

        } catch (e: KotlinNullPointerException) {

        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The pager calls getItem only for a position it has no fragment for yet and reuses the
     * fragment afterwards. A new instance per call is therefore expected.
     */
    inner class TopupPagerAdapter(fragmentActivity: FragmentManager?) : FragmentPagerAdapter(fragmentActivity!!) {
        private var currentFragment: Fragment? = null

        override fun getItem(i: Int): Fragment {

            when (i) {
                0 -> currentFragment = com.selrarix.pronetais.plans.PromoFragment()
                1 -> currentFragment = com.selrarix.pronetais.plans.ProPlanFragment2()
                2 -> currentFragment = com.selrarix.pronetais.plans.ProPlanFragment()
                3 -> currentFragment = com.selrarix.pronetais.plans.OtherServiceFragment()
                else -> currentFragment = com.selrarix.pronetais.plans.PromoFragment()
            }

            // currentFragment has just been assigned in every branch of the when above, so this !!
            // cannot fail.
            return currentFragment!!
        }

        override fun getCount(): Int {
            return 4
        }

    }


}
