package cn.evdelin.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.evdelin.main.net.c.HttpConstant
import com.evdelin.common.App
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start, not a test: Robolectric is the app's host here. It runs the Application and the
 * launcher activity from the manifest, with the app's server address pointed at the HTTP
 * replacement (system property start.baseUrl) before the Application starts, then prints the texts
 * the screen shows and writes the screen as a PNG (start.png). README's start command runs it; the
 * test command does not.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = StartHost.Host::class)
class StartHost {

    /** The host's part: the server address stored as a device keeps it, before the app's own start. */
    class Host : App() {
        override fun onCreate() {
            // Both steps come before super.onCreate, so the Application's own start already sees
            // the replacement's address.
            MMKV.initialize(this)
            HttpConstant.changeWebUrl(3, System.getProperty("start.baseUrl", "http://127.0.0.1:8090/"))
            super.onCreate()
        }
    }

    @Test
    fun start() {
        val app = App.app
        // Fails with a NullPointerException when the manifest names no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible, so the window is laid out and
        // has a size.
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // the screen's own delays (the consent dialog comes after 100 ms)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val screen = activity.window.decorView
        println("screen: " + activity.javaClass.name)
        shownTexts(screen).forEach { println(it) }
        val png = File(System.getProperty("start.png", "start.png"))
        // createBitmap throws on a zero width or height, so the screen must be laid out first.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: " + png.absolutePath)
    }

    /**
     * Depth first in child order; a hidden view hides its whole subtree, and blank texts are
     * dropped.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartHost::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // Exit status 1 on any failure, so the start command can tell whether the screen came
            // up.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
