/*
 * Builds a scrolling column of check boxes, one for each mod in SoCalledBrnr's shared list, and
 * each box writes its ticked state straight back into its ModDataObj.
 */
package mod.tank.wars.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import mod.tank.wars.activity.SoCalledBrnr

//Both tabs: every mod on the Mods tab, only the marked ones when positionIndexList is 13 (Favorites)
class ModsFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val modsLayout = LinearLayout(context)
		modsLayout.orientation = LinearLayout.VERTICAL
		// The filter runs only when the view is created, so a row unticked on Favorites stays
		// visible until the view is built again.
		for (mod in SoCalledBrnr.listMineItemModDataObjs) if (SoCalledBrnr.positionIndexList != 13 || mod.selector)
			modsLayout.addView(CheckBox(context).apply {
				text = mod.vb5kQ
				isChecked = mod.selector
				// This changes the shared list entry itself, which the Favorites filter reads the
				// next time the view is built.
				setOnCheckedChangeListener { _, checked -> mod.selector = checked }
			})
		return ScrollView(context).apply { addView(modsLayout) }
	}
}
