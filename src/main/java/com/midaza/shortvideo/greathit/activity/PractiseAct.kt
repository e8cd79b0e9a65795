/*
 * Runs a practise screen for one song in a list. createBinding takes the list and start position
 * from the intent extras, initView shows the title, lyrics and learned state of the current entry,
 * and initData wires the buttons. The play button toggles AudioPlayer, and next stops playback and
 * redraws for the following entry. The learned button stores a per-song flag in PrefsUtils, bumps
 * a total counter and closes the screen.
 */
package com.midaza.shortvideo.greathit.activity

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater

import com.xmiles.tool.base.activity.AbstractActivity
import com.xmiles.tool.utils.PrefsUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.databinding.ActivityPractiseBinding
import com.xm.ark.base.utils.toast.ToastUtils

import unnamed.AudioPlayer

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {
    private var videoList = arrayListOf<VideoBean>()
    private var currentIndex = 0
    private var isPlaying = false

    override fun initData() {
        bindClickListeners()
    }

    /**
     * Indexes videoList at currentIndex, so it relies on createBinding having read the extras; an
     * empty list or an out-of-range position throws here. The next button also calls it again to
     * redraw.
     */
    override fun initView() {
        binding.lyricsText.movementMethod = ScrollingMovementMethod.getInstance()

        binding.titleText.text = videoList[currentIndex].title
        binding.lyricsText.text = videoList[currentIndex].songValue
        // The flag key is the prefix plus the song id, e.g. id 12 gives key_is_learn_song12.
        if (PrefsUtils.getBoolean("key_is_learn_song" + videoList[currentIndex].id, false)) { //已经学会该歌曲
            binding.learnedButton.text = "已完成"
            binding.learnedButton.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        } else {
            binding.learnedButton.text = "已学会"
            binding.learnedButton.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        if (intent != null) {
            videoList = intent.getSerializableExtra("bean") as ArrayList<VideoBean>
            currentIndex = intent.getIntExtra("position", 0)
        }

        return ActivityPractiseBinding.inflate(inflater)
    }


    /**
     * Stops and releases the shared AudioPlayer when the screen is destroyed, the same two calls
     * the play button's stop branch makes.
     */
    override fun onDestroy() {
        super.onDestroy()
        AudioPlayer.stop()
        AudioPlayer.release()
    }

    fun bindClickListeners() {
        binding.playButton.setOnClickListener {
            // isPlaying tracks the toggle; the play image is shown while audio plays and the pause
            // image while it is stopped.
            if (isPlaying) {
                isPlaying = false
                binding.playButton.setImageResource(R.mipmap.img_cd_pause)
                AudioPlayer.stop()
                AudioPlayer.release()
            } else {
                isPlaying = true
                binding.playButton.setImageResource(R.mipmap.img_cd_play)
                AudioPlayer.play(
                    videoList[currentIndex].sourceUrl,
                    {
                        binding.playButton.setImageResource(R.mipmap.img_cd_pause)
                        isPlaying = false
                        AudioPlayer.release()
                    },
                    true
                )
            }
        }

        binding.nextButton.setOnClickListener {
            // currentIndex is already the last entry, e.g. index 4 of a 5-item list.
            if (currentIndex >= videoList.size - 1) {
                ToastUtils.showSingleToast(this, "当前已是最大练习题数")
            } else {
                AudioPlayer.stop()
                AudioPlayer.release()
                isPlaying = false
                currentIndex++
                binding.playButton.setImageResource(R.mipmap.img_cd_pause)
                initView()
            }
        }

        binding.learnedButton.setOnClickListener {
            if (PrefsUtils.getBoolean("key_is_learn_song" + videoList[currentIndex].id, false)) {
                ToastUtils.showSingleToast(this, "您已学会该歌曲")
            } else {
                // Reached only once per song, since the flag set next blocks this branch on later
                // taps.
                PrefsUtils.putInt(
                    "key_greathit_practise_answer_num",
                    PrefsUtils.getInt("key_greathit_practise_answer_num", 0) + 1
                )
                PrefsUtils.putBoolean("key_is_learn_song" + videoList[currentIndex].id, true)
                finish()
            }

        }

        binding.backButton.setOnClickListener {
            finish()
        }
    }
}
