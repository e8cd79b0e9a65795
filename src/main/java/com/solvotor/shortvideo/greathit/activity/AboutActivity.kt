/*
 * Shows an about screen whose version label and click handlers are set up right after the layout
 * is inflated. Each handler does its action and then reports the click to the analytics helper.
 * Views are read through findCachedView, which keeps findViewById results in viewCache. Repeated
 * taps on the app name count clickCountdown down to zero; later taps reveal app_info filled with
 * channel, device and SDK details, and tapping that text copies it to the clipboard.
 */
package com.solvotor.shortvideo.greathit.activity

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.support.functions.FunctionEntrance
import com.solvotor.shortvideo.greathit.R
import com.xmiles.tool.utils.ClipboardUtils

import unnamed.ActivityChannelUtils
import unnamed.ChannelUtils
import unnamed.DeviceInfoUtils

class AboutActivity : Activity() {
    /**
     * Keyed by view id; only found views are stored, so an id missing from the layout is searched
     * again on every call.
     */
    var viewCache: MutableMap<Int, View?> = LinkedHashMap()

    // 点击应用名称的剩余次数，归零后展示设备信息
    private var clickCountdown = 8

    @SensorsDataInstrumented
    private fun onBackClick(activity: AboutActivity, view: View) {
        activity.finish()
        // The click is still reported after finish(), because finish only asks for the activity to
        // close.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAppInfoClick(activity: AboutActivity, view: View) {
        // copyText gets null here if the layout has no app_info, and it then does nothing.
        activity.copyText(activity.findCachedView(R.id.app_info) as TextView?)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPrivacyClick(activity: AboutActivity, view: View) {
        FunctionEntrance.launchPolicyPage(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAgreementClick(activity: AboutActivity, view: View) {
        FunctionEntrance.launchAgreementPage(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun copyText(view: TextView?) {
        // A null view or empty text copies nothing and shows no toast.
        if (view == null || TextUtils.isEmpty(view.getText())) {
            return
        }
        ClipboardUtils.copy(this, view.getText().toString())
        ToastUtils.showShort("复制成功")
    }

    @SensorsDataInstrumented
    private fun onAppNameClick(activity: AboutActivity, view: View) {
        // Starting from 8, taps one to eight lower the count to 0, and taps five to eight (counts
        // 3, 2, 1, 0) show a toast; the ninth and later taps take this branch and rewrite the info
        // each time.
        if (activity.clickCountdown == 0) {
            (activity.findCachedView(R.id.app_info) as TextView).visibility = View.VISIBLE
            // The ad service is fetched on every reveal only to read its SDK version name.
            val adService: IModuleSceneAdService = ModuleService.getService(IModuleSceneAdService::class.java)
            (activity.findCachedView(R.id.app_info) as TextView).text = String.format(
                "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s "
                , ChannelUtils.getChannel(activity),
                ChannelUtils.getOriginChannel(activity), ActivityChannelUtils.getActivityChannel(),
                DeviceInfoUtils.getDeviceId(activity),adService.sdkVersionName
            )
        } else {
            // The count is lowered only in this branch, so it stops at 0 and never goes negative.
            activity.clickCountdown--
            if (activity.clickCountdown <= 3) {
                // The toast shows the count after lowering it, so the last one reads 0.
                ToastUtils.showShort(String.format("还有%s展示设备信息", activity.clickCountdown))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun showVersion() {
        (this.findCachedView(R.id.about_app_version) as TextView).text =
            String.format("Version %s", AppUtils.getAppVersionName())
        // Binding relies on the layout already being set, since every lookup is cast to a non-null
        // view type.
        this.bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before showVersion; before the layout is set, lookups return null and the
        // non-null casts there would fail.
        this.setContentView(R.layout.activity_about)
        this.showVersion()
    }

    fun bindClickListeners() {
        (this.findCachedView(R.id.about_back) as ImageView).setOnClickListener { view ->
            onBackClick(
                this,
                view
            )
        }
        (this.findCachedView(R.id.about_proto) as LinearLayout).setOnClickListener { view ->
            onAgreementClick(
                this,
                view
            )
        }
        (this.findCachedView(R.id.about_privacy) as LinearLayout).setOnClickListener { view ->
            onPrivacyClick(
                this,
                view
            )
        }
        (this.findCachedView(R.id.about_app_name) as TextView).setOnClickListener { view ->
            onAppNameClick(
                this,
                view
            )
        }
        (this.findCachedView(R.id.app_info) as TextView).setOnClickListener { view ->
            onAppInfoClick(
                this,
                view
            )
        }
    }

    /**
     * Returns the cached view for the id, or looks it up and caches it; a failed lookup returns
     * null and is not cached.
     */
    fun findCachedView(id: Int): View? {
        var view = this.viewCache.get(id)
        if (view == null) {
            view = this.findViewById<View>(id)
            if (view == null) {
                return null
            }

            this.viewCache.put(id, view)
        }

        return view
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is passed to the push tracking helper after the platform has handled it.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
