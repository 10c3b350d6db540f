/*
 * Provides shared Robolectric plumbing for the tests: readying StandInServer and runtime
 * permissions, running the main looper, building activities from queued intents, and reading
 * screens as lists of shown texts or saving them as PNG files. prepare must come before app code
 * runs. Screens are read through texts, which screen extends to a dialog that is showing.
 */
package iot.everlong.bluesky

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** Test-side helpers: the stand-in server, granted permissions, and screens as texts and PNGs. */
object AppHost {

    /**
     * Read on every access, so it follows the application Robolectric creates for each test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun prepare() {
        StandInServer.ensureStarted()
        // Grants go to the shadow application, so permission checks made by app code pass without
        // prompts.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Runs main looper tasks due within millis of looper time; with 0, only those already due.
     */
    fun idle(millis: Long = 0) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Waits up to [millis] of real time, idling the main looper, until [done] holds. */
    fun waitFor(millis: Long = 5000, done: () -> Boolean): Boolean {
        // The deadline is wall-clock time, not looper time. Each round idles the looper, checks
        // the condition, then sleeps 20 ms so other threads can post results.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return done()
    }

    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        // setup takes the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> startNext(from: Activity): T = start(shadowOf(from).nextStartedActivity)

    /**
     * Depth-first, each view before its children.
     */
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())

    /** Taps the shown text [label] (its nearest clickable holder). */
    fun click(root: View, label: String) = views(root).first { it is TextView && it.isShown && it.text.toString() == label }
        .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()

    /** [v] measured and laid out 1000 x 5000, so a list lays out its rows. */
    fun <T : View> laidOut(v: T): T = v.apply {
        // The view is laid out at 0,0, whatever its position before.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
    }

    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A hidden view and its whole subtree are skipped, and blank texts are dropped.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The texts of the activity and of the dialog shown over it; with [png], the screen saved. */
    fun screen(name: String, activity: Activity, png: Boolean = false): List<String> {
        // The dialog is included only while it is showing, and its texts follow the activity's.
        val roots = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        val texts = roots.flatMap { texts(it) }
        println("== $name (${activity.javaClass.simpleName}) ==")
        texts.forEach { println("  $it") }
        // The dialog's file takes a -dialog suffix, so it sits beside the activity's.
        if (png) roots.forEachIndexed { i, root -> save(root, File("target/screens/$name${if (i > 0) "-dialog" else ""}.png")) }
        return texts
    }

    private fun save(root: View, file: File) {
        // A view that has not been laid out has no size and is skipped, since createBitmap needs
        // positive dimensions.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }
}
