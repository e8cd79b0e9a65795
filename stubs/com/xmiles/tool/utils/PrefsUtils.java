// Stub of the xmiles tool SDK: the same preference store as PreferenceUtils under its other name.
package com.xmiles.tool.utils;

public class PrefsUtils extends PreferenceUtils {
}
