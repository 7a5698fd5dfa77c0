// Stand-in for the hbb20 country picker's view component group (the views a picker draws into), which no
// served library has.
package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** The picker's root, its text, its emoji flag text and its flag image. */
class CountryPickerBinding(
    val root: View,
    val textView: TextView,
    val nameTextView: TextView?,
    val flagImageView: ImageView?,
)
