/*
 * Runs a practice screen for one song at a time from a list of VideoBean passed in the launching
 * intent. createBinding takes the list and the start index from the intent extras, initView shows
 * title, lyrics and the learned state for currentIndex, and initData binds the click handlers.
 * Playback goes through the shared AudioPlayer, and isPlaying decides whether a tap on the play
 * button starts or stops it. Moving to the next song, closing the screen and onDestroy all stop
 * and release the player. The learned state is stored per song id in preferences, with a total
 * count raised once for each song newly marked.
 */
package com.solvotor.shortvideo.greathit.activity

import android.media.MediaPlayer
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xm.ark.base.utils.toast.ToastUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.databinding.ActivityPractiseBinding
import com.xmiles.tool.base.activity.AbstractActivity
import com.xmiles.tool.utils.PrefsUtils

import unnamed.AudioPlayer

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {
    var viewCache: MutableMap<Int?, View?>? = null
    /**
     * Filled from the "bean" extra; every handler reads the entry at currentIndex and assumes it
     * is non-null.
     */
    private var videoList: ArrayList<VideoBean?>? = null
    /**
     * Starts at the "position" extra; onNextClick only raises it and keeps it below the list size.
     */
    private var currentIndex = 0
    /**
     * True only between a play tap and the next stop, callback or move to the next song.
     */
    private var isPlaying = false


    init {
        this.viewCache = LinkedHashMap<Int?, View?>()
        this.videoList = ArrayList()
    }

    @SensorsDataInstrumented
    private fun onNextClick(activity: PractiseAct, view: View?) {
        // With 5 songs, indices 0 to 3 move forward; at index 4 the toast says the last exercise
        // has been reached.
        if (activity.currentIndex < activity.videoList!!.size - 1) {
            // Playback is stopped and released before the index changes, so audio from the old
            // song does not continue over the new one.
            AudioPlayer.stop()
            AudioPlayer.release()
            activity.isPlaying = false
            activity.currentIndex += 1
            activity.binding.playButton.setImageResource(R.mipmap.img_cd_pause)
            // Rerunning initView redraws the title, lyrics and learned button for the new index.
            activity.initView()
        } else {
            ToastUtils.showSingleToast(activity, "当前已是最大练习题数")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPlayClick(activity: PractiseAct, view: View?) {
        if (activity.isPlaying) {
            activity.isPlaying = false
            // img_cd_pause is the idle icon and img_cd_play is shown while playing.
            activity.binding.playButton.setImageResource(R.mipmap.img_cd_pause)
            AudioPlayer.stop()
            AudioPlayer.release()
        } else {
            activity.isPlaying = true
            activity.binding.playButton.setImageResource(R.mipmap.img_cd_play)
            // The lambda is the callback given to AudioPlayer; whenever it runs, onPlayerPrepared
            // resets the button and state.
            AudioPlayer.play(
                activity.videoList!!.get(activity.currentIndex)!!.sourceUrl,
                { mediaPlayer: MediaPlayer? ->
                    this.onPlayerPrepared(
                        activity,
                        mediaPlayer
                    )
                }, true
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Resetting isPlaying here means the next tap goes back to the play branch and starts the song
     * again.
     */
    private fun onPlayerPrepared(activity: PractiseAct, player: MediaPlayer?) {
        activity.binding.playButton.setImageResource(R.mipmap.img_cd_pause)
        activity.isPlaying = false
        AudioPlayer.release()
    }

    @SensorsDataInstrumented
    private fun onBackClick(activity: PractiseAct, view: View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onLearnedClick(activity: PractiseAct, view: View?) {
        // The key is the prefix plus the song id, so each song has its own flag; a song already
        // learned only shows a toast.
        if (PrefsUtils.getBoolean("key_is_learn_song" + activity.videoList!!.get(activity.currentIndex)!!.id, false)) {
            ToastUtils.showSingleToast(activity, "您已学会该歌曲")
        } else {
            // The total goes up once per song, because the flag set next sends later taps for the
            // same id to the toast branch.
            PrefsUtils.putInt(
                "key_greathit_practise_answer_num", PrefsUtils.getInt(
                    "key_greathit_practise_answer_num", 0
                ) + 1
            )
            PrefsUtils.putBoolean("key_is_learn_song" + activity.videoList!!.get(activity.currentIndex)!!.id, true)
            activity.finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun initData() {
        this.bindClickListeners()
    }

    protected override fun initView() {
        // Lets the lyrics text scroll by touch inside its own bounds.
        binding.lyricsText.setMovementMethod(ScrollingMovementMethod.getInstance())
        binding.titleText
            .setText(videoList!!.get(currentIndex)!!.title)
        binding.lyricsText
            .setText(videoList!!.get(currentIndex)!!.songValue)
        // The button text and background follow the stored flag, so they update when initView
        // reruns after moving to the next song.
        if (PrefsUtils.getBoolean("key_is_learn_song" + videoList!!.get(currentIndex)!!.id, false)) {
            binding.learnedButton.setText("已完成")
            binding.learnedButton.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        } else {
            binding.learnedButton.setText("已学会")
            binding.learnedButton.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }
    }

    fun bindClickListeners() {
        binding.playButton.setOnClickListener { v: View? ->
            this.onPlayClick(
                this,
                v
            )
        }
        binding.nextButton.setOnClickListener { v: View? ->
            this.onNextClick(
                this,
                v
            )
        }
        binding.learnedButton.setOnClickListener { v: View? ->
            this.onLearnedClick(
                this,
                v
            )
        }
        binding.backButton
            .setOnClickListener { v: View? -> this.onBackClick(this, v) }
    }

    protected override fun createBinding(inflater: LayoutInflater?): ActivityPractiseBinding {
        // The cast assumes "bean" holds an ArrayList of VideoBean; a missing "position" falls back
        // to index 0.
        if (intent != null) {
            videoList = intent.getSerializableExtra("bean") as ArrayList<VideoBean?>
            currentIndex = intent.getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(inflater!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared player is stopped and released so audio does not outlive the screen.
        AudioPlayer.stop()
        AudioPlayer.release()
    }
}
