/*
 * Fills item_pro_layout rows from a Product list, writing name, code and shortDetail into three
 * text views. It applies the shared application typeface to those three and to txt_reg, whose text
 * it leaves as the layout defines it. The list is also handed to ArrayAdapter, so positions line
 * up with the superclass count.
 */
package com.selrarix.pronetais.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.selrarix.pronetais.MyApplication
import com.selrarix.pronetais.R
import com.selrarix.pronetais.model.Product

class ProListAdapter : ArrayAdapter<Product> {

    private val context: Context
    private val products: List<Product>
    private val inflater: LayoutInflater


    constructor(context: Context, textViewResourceId: Int, products: List<Product>)
            : super(context, textViewResourceId, products) {
        this.context = context
        this.products = products
        this.inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup):
            View {

        // A fresh row is inflated on every call, with the parent's layout params but not attached
        // to it.
        val item = inflater.inflate(
                R.layout.item_pro_layout, parent, false)

        val txtTitle = item.findViewById<TextView>(R.id.txt_title)
        val txtCode = item.findViewById<TextView>(R.id.txt_code)
        val txtSubdetail = item.findViewById<TextView>(R.id.txt_subdetail)
        val txt_reg = item.findViewById<TextView>(R.id.txt_reg)

        txtTitle.text = products[position].name
        txtTitle.typeface = MyApplication.typeface
        txtCode.text = products[position].code
        txtCode.typeface = MyApplication.typeface
        txtSubdetail.text = products[position].shortDetail
        txtSubdetail.typeface = MyApplication.typeface

        // Only the exact empty string collapses the subdetail view to zero height. A detail of " "
        // keeps the normal height.
        if (products[position].shortDetail == "") {
            txtSubdetail.height = 0
        }
        txt_reg.typeface = MyApplication.typeface

        return item
    }

}
