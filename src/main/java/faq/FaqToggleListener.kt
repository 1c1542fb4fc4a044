/*
 * Works as an accordion: a click opens or shuts the panel at index and flips its arrow, then
 * collapses every other panel.
 */
package faq

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.brirodex.roomtemp.R

class FaqToggleListener(private val panels:List<LinearLayout>,private val index:Int,private val arrows:List<ImageView>,private val allPanels:List<LinearLayout>): View.OnClickListener {
    override fun onClick(v: View?) {
        if (panels[index].visibility == View.VISIBLE) {
            panels[index].visibility = View.GONE
            arrows[index].setImageResource(R.drawable.down_arrow)
        } else {
            panels[index].visibility = View.VISIBLE
            arrows[index].setImageResource(R.drawable.up_arrow)
        }
        // Indices come from allPanels but are used on panels and arrows, so both lists need at
        // least as many entries as allPanels.
        allPanels.forEachIndexed { i, linearLayout ->
            if(index!=i)
            {
                panels[i].visibility=View.GONE
                arrows[i].setImageResource(R.drawable.down_arrow)
            }
        }
    }
}
