/*
 * Builds the launcher screen from assets/songs.json: one parsed song list feeds a horizontal
 * guessing pager that snaps to one song per page and a vertical practise list, and the about
 * button starts AboutActivity. The activity is the guessing adapter's answer listener. Each answer
 * raises the stored answer count in PreferenceUtils, and a right answer also raises the right
 * count. Every page is then rebound to show the new counts, and the pager moves one song on. Both
 * counts live in preferences, so they outlast the activity.
 */
package com.solvotor.shortvideo.greathit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.solvotor.shortvideo.greathit.activity.AboutActivity
import com.solvotor.shortvideo.greathit.adapter.PractiseAdapter
import com.solvotor.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.xmiles.tool.utils.PreferenceUtils

import org.json.JSONArray

/** 启动页：猜歌页、练习列表和关于入口 */
class MainActivity : Activity(), SongGuessingPageAdapter.AnswerListener {
    private val guessingAdapter = SongGuessingPageAdapter()
    private val practiseAdapter = PractiseAdapter()
    private lateinit var guessingList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Parsing runs on the main thread before any view is set up, and a missing asset or
        // malformed JSON throws out of onCreate.
        val songs = loadSongs()

        guessingList = findViewById<RecyclerView>(R.id.rv_guessing)!!
        guessingList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(guessingList)
        guessingAdapter.setListener(this)
        guessingAdapter.appendItems(songs)
        guessingList.adapter = guessingAdapter

        val practiseList = findViewById<RecyclerView>(R.id.rv_practise)!!
        practiseList.layoutManager = LinearLayoutManager(this)
        practiseList.addItemDecoration(SpaceItemDecoration())
        practiseAdapter.appendItems(songs)
        practiseList.adapter = practiseAdapter

        findViewById<View>(R.id.btn_about)!!.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    // 从练习页返回时刷新已完成状态
    override fun onResume() {
        super.onResume()
        practiseAdapter.notifyDataSetChanged()
    }

    private fun loadSongs(): List<VideoBean> {
        // The whole asset is read as one text. getInt and getString throw JSONException on a
        // missing key, so every song needs all six fields.
        val songs = JSONArray(assets.open("songs.json").bufferedReader().use { it.readText() })
        return (0 until songs.length()).map { i ->
            val song = songs.getJSONObject(i)
            VideoBean(
                song.getInt("id"), song.getString("title"), song.getString("songValue"),
                song.getString("sourceUrl"), song.getString("options"), song.getString("answer")
            )
        }
    }

    override fun onCorrectAnswer(position: Int) {
        // The right count is written before countAnswer rebinds the pages, so the rebound pages
        // read it: a first right answer takes both counts from 0 to 1.
        PreferenceUtils.putInt("key_greathit_answer_right_num", PreferenceUtils.getInt("key_greathit_answer_right_num", 0) + 1)
        countAnswer(position)
    }

    override fun onWrongAnswer(position: Int) {
        countAnswer(position)
    }

    // 记一次作答，并翻到下一页，各页显示新的题号和猜对数
    private fun countAnswer(position: Int) {
        PreferenceUtils.putInt("key_greathit_answer_num", PreferenceUtils.getInt("key_greathit_answer_num", 0) + 1)
        guessingAdapter.notifyDataSetChanged()
        guessingList.scrollToPosition(position + 1)
    }
}
