/*
 * Binds a list of strings to a RecyclerView, one row per string. Each holder looks up its TextView
 * once, and binding copies the string at the row's position into it.
 */
package com.sollavex.flightseurope

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ResultRecyclerAdapter(private var itemsList: MutableList<String>) :
    RecyclerView.Adapter<ResultRecyclerAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because the RecyclerView attaches rows itself, while passing
        // parent still applies its layout params.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.result_recycler_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentItem: String = itemsList[position]
        holder.itemTextView.text = currentItem
    }


    override fun getItemCount(): Int {
        return itemsList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemTextView: TextView = itemView.findViewById(R.id.itemTextView)

    }
}
