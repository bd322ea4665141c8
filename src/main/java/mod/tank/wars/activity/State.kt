/*
 * Shows a loading screen whose text gains one to three dots over about three seconds, then opens
 * SoCalledBrnr and finishes itself. Meanwhile, a background coroutine parses the bundled
 * holder.json asset into ModDataObj items in SoCalledBrnr's shared list and restores each item's
 * selector flag from the "Selector" preferences. The animation does not wait for the parse, so
 * this code does not fix which one finishes first.
 */
package mod.tank.wars.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mod.tank.wars.R
import mod.tank.wars.dataclass.ModDataObj
import org.json.JSONObject

//Activity with a State Page
class State : AppCompatActivity() {

    lateinit var tmpJsonMineObject: JSONObject

    lateinit var loadMineAppTextView: TextView


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_loading_activity)

        //find LoadMineText TextView
        loadMineAppTextView = findViewById(R.id.loading_textview_message)

        // Because lifecycleScope is tied to this activity, the coroutine is cancelled if the
        // activity is destroyed before the three delays finish.
        lifecycleScope.launch {
            loadingMineAnimateFun()
            startActivity(Intent(this@State, SoCalledBrnr::class.java))
            this@State.finish()
        }
        //create a List for the application
        SoCalledBrnr.listMineItemModDataObjs = ArrayList<ModDataObj>()

        GlobalScope.launch {
            tmpJsonMineObject = JSONObject(applicationContext.assets.open("holder.json")
                .bufferedReader()
                .use { it.readText() })
            //Extract the Mine obj .
            getMappedObject()
            readSelectorMineMods()
        }
    }

    suspend fun loadingMineAnimateFun() {
        delay(1000)
        loadMineAppTextView.text = resources.getString(R.string.loading_var) + "."
        delay(1000)
        loadMineAppTextView.text = resources.getString(R.string.loading_var) + ".."
        delay(1000)
        loadMineAppTextView.text = resources.getString(R.string.loading_var) + "..."
    }

    //Map the entries of the loaded JSON into mod objects
    suspend fun getMappedObject() {
        // Keys "0" through "19" are read under "5-vb5k_list". A missing key or an entry Gson
        // cannot map throws and is skipped, so the list holds at most twenty items in key order.
        for (i in 0..19) {
            try {
                SoCalledBrnr.listMineItemModDataObjs.add(
                    Gson().fromJson(
                        tmpJsonMineObject.getJSONObject("5-vb5k_list")
                            .getJSONObject(i.toString()).toString(),
                        ModDataObj::class.java
                    )
                )
            } catch (e: Exception) {

            }
        }
    }


    private fun readSelectorMineMods() {
        //Read out the selector Boolean ....
        for (item in SoCalledBrnr.listMineItemModDataObjs) {
            // Items with no stored value default to false.
            item.selector =
                getSharedPreferences("Selector", Context.MODE_PRIVATE).getBoolean(
                    item.vb5kQ,
                    false
                )
        }
    }


}
