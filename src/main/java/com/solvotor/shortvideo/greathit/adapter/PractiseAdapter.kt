/*
 * Shows a numbered list of VideoBean rows, each with a title and one button. The button's label
 * and background come from a boolean in PreferenceUtils, stored under "key_is_learn_song" plus the
 * item id. Rows are only added through appendItems. Tapping a button opens PractiseAct with the
 * whole list and the tapped position.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.activity.PractiseAct
import com.xmiles.tool.utils.PreferenceUtils

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {

    /**
     * Items are only ever appended here, so existing items keep their positions.
     */
    private val videoBeans = ArrayList<VideoBean>()

    override fun getItemCount(): Int  = videoBeans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.practise_adapter_item, parent, false)
        return viewHolder(view)
    }

    fun appendItems(beans: List<VideoBean>) {
        val oldSize = videoBeans.size
        videoBeans.addAll(beans)
        // Example: with 3 items, appending 2 reports an insert at index 3 with count 2, so the
        // existing rows are not rebound.
        notifyItemRangeInserted(oldSize, beans.size)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The flag is read on every bind, so a value saved elsewhere shows up once this row is
        // bound again.
        if (PreferenceUtils.getBoolean("key_is_learn_song" + videoBeans[position].id, false)) {
            holder.goNextView.text = "已完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)

        } else {
            holder.goNextView.text = "去完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }


        holder.goNextView.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            // The whole list is sent, so the opened screen can pick the item by the position
            // extra.
            intent.putExtra("bean",videoBeans)
            intent.putExtra("position",position)
            holder.itemView.context.startActivity(intent)
        }
        holder.titleView.text = videoBeans[position].title
        // Numbers start at 1, so position 0 shows "1".
        holder.numView.text = (position + 1).toString()
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goNextView = itemView.findViewById<TextView>(R.id.tv_go_next)
        val titleView = itemView.findViewById<TextView>(R.id.tv_title)
        val numView = itemView.findViewById<TextView>(R.id.tv_num)
    }
}
