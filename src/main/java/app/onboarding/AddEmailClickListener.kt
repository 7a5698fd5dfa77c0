/*
 * Handles the two buttons of the add-email screen and picks its behaviour from the tag given at
 * construction. Tag 0 hides the keyboard. If the fragment holds an email, it either sends that
 * email through NetworkManager.updateMe or, when the stored user already has an email, moves on
 * through the fragment's goNext. Any other tag acts as back.
 */
package app.onboarding

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dialog.LogoutListener
import utils.FragmentUtils
import app.wwd.callbacks.DialogDismissListener
import app.wwd.callbacks.FeedsResponseHandler
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager

class AddEmailClickListener(private val fragment: AddEmailFragment, private val context: Context, private val tag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> {
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragment.view?.windowToken, 0)
                val params = mutableMapOf<String, Any>()
                // When fragment.email is null, params stays empty and the click does nothing. An
                // empty string is still added, because updateNextButton stores the raw text.
                fragment.email?.let { params["email"] = it }
                if (params.isNotEmpty()) {
                    val user = DataManager.getInstance(fragment.requireContext()).user
                    // A null user also takes the update path instead of goNext.
                    if (user == null || user.email == null) {
                        NetworkManager.getInstance(context).updateMe(params.toMap(), callback = FeedsResponseHandler(4, context, fragment)
                        )
                    } else {
                        fragment.goNext()
                    }
                }
            }
            else -> {
                // With only one fragment there is nothing to pop back to, so leaving means logging
                // out, which is confirmed in a dialog first.
                if (fragment.parentFragmentManager.fragments.size == 1) {
                    val alertBuilder = AlertDialog.Builder(context)
                    alertBuilder.setTitle(FragmentUtils.getString("alert_logout_title", context))
                    alertBuilder.setMessage(FragmentUtils.getString("alert_logout_desc", context))
                    alertBuilder.setPositiveButton(FragmentUtils.getString("logout", context), LogoutListener(fragment, 3))
                    alertBuilder.setNegativeButton(FragmentUtils.getString("cancel", context), DialogDismissListener(5))
                    val smsDialog = alertBuilder.create()
                    smsDialog.show()
                } else {
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }
    }
}
