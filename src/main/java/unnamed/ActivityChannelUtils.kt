/*
 * Reads activity_channel from blankj's default SPUtils store, giving an empty string when it was
 * never saved.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** The channel of the campaign that brought the user, as stored in preferences under activity_channel. */
object ActivityChannelUtils {
    fun getActivityChannel(): String = SPUtils.getInstance().getString("activity_channel", "")
}
