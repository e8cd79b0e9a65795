/*
 * Checks the practise list on the launcher and the PractiseAct screen it opens, under Robolectric.
 * @Before empties the SPUtils store and registers 1000 ms media info for each song's audio source
 * before MainActivity is built, because Robolectric's player needs that info before a source is
 * set. practise clicks a row's button and builds PractiseAct from the intent that click started,
 * so the activity gets the same extras the app sends. shownResId reads an ImageView's drawable or
 * any other view's background.
 */
package com.solvotor.shortvideo.greathit

import android.content.res.Resources
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.solvotor.shortvideo.greathit.activity.PractiseAct
import com.solvotor.shortvideo.greathit.adapter.PractiseAdapter
import com.xmiles.tool.utils.PreferenceUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PractiseTest {
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var list: RecyclerView

    @Before
    fun start() {
        SPUtils.getInstance().clear()
        // The ids 1 to 3 must match the songs' sourceUrl values, or setting the data source fails.
        for (id in 1..3) {
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("https://example.com/songs/$id.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0)
            )
        }
        // main is kept as a controller so a test can pause and resume MainActivity.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        list = main.get().findViewById(R.id.rv_practise)
    }

    private fun row(position: Int): PractiseAdapter.viewHolder {
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position) as PractiseAdapter.viewHolder
    }

    private fun practise(position: Int): PractiseAct {
        row(position).goNextView.performClick()
        return Robolectric.buildActivity(PractiseAct::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
    }

    private fun View.shownResId() = shadowOf(if (this is ImageView) drawable else background).createdFromResId

    @Test
    fun listRowsAreNumberedSpacedAndOpenPractice() {
        assertEquals("1", row(0).numView.text)
        assertEquals("纸飞机", row(1).titleView.text)
        assertEquals("去完成", row(1).goNextView.text)
        assertEquals(R.drawable.shape_b284fc_crn18, row(1).goNextView.shownResId())
        // 20 dp in pixels, rounded half up: at density 1 that is 20.5, truncated to 20. The list
        // is expected to leave this gap above the first row and between rows.
        val space = (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        assertEquals(space, row(0).itemView.top)
        assertEquals(row(0).itemView.bottom + space, row(1).itemView.top)

        row(1).goNextView.performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(PractiseAct::class.java.name, intent.component!!.className)
        // The intent carries the row's index and the whole song list, all three songs, as a
        // Serializable ArrayList.
        assertEquals(1, intent.getIntExtra("position", 0))
        assertEquals(3, (intent.getSerializableExtra("bean") as ArrayList<*>).size)
    }

    @Test
    fun practiceShowsTitleScrollableLyricsAndLearnedState() {
        val act = practise(1)
        assertEquals("纸飞机", act.findViewById<TextView>(R.id.title_text).text)
        val lyrics = act.findViewById<TextView>(R.id.lyrics_text)
        assertTrue(lyrics.text.startsWith("折一只纸飞机\n"))
        // ScrollingMovementMethod lets long lyrics scroll inside the text view.
        assertTrue(lyrics.movementMethod is ScrollingMovementMethod)
        assertEquals("已学会", act.findViewById<TextView>(R.id.learned_button).text)
        assertEquals(R.drawable.shape_b284fc_crn28, act.findViewById<View>(R.id.learned_button).shownResId())
    }

    @Test
    fun playStopsAndTheEndOfTheTrackResetsTheIcon() {
        val play = practise(0).findViewById<ImageView>(R.id.play_button)
        play.performClick()
        assertEquals(R.mipmap.img_cd_play, play.shownResId())
        play.performClick()
        assertEquals(R.mipmap.img_cd_pause, play.shownResId())

        play.performClick()
        // Running the clock past the 1000 ms track fires completion, which puts the pause icon
        // back; the next click starts the song again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(R.mipmap.img_cd_pause, play.shownResId())
        play.performClick()
        assertEquals(R.mipmap.img_cd_play, play.shownResId())
    }

    @Test
    fun nextStopsTheSongAndMovesOnUntilTheLastOne() {
        val act = practise(1)
        val play = act.findViewById<ImageView>(R.id.play_button)
        // The song is playing when next is clicked; next stops it, shows the pause icon and moves
        // to index 2.
        play.performClick()
        act.findViewById<View>(R.id.next_button).performClick()
        assertEquals(R.mipmap.img_cd_pause, play.shownResId())
        assertEquals("海边的信", act.findViewById<TextView>(R.id.title_text).text)

        // Index 2 is the last of three songs, so next only toasts and the title stays.
        act.findViewById<View>(R.id.next_button).performClick()
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())
        assertEquals("海边的信", act.findViewById<TextView>(R.id.title_text).text)
    }

    @Test
    fun learnedMarksTheSongOnceAndTheListShowsItDone() {
        val act = practise(0)
        act.findViewById<View>(R.id.learned_button).performClick()
        assertTrue(act.isFinishing)
        assertEquals(1, PreferenceUtils.getInt("key_greathit_practise_answer_num", 0))
        // Pausing and resuming runs MainActivity.onResume, which rebinds the list so row 0 reads
        // done.
        main.pause().resume()
        assertEquals("已完成", row(0).goNextView.text)
        assertEquals(R.drawable.shape_e7d8ff_crn18, row(0).goNextView.shownResId())

        val again = practise(0)
        val learned = again.findViewById<TextView>(R.id.learned_button)
        assertEquals("已完成", learned.text)
        // A learned song refuses a second mark: it toasts, stays open and the practise count stays
        // 1.
        learned.performClick()
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
        assertEquals(1, PreferenceUtils.getInt("key_greathit_practise_answer_num", 0))
        again.findViewById<View>(R.id.back_button).performClick()
        assertTrue(again.isFinishing)
    }
}
