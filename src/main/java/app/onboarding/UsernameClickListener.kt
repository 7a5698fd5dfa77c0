/*
 * Click handler for the nickname screen, chosen by tag. Tag 0 sends the fragment's nickname as
 * "username" through NetworkManager.updateMe, with a ResponseCallback bound to the fragment. Any
 * other tag acts as back: it shows a logout confirmation when the fragment is alone in its
 * manager, and otherwise pops the back stack.
 */
package app.onboarding

import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.dialog.LogoutListener
import app.todo.callback.ResponseCallback
import utils.FragmentUtils
import app.wwd.callbacks.DialogDismissListener
import com.belbevia.wwd.manager.NetworkManager

class UsernameClickListener(private val fragment: NicknameFragment, private val context: Context, private val tag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> {
                val params = mutableMapOf<String, Any>()
                fragment.nickname?.let { params["username"] = it }
                // A null nickname leaves params empty, so the click sends nothing.
                if (params.isNotEmpty()) {
                    NetworkManager.getInstance(context).updateMe(params.toMap(), callback = ResponseCallback(fragment, 5)
                    )
                }
            }
            else -> {
                // A single fragment means there is no earlier screen, so backing out requires
                // confirming a logout.
                if (fragment.parentFragmentManager.fragments.size == 1) {
                    val alertBuilder = AlertDialog.Builder(context)
                    alertBuilder.setTitle(FragmentUtils.getString("alert_logout_title", context))
                    alertBuilder.setMessage(FragmentUtils.getString("alert_logout_desc", context))
                    alertBuilder.setPositiveButton(
                        FragmentUtils.getString("logout", context),
                        LogoutListener(fragment, 4)
                    )
                    alertBuilder.setNegativeButton(
                        FragmentUtils.getString("cancel", context),
                        DialogDismissListener(6)
                    )
                    val smsDialog = alertBuilder.create()
                    smsDialog.show()
                } else {
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }
    }
}
