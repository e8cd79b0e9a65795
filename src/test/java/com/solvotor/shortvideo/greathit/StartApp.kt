/*
 * Finds the launcher activity through the package manager's launch intent, so the run follows the
 * manifest, and builds it through resume with that intent. The decor view is then walked
 * depth-first for visible, non-empty texts. It is also drawn into an ARGB bitmap and written as a
 * PNG at full quality. NATIVE graphics mode lets the draw produce real pixels.
 */
package com.solvotor.shortvideo.greathit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on its host, Robolectric (not a test; the default test run leaves it out): launches
 * the manifest's launcher activity, prints the texts on the screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<out Activity>
        val root = Robolectric.buildActivity(screen, launch).setup().get().window.decorView
        printTexts(root)
        // createBitmap throws on a zero size, so this relies on setup having laid out the decor
        // view.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws
        // FileNotFoundException if the target folder does not exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
