/*
 * Returns the ANDROID_ID secure setting, read through the context's content resolver.
 */
package unnamed

import android.content.Context
import android.provider.Settings

object DeviceInfoUtils {
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
