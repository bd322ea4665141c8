/*
 * Checks the app's behaviour from start to finish under Robolectric, reusing launch and rows from
 * AppStart. The tests cover the loading screen, parsing of the mod list into SoCalledBrnr's static
 * list, ticking rows and switching tabs, saving the marks to the "Selector" preferences on stop,
 * and the back button. Each test reads the shared list and the preferences as the app left them.
 */
package mod.tank.wars

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import kotlinx.coroutines.runBlocking
import mod.tank.wars.activity.SoCalledBrnr
import mod.tank.wars.activity.State
import mod.tank.wars.dataclass.ModDataObj
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppTest {
	/**
	 * These are the mod names that every launch is expected to load, in list order.
	 */
	private val all = listOf("Heavy Tiger", "Desert Camo", "Rocket Turret")
	/**
	 * These are the text colours of the Mods and Favorites labels while Mods is the open tab; with
	 * Favorites open, the tests expect the same pair reversed.
	 */
	private val modsSelected = listOf(Color.parseColor("#170341"), Color.parseColor("#9D6D8B"))

	private fun selector() = RuntimeEnvironment.getApplication().getSharedPreferences("Selector", Context.MODE_PRIVATE)
	private fun names(main: Activity) = rows(main).map { it.text.toString() }
	private fun colours(main: SoCalledBrnr) =
		listOf(main.modsNavigateTextView.currentTextColor, main.favoritesNavigateTextView.currentTextColor)

	@Test
	fun startShowsLoadingDotsLoadsModsWithSavedFlagsThenOpensMainScreen() {
		// The flag is saved before launch, so the load has to pick it up by the mod's name.
		selector().edit().putBoolean("Desert Camo", true).commit()
		val loading = ArrayList<String>()
		lateinit var state: Activity
		launch { loading += it.text.toString(); state = it.context as Activity }
		// Each one-second round of launch records one message, and the dots grow by one each time.
		assertEquals(listOf("Loading.", "Loading..", "Loading..."), loading)
		assertTrue(state.isFinishing)
		assertEquals(all.map { ModDataObj(it, it == "Desert Camo") }, SoCalledBrnr.listMineItemModDataObjs)
	}

	@Test
	fun entriesThatDoNotParseAndKeysPast19AreSkipped() {
		val state = State()
		// Key 1 holds a number rather than an object, and key 20 lies past 19, so only A and B
		// should come through.
		state.tmpJsonMineObject = JSONObject("""{"5-vb5k_list":{"0":{"vb5kQ":"A"},"1":7,"3":{"vb5kQ":"B"},"20":{"vb5kQ":"C"}}}""")
		// The list is reset first because it lives on SoCalledBrnr itself rather than on one
		// instance.
		SoCalledBrnr.listMineItemModDataObjs = ArrayList()
		runBlocking { state.getMappedObject() }
		assertEquals(listOf("A", "B"), SoCalledBrnr.listMineItemModDataObjs.map { it.vb5kQ })
	}

	@Test
	fun marksAndTabsShowAllModsOrOnlyTheMarkedOnes() {
		val main = launch().get()
		assertEquals(all, names(main))
		assertEquals(modsSelected, colours(main))
		rows(main)[0].performClick()
		rows(main)[2].performClick()
		// A second click toggles row 2 back off, so only Heavy Tiger stays marked.
		rows(main)[2].performClick()
		assertEquals(listOf(true, false, false), SoCalledBrnr.listMineItemModDataObjs.map { it.selector })

		main.favoritesNavigateTextView.performClick()
		assertEquals(listOf("Heavy Tiger"), names(main))
		assertEquals(modsSelected.reversed(), colours(main))
		// The label of the open tab stops taking clicks, while the other label stays live.
		assertFalse(main.favoritesNavigateTextView.isClickable)
		assertTrue(main.modsNavigateTextView.isClickable)

		main.modsNavigateTextView.performClick()
		assertEquals(all, names(main))
		assertEquals(modsSelected, colours(main))
	}

	@Test // own sandbox: as after process death, no State has run
	@Config(instrumentedPackages = ["fresh"])
	fun marksAreSavedOnStopAndReadAtTheNextStart() {
		// A SoCalledBrnr is created and stopped before any State has filled the list, and only
		// then does launch run a normal start.
		Robolectric.buildActivity(SoCalledBrnr::class.java).setup().pause().stop()
		val controller = launch()
		rows(controller.get())[1].performClick()
		controller.pause().stop()
		// The test expects every mod's flag to be written under its name, not just the marked
		// ones.
		assertEquals(all.associateWith { it == "Desert Camo" }, selector().all)

		// A fresh launch has to restore the tick from those saved preferences.
		val main = launch().get()
		assertTrue(rows(main)[1].isChecked)
		main.favoritesNavigateTextView.performClick()
		assertEquals(listOf("Desert Camo"), names(main))
	}

	@Test
	fun backOpensTheHomeScreenAndKeepsTheActivity() {
		val main = launch().get()
		// Back is expected to open the home screen in a new task while the activity stays alive.
		main.onBackPressed()
		val home = shadowOf(main).nextStartedActivity
		assertEquals(Intent.ACTION_MAIN, home.action)
		assertEquals(setOf(Intent.CATEGORY_HOME), home.categories)
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.flags)
		assertFalse(main.isFinishing)
	}
}
