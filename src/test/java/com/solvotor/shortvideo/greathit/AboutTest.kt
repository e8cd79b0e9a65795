/*
 * Drives AboutActivity under Robolectric. The fields build the activity, and JUnit makes a new
 * instance per test, so each test gets a fresh activity; @Before then empties the SPUtils store.
 * Clicks go through tap, which idles the main looper so posted work such as toasts has run before
 * the asserts. The tests cover the version text and back button, the agreement and privacy rows,
 * the nine-tap device info with its copy to the clipboard, and a tap on empty info.
 */
package com.solvotor.shortvideo.greathit

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.solvotor.shortvideo.greathit.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val controller = Robolectric.buildActivity(AboutActivity::class.java).setup()
    private val about = controller.get()
    private val appName = about.findViewById<View>(R.id.about_app_name)
    private val info = about.findViewById<TextView>(R.id.app_info)
    private val clipboard = about.getSystemService(ClipboardManager::class.java)

    @Before
    fun clearStore() {
        // This runs after the field initializers, so the activity already exists. A value put
        // later, as in the device-info test, is seen only because the activity reads it at tap
        // time.
        SPUtils.getInstance().clear()
    }

    // blankj's toasts carry their own view
    private fun toasts() = shadowOf(about.application).shownToasts.map {
        it.view!!.findViewById<TextView>(android.R.id.message).text.toString()
    }

    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheVersionTakesNewIntentsAndBackCloses() {
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.about_app_version).text)
        controller.newIntent(Intent(Intent.ACTION_VIEW))
        tap(about.findViewById(R.id.about_back))
        assertTrue(about.isFinishing)
    }

    @Test
    fun agreementAndPrivacyRowsOpenTheirPages() {
        tap(about.findViewById(R.id.about_proto))
        assertEquals("about:agreement", shadowOf(about).nextStartedActivity.dataString)
        tap(about.findViewById(R.id.about_privacy))
        assertEquals("about:privacy", shadowOf(about).nextStartedActivity.dataString)
    }

    @Test
    fun theNinthTapOnTheNameShowsDeviceInfoThatCopies() {
        SPUtils.getInstance().put("activity_channel", "spring")
        // Taps one to four show no toast, taps five to eight count down 3, 2, 1, 0, and the ninth
        // shows the info.
        repeat(4) { tap(appName) }
        assertEquals(0, ShadowToast.shownToastCount())
        repeat(4) { tap(appName) }
        assertEquals((3 downTo 0).map { "还有${it}展示设备信息" }, toasts())
        assertEquals(View.GONE, info.visibility)

        tap(appName)
        assertEquals(View.VISIBLE, info.visibility)
        val deviceId = Settings.Secure.getString(about.contentResolver, Settings.Secure.ANDROID_ID)
        assertEquals("渠道：10001===10000 活动渠道：spring 设备:$deviceId sdk版本:stand-in ", info.text.toString())

        tap(info)
        assertEquals(info.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toasts().last())
    }

    @Test
    fun emptyInfoCopiesNothing() {
        tap(info)
        assertFalse(clipboard.hasPrimaryClip())
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
