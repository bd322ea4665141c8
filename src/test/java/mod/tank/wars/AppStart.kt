/*
 * Runs a full app start under Robolectric and prints what the user would see. launch and rows are
 * shared with AppTest: launch returns the controller of the activity that the loading screen
 * started, and rows returns that screen's check boxes.
 */
package mod.tank.wars

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import mod.tank.wars.activity.SoCalledBrnr
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// The host's part: starts the launcher activity, lets the seconds go by, hands on the intent that State started,
// and prints each screen.
@RunWith(RobolectricTestRunner::class)
class AppStart {
	@Test
	fun start() {
		val main = launch { println(it.text) }.get()
		println("${main.modsNavigateTextView.text} | ${main.favoritesNavigateTextView.text}")
		rows(main).forEach { println((if (it.isChecked) "[x] " else "[ ] ") + it.text) }
	}
}

fun launch(show: (TextView) -> Unit = {}): ActivityController<SoCalledBrnr> {
	val app = RuntimeEnvironment.getApplication()
	val state = start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()
	// Each round sleeps the test thread for one real second and also moves the paused main
	// looper's clock on by one second, before the loading text is read.
	repeat(3) {
		Thread.sleep(1000)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
		show(state.findViewById(R.id.loading_textview_message))
	}
	// If the loading screen started nothing within the three rounds, there is no intent here and
	// the start call fails.
	return start(shadowOf(state).nextStartedActivity)
}

/**
 * The class is looked up from the intent's component name, and setup() takes the activity through
 * create, start and resume.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Activity> start(intent: Intent) =
	Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

fun rows(main: Activity): List<CheckBox> {
	// Pending main-looper tasks run first, so rows added by a freshly committed fragment are
	// present. Rows come back in view order, which the tests index by.
	shadowOf(Looper.getMainLooper()).idle()
	return main.window.decorView.touchables.filterIsInstance<CheckBox>()
}
