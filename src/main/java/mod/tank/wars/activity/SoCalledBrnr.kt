/*
 * Hosts a screen with a navigation controller and two text tabs that switch between the mods
 * destination and the likes destination, recoloring whichever tab is active. The companion object
 * holds process-wide state: the ModDataObj list that State fills before opening this activity, a
 * position index set per tab, and this activity as a Context. On stop, each item's selector flag
 * is written to the "Selector" preferences under its vb5kQ key, which is the same store State
 * reads at startup.
 */
package mod.tank.wars.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import mod.tank.wars.R
import mod.tank.wars.dataclass.ModDataObj

class SoCalledBrnr : AppCompatActivity() {

	/**
	 * Companion fields are static and outlive any one activity instance, so values written by
	 * State or by an earlier instance stay visible here.
	 */
	companion object {
		@JvmStatic
		lateinit var activityCon: Context
		@JvmStatic
		var positionIndexList: Int = 1 //First
		@JvmStatic
		var listMineItemModDataObjs = ArrayList<ModDataObj>()
		@JvmStatic
		var likesModDataObj: ModDataObj? = null
	}

	lateinit var modsNavigateTextView: TextView
	lateinit var favoritesNavigateTextView: TextView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.minemods_avtivity_main)
		val navControllerF: NavController =
		        findNavController(R.id.activity_controler_f)
		// The mods destination is pushed first, so the favorites tab navigates forward from it and
		// the mods tab returns to it with navigateUp.
		navControllerF.navigate(
			R.id.myminecraft_allmods
		)

		favoritesNavigateTextView = findViewById(R.id.navigate_text_favorite)
		modsNavigateTextView = findViewById(R.id.navigate_text_mods)

		modsNavigateTextView.setTextColor(Color.parseColor("#170341"))
		favoritesNavigateTextView.setTextColor(Color.parseColor("#9D6D8B"))
		// This is reset on every creation, so a recreated activity starts on the mods tab whatever
		// the previous value was.
		positionIndexList = 1 //First elements on my list
		activityCon = this

		modsNavigateTextView.setOnClickListener {
			positionIndexList = 1
			modsNavigateTextView.isClickable = false

			favoritesNavigateTextView.isClickable = true
			navControllerF.navigateUp()
			changeNavigateColorTextView(true)
		}
		favoritesNavigateTextView.setOnClickListener {
			// The favorites tab sets 13, while the mods tab sets 1.
			positionIndexList = 13 //first my first like Items

			//Favorite section: disable the favorites TextView while it is shown
			favoritesNavigateTextView.isClickable = false
			modsNavigateTextView.isClickable = true
			navControllerF.navigate(
				R.id.myminecraft_likes
			)
			changeNavigateColorTextView(false)
		}
	}

	private fun changeNavigateColorTextView(textSelectorParam: Boolean) {
		if (textSelectorParam) {
			//Highlight the mods tab
			modsNavigateTextView.setTextColor(Color.parseColor("#170341"))
			favoritesNavigateTextView.setTextColor(Color.parseColor("#9D6D8B"))
		} else {
			//Highlight the favorites tab
			modsNavigateTextView.setTextColor(Color.parseColor("#9D6D8B"))
			favoritesNavigateTextView.setTextColor(Color.parseColor("#170341"))
		}
	}
	/**
	 * Back opens the home screen in a new task and does not call the superclass, so this activity
	 * is not finished by Back.
	 */
	override fun onBackPressed() {
		val startMain = Intent(Intent.ACTION_MAIN)
		startMain.addCategory(Intent.CATEGORY_HOME)
		startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		startActivity(startMain)
	}

	//Save the selector state of every mod
	override fun onStop() {
		// Each item gets its own editor and a synchronous commit, so every write completes before
		// super.onStop runs.
		for (item in listMineItemModDataObjs) {
			this.getSharedPreferences("Selector", Context.MODE_PRIVATE)
				.edit()
				.putBoolean(item.vb5kQ, item.selector)
				.commit()
		}
		super.onStop()
	}
}
