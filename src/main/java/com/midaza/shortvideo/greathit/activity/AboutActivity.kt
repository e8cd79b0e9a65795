/*
 * Shows the about screen: the version text, back, agreement and privacy links, and a hidden info
 * panel. onCreate sets the layout, then showVersion fills in the version and calls
 * bindClickListeners. Every view lookup goes through getCachedView, which memoizes findViewById
 * results. Tapping the app name counts down a shared counter; once it reaches zero, the next tap
 * fills app_info with channel, device id and ad SDK version, and tapping that panel copies its
 * text.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.xmiles.tool.utils.ClipboardUtils
import com.solvotor.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.support.functions.FunctionEntrance

import unnamed.ActivityChannelUtils
import unnamed.ChannelUtils
import unnamed.DeviceInfoUtils

class AboutActivity : Activity() {
    val viewIdCache = mutableMapOf<Int, View>()

    // 只缓存已找到的视图
    private fun getCachedView(id: Int): View? {
        // Null results are not stored, so an id absent from the layout is looked up again on every
        // call.
        var view = viewIdCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewIdCache[id] = view
            }
        }
        return view
    }

    /**
     * Taps left on the app name before the info panel shows.
     */
    private var countdown = 8 //调试版设备信息

    private fun copyText(textView: TextView?) {
        textView?.apply {
            if (!TextUtils.isEmpty(text)) {
                // Empty text is skipped, so the toast appears only when something was copied.
                ClipboardUtils.copy(this@AboutActivity, text.toString())
                ToastUtils.showShort("复制成功")
            }
        }
    }

    fun showVersion() {
        (getCachedView(R.id.about_app_version) as TextView).text = String.format("Version %s", AppUtils.getAppVersionName())
        bindClickListeners()
    }

    fun bindClickListeners() {
        (getCachedView(R.id.about_back) as ImageView).setOnClickListener {
            finish()
        }
        (getCachedView(R.id.about_proto) as LinearLayout).setOnClickListener {
            FunctionEntrance.launchAgreementPage(this)
        }
        (getCachedView(R.id.about_privacy) as LinearLayout).setOnClickListener {
            FunctionEntrance.launchPolicyPage(this)
        }
        (getCachedView(R.id.about_app_name) as TextView).setOnClickListener {
            // Starting from 8, taps one to eight count down to 0, with toasts at 3, 2, 1 and 0;
            // the ninth tap shows the panel, and later taps refresh it.
            if (countdown == 0) {
                (getCachedView(R.id.app_info) as TextView).visibility = View.VISIBLE
                val adService = ModuleService.getService(IModuleSceneAdService::class.java)
                (getCachedView(R.id.app_info) as TextView).text =
                    String.format(
                        "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                        ChannelUtils.getChannel(this),
                        ChannelUtils.getOriginChannel(this),
                        ActivityChannelUtils.getActivityChannel(),
                        DeviceInfoUtils.getDeviceId(this),
                        adService.getSDKVersionName()
                    )
            } else {
                countdown--
                if (countdown <= 3) {
                    ToastUtils.showShort(String.format("还有%s展示设备信息", countdown))
                }
            }
        }
        (getCachedView(R.id.app_info) as TextView).setOnClickListener {
            copyText(getCachedView(R.id.app_info) as TextView?)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Must follow setContentView: the casts in showVersion and bindClickListeners throw if a
        // lookup returns null.
        showVersion()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
