/*
 * Binds each AppItem into a newly inflated item_app_layout row. It sets the shared application
 * typeface on both text views and loads the icon through Picasso. The icon URL is the companion's
 * base path followed by the item's icon value. The constructor passes the same list to
 * ArrayAdapter, so the superclass count and getView's index refer to the same items.
 */
package com.selrarix.pronetais.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.selrarix.pronetais.MyApplication
import com.selrarix.pronetais.R
import com.selrarix.pronetais.model.AppItem
import com.squareup.picasso.Picasso

class AppListAdapter : ArrayAdapter<AppItem> {

    private val context: Context
    private val apps: List<AppItem>
    private val inflater: LayoutInflater

    constructor(context: Context, textViewResourceId: Int, apps: List<AppItem>)
            : super(context, textViewResourceId, apps) {
        this.context = context
        this.apps = apps
        // The inflater is fetched once here so every getView call reuses it.
        this.inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup):
            View {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the list.
        val item = inflater.inflate(
                R.layout.item_app_layout, parent, false)

        val txt_title = item.findViewById<View>(R.id.txt_title) as TextView
        val txt_detail = item.findViewById<View>(R.id.txt_detail) as TextView
        val img_app = item.findViewById<View>(R.id.img_app) as ImageView

        txt_title.typeface = MyApplication.typeface
        txt_detail.typeface = MyApplication.typeface

        txt_title.text = apps[position].name
        txt_detail.text = apps[position].detail

        // Plain concatenation with no separator added, so an icon of "a.png" loads imageBaseUrl
        // followed directly by "a.png".
        val picasso = Picasso.get().load(imageBaseUrl + apps[position].icon)
        // Picasso shows loading while the request runs and noimage if it fails. into() starts the
        // request, so it comes after both are set.
        picasso.placeholder(context.resources.getDrawable(R.drawable.loading))

        picasso.error(R.drawable.noimage)
        picasso.into(img_app)

        return item
    }

    companion object {

        private var imageBaseUrl = "https://images.example/img/"
    }
}
