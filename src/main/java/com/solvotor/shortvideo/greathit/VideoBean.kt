/*
 * Carries one song from songs.json together with per-run play and choice state. Being Serializable
 * lets the song list, state included, travel to the practise screen as an Intent extra.
 */
package com.solvotor.shortvideo.greathit

import java.io.Serializable

/**
 * One song: its lyrics (songValue), audio (sourceUrl), the two guessing options separated by ","
 * or ";" and the right option's text (answer).
 */
class VideoBean(
    val id: Int,
    val title: String,
    val songValue: String,
    val sourceUrl: String,
    val options: String,
    val answer: String
) : Serializable {
    var isPlay = false

    // 已选的选项：0 未作答，1 第一个，2 第二个
    private var chosen = 0

    fun isAnswer(): Int = chosen

    fun setAnswer(chosen: Int) {
        this.chosen = chosen
    }
}
