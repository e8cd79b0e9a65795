/*
 * Checks MainActivity's guessing pager and its counts under Robolectric; the tests expect
 * songs.json to hold three songs. Every test starts from an empty SPUtils store, which
 * PreferenceUtils shares, so the answer and right counts begin at 0. page idles the main looper so
 * pending scrolls and rebinds are laid out before the holder is looked up. Reading a drawable's
 * createdFromResId tells which resource a view shows. The Thread.sleep calls wait out the
 * one-second gap the adapter keeps between choices.
 */
package com.solvotor.shortvideo.greathit

import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.solvotor.shortvideo.greathit.activity.AboutActivity
import com.solvotor.shortvideo.greathit.adapter.SongGuessingPageAdapter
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class GuessingTest {
    private lateinit var main: MainActivity
    private lateinit var pages: RecyclerView
    private lateinit var adapter: SongGuessingPageAdapter

    @Before
    fun start() {
        SPUtils.getInstance().clear()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        pages = main.findViewById(R.id.rv_guessing)
        adapter = pages.adapter as SongGuessingPageAdapter
    }

    private fun page(position: Int): SongGuessingPageAdapter.viewHolder {
        shadowOf(Looper.getMainLooper()).idle()
        // findViewHolderForAdapterPosition gives null for a page that is not laid out, and the
        // cast then throws. The tests therefore reach a page by answering or scrolling first.
        return pages.findViewHolderForAdapterPosition(position) as SongGuessingPageAdapter.viewHolder
    }

    private fun stored(key: String) = PreferenceUtils.getInt(key, 0)

    private fun background(view: View) = shadowOf(view.background).createdFromResId

    @Test
    fun launcherShowsGuessingPagesPractiseListAndAbout() {
        val first = page(0)
        assertEquals("晚风里的灯", first.firstAnswerView.text)
        assertEquals("清晨的列车", first.secondAnswerView.text)
        assertEquals("1", first.questionNumView.text)
        assertEquals("猜对数:0", first.rightNumView.text)
        assertEquals(3, main.findViewById<RecyclerView>(R.id.rv_practise).adapter!!.itemCount)

        main.findViewById<View>(R.id.btn_about).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun answersAreMarkedCountedAndTheNextPageShowsTheNewCounts() {
        val first = page(0)
        first.firstAnswerView.performClick()
        assertEquals(R.drawable.shape_bg_item_right, background(first.firstAnswerView))
        assertEquals(View.VISIBLE, first.firstCorrectIcon.visibility)
        assertEquals(Color.WHITE, first.firstAnswerView.currentTextColor)
        assertEquals(1, stored("key_greathit_answer_num"))
        assertEquals(1, stored("key_greathit_answer_right_num"))

        // Answering page 0 scrolled the pager here and rebound all pages, so page 1 shows question
        // 2 and one right answer.
        val second = page(1)
        assertEquals("雨后的操场", second.firstAnswerView.text)
        assertEquals("2", second.questionNumView.text)
        assertEquals("猜对数:1", second.rightNumView.text)
        Thread.sleep(1100)
        second.firstAnswerView.performClick()
        assertEquals(R.drawable.shape_bg_item_wrong, background(second.firstAnswerView))
        assertEquals(View.GONE, second.firstCorrectIcon.visibility)
        assertEquals(2, stored("key_greathit_answer_num"))
        assertEquals(1, stored("key_greathit_answer_right_num"))
        // a page scrolled back to is bound again and shows the choice it holds
        pages.scrollToPosition(1)
        assertEquals(R.drawable.shape_bg_item_wrong, background(page(1).firstAnswerView))
    }

    @Test
    fun aPageTakesOneChoiceAndChoicesKeepOneSecondApart() {
        page(0).firstAnswerView.performClick()
        // This click comes at once after page 0's answer, inside the one-second gap, so it is
        // dropped and the song stays unanswered (0).
        page(1).secondAnswerView.performClick()
        assertEquals(0, adapter.getVideoBean(1).isAnswer())

        Thread.sleep(1100)
        pages.scrollToPosition(0)
        // Page 0 already holds choice 1, so a second choice there is ignored and the answer count
        // stays 1.
        page(0).secondAnswerView.performClick()
        assertEquals(1, adapter.getVideoBean(0).isAnswer())
        assertEquals(1, stored("key_greathit_answer_num"))

        pages.scrollToPosition(1)
        // Page 1's second option is the right one: its choice becomes 2 and the right count goes
        // from 1 to 2.
        page(1).secondAnswerView.performClick()
        assertEquals(2, adapter.getVideoBean(1).isAnswer())
        assertEquals(2, stored("key_greathit_answer_right_num"))
    }

    @Test
    fun atOneHundredAnswersItToastsAndTheListenerIsNotTold() {
        // At 100 answers the click still marks the choice, but the adapter toasts instead of
        // telling MainActivity, so neither count moves.
        PreferenceUtils.putInt("key_greathit_answer_num", 100)
        val first = page(0)
        first.firstAnswerView.performClick()
        assertEquals("题目已答完", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.shape_bg_item_right, background(first.firstAnswerView))
        assertEquals(100, stored("key_greathit_answer_num"))
        assertEquals(0, stored("key_greathit_answer_right_num"))
    }

    @Test
    fun theCdPlaysAndStopsTheSong() {
        // Robolectric's media player needs media info registered for a source before that source
        // is set. MediaInfo(1000, 0) gives a 1000 ms track that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(adapter.getVideoBean(0).sourceUrl), ShadowMediaPlayer.MediaInfo(1000, 0)
        )
        val cd = page(0).cdImage
        cd.performClick()
        assertEquals(R.mipmap.img_cd_play, shadowOf(cd.drawable).createdFromResId)
        cd.performClick()
        assertEquals(R.mipmap.img_cd_pause, shadowOf(cd.drawable).createdFromResId)
        assertFalse(adapter.getVideoBean(0).isPlay)

        cd.performClick()
        assertTrue(adapter.getVideoBean(0).isPlay)
        // Advancing the clock by the track's 1000 ms runs the completion listener, which resets
        // the icon and isPlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(R.mipmap.img_cd_pause, shadowOf(cd.drawable).createdFromResId)
        assertFalse(adapter.getVideoBean(0).isPlay)
    }
}
