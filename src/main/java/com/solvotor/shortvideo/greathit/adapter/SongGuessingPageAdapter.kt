/*
 * Runs a two-choice song quiz with one page per VideoBean. Each page splits the item's options
 * into two answer buttons and has a CD image that starts or stops AudioPlayer on the item's
 * sourceUrl. Each page also shows two counters that are read from PreferenceUtils and never
 * written here. A tap on an answer stores choice 1 or 2 on the bean and colours the chosen button
 * by matching its text against the answer. It then reports the result to AnswerListener while the
 * stored answer count is below 100. Binding redraws everything from the bean's stored choice, so a
 * reused holder shows the right state, and one lastClickTime throttles answer taps across all
 * pages.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xm.ark.base.utils.toast.ToastUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.xmiles.tool.utils.PreferenceUtils

import unnamed.AudioPlayer

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {

    private val videoBeans = ArrayList<VideoBean>()

    /**
     * This is optional: when it is unset, results are still drawn but not reported.
     */
    private var listener : AnswerListener? = null

    // 最近一次点击答案的时间，用于防止快速重复点击
    private var lastClickTime: Long = 0

    /**
     * This is a read-only view of the same backing list, so it reflects later appends.
     */
    val videoList: List<VideoBean> get() = videoBeans

    fun setListener(listener: AnswerListener) {
        this.listener = listener
    }

    /**
     * Each callback gets the adapter position of the answered item. It only fires while the stored
     * answer count is below 100.
     */
    interface AnswerListener {
        fun onCorrectAnswer(position: Int)
        fun onWrongAnswer(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.song_guessing_page_item, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int  = videoBeans.size

    fun appendItems(list : List<VideoBean>){
        val oldSize = videoBeans.size
        videoBeans.addAll(list)
        notifyItemRangeInserted(oldSize,list.size)
    }

    /**
     * An index outside the list throws.
     */
    fun getVideoBean(position: Int): VideoBean {
        return videoBeans[position]
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Splits on both commas and semicolons. For example, "a;b,c" gives three parts, and only
        // the first two are shown. With fewer than two parts, the buttons keep whatever text the
        // reused holder last had.
        val arr = videoBeans[position].options.split(",",";")
        if (arr.size >= 2){
            holder.firstAnswerView.text = arr[0]
            holder.secondAnswerView.text = arr[1]
        }
        // The icon always starts as paused when a page is bound.
        holder.cdImage.setImageResource(R.mipmap.img_cd_pause)

        holder.rightNumView.text ="猜对数:"+ PreferenceUtils.getInt("key_greathit_answer_right_num",0).toString()
        // The question number is the stored count plus one: a count of 4 shows 5.
        holder.questionNumView.text = (PreferenceUtils.getInt("key_greathit_answer_num",0) + 1).toString()
        // A choice of 0 means unanswered, 1 means the first option and 2 means the second. Each
        // branch sets every view it touches, so nothing is left over from a reused holder.
        if (videoBeans[position].isAnswer() == 1){
            holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
            // Whether a choice is correct depends only on an exact text match between the shown
            // option and answer.
            if (holder.firstAnswerView.text == videoBeans[position].answer ){
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
            }else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }else if(videoBeans[position].isAnswer() == 2){
            holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswerView.text == videoBeans[position].answer ){
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
            }else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }else{
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectIcon.visibility = View.GONE
            holder.secondCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        // Whether to play or stop depends on the bean's isPlay flag, not on the icon. When
        // playback ends, the callback restores the icon, clears the flag and releases the player.
        holder.cdImage.setOnClickListener {
            if (!videoBeans[position].isPlay){
                holder.cdImage.setImageResource(R.mipmap.img_cd_play)
                videoBeans[position].isPlay = true
                //开始播放
                AudioPlayer.play(videoBeans[position].sourceUrl, {
                    holder.cdImage.setImageResource(R.mipmap.img_cd_pause)
                    videoBeans[position].isPlay = false
                    AudioPlayer.release()
                }, true)
            }else{
                //停止播放
                AudioPlayer.stop()
                holder.cdImage.setImageResource(R.mipmap.img_cd_pause)
                videoBeans[position].isPlay = false
            }
        }

        holder.firstAnswerView.setOnClickListener {
            // Both conditions must hold: at least 1000 ms since the last accepted answer tap on
            // any page, and this item still unanswered. For example, after an accepted tap at 5000
            // ms, a tap at 5600 ms on another page is ignored, while one at 6000 ms is accepted.
            if ((System.currentTimeMillis()-lastClickTime) >= 1000L &&
                videoBeans[position].isAnswer() == 0) {
                lastClickTime = System.currentTimeMillis()
                // At 100 or more only the toast is added: the choice is still stored and drawn,
                // but the listener is skipped.
                if (PreferenceUtils.getInt("key_greathit_answer_num",0) >= 100) {
                    ToastUtils.showSingleToast(holder.itemView.context,"题目已答完")
                }
                // The choice is stored before drawing, so a later rebind takes the same branch
                // above and shows the same state.
                videoBeans[position].setAnswer(1)
                holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
                if (holder.firstAnswerView.text == videoBeans[position].answer ){
                    holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.firstCorrectIcon.visibility = View.VISIBLE
                    if (PreferenceUtils.getInt("key_greathit_answer_num",0) < 100) {
                        listener?.onCorrectAnswer(position)
                    }
                }else {
                    holder.firstCorrectIcon.visibility = View.GONE
                    holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                    if (PreferenceUtils.getInt("key_greathit_answer_num",0) < 100) {
                        listener?.onWrongAnswer(position)
                    }
                }
                // Resets the other option so that only the chosen button is highlighted.
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }
        }

        // Mirrors the first button's handler, storing choice 2 and resetting the first button.
        holder.secondAnswerView.setOnClickListener {
            if ((System.currentTimeMillis()-lastClickTime) >= 1000L && videoBeans[position].isAnswer() == 0) {
                lastClickTime = System.currentTimeMillis()
                if (PreferenceUtils.getInt("key_greathit_answer_num",0) >= 100) {
                    ToastUtils.showSingleToast(holder.itemView.context,"题目已答完")
                }
                videoBeans[position].setAnswer(2)
                holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
                if (holder.secondAnswerView.text == videoBeans[position].answer ){
                    holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.secondCorrectIcon.visibility = View.VISIBLE
                    if (PreferenceUtils.getInt("key_greathit_answer_num",0) < 100) {
                        listener?.onCorrectAnswer(position)
                    }
                }else {
                    holder.secondCorrectIcon.visibility = View.GONE
                    holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                    if (PreferenceUtils.getInt("key_greathit_answer_num",0) < 100) {
                        listener?.onWrongAnswer(position)
                    }
                }
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }
        }
    }

    /**
     * Each view lookup runs once per holder, and rebinding reuses the results.
     */
    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstAnswerView = itemView.findViewById<TextView>(R.id.tv_answer_first)
        val secondAnswerView = itemView.findViewById<TextView>(R.id.tv_answer_second)
        val questionNumView = itemView.findViewById<TextView>(R.id.tv_question_num)
        val rightNumView = itemView.findViewById<TextView>(R.id.tv_right_num)
        val firstCorrectIcon = itemView.findViewById<ImageView>(R.id.iv_correct_first)
        val secondCorrectIcon = itemView.findViewById<ImageView>(R.id.iv_correct_second)
        val cdImage = itemView.findViewById<ImageView>(R.id.iv_cd_img)
    }
}
