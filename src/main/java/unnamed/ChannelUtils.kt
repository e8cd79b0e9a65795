/*
 * Reads a meta-data value from the app's own manifest entry. A missing bundle or key gives null,
 * and a non-string value comes back as its toString text.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Channels from the manifest's meta-data CHANNEL and ORIGIN_CHANNEL. */
object ChannelUtils {
    fun getChannel(context: Context): String? = metaData(context, "CHANNEL")

    fun getOriginChannel(context: Context): String? = metaData(context, "ORIGIN_CHANNEL")

    private fun metaData(context: Context, key: String): String? = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
}
