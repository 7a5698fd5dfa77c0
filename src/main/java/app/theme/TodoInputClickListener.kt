/*
 * One click listener class serves many controls of AddTodoDialogFragment and picks its action from
 * the kind passed at construction. Most kinds read the fragment's binding with a non-null
 * assertion, so clicks must arrive while the fragment's view exists. The kinds cover closing, the
 * repeat toggle and editor, theme packs, the suggestion panel and the invite mission screen. The
 * locked-pack snackbar reuses this class with kind 12 for its action button.
 */
package app.theme

import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.AnalyticManager
import app.todo.repeat.RepeatFragment
import app.friends.MissionInfoFragment
import utils.FragmentUtils

class TodoInputClickListener(val f: AddTodoDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // When the popup is showing, a click only hides it. The dialog closes only when no
            // popup is visible.
            0 -> { if (f.binding!!.popupView.visibility == View.VISIBLE) f.binding!!.popupView.visibility = View.GONE else f.closeDialog() }
            1 -> f.closeDialog()
            2 -> f.toggleRepeat(!f.isRepeatOn())
            3 -> f.binding!!.popupView.visibility = View.GONE
            4 -> f.binding!!.popupView.visibility = View.GONE
            5 -> f.applyThemePack("pack1")
            6 -> f.applyThemePack("pack2")
            7 -> {
                f.applyThemePack("pack3")
                // applyThemePack runs before the lock check. The snackbar is shown only when
                // isPackLocked reports the pack as locked.
                if (f.isPackLocked("pack3")) {
                    val v = f.binding!!.root
                    val lockedMsg = FragmentUtils.localizedString("banner_unlock_to_use_package", f.requireContext())
                    val cta = FragmentUtils.localizedString("banner_unlock_action", f.requireContext())
                    // Kind 12 matches no branch and falls to else, which closes this dialog and
                    // opens the invite mission screen.
                    val onAction = TodoInputClickListener(f, 12)
                    // 3000 is the display duration in milliseconds.
                    val sb = Snackbar.make(v, lockedMsg, 3000)
                    sb.setAction(cta) { onAction.onClick(v) }
                    // Styled snackbar shown at the top of the screen
                    val sbView = sb.view
                    // The cast expects the snackbar view's params to be FrameLayout.LayoutParams.
                    // Gravity TOP moves the bar from the bottom edge to the top.
                    val params = sbView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP
                    sbView.layoutParams = params
                    sbView.setBackgroundResource(2131230856)
                    sbView.clipToOutline = true
                    val messageView = sbView.findViewById<TextView>(2131362664)
                    messageView.setTextColor(-1)
                    messageView.typeface = ResourcesCompat.getFont(v.context, 2131296264)
                    messageView.textSize = 16f
                    val actionView = sbView.findViewById<TextView>(2131362663)
                    actionView.setTextColor(-1)
                    actionView.typeface = ResourcesCompat.getFont(v.context, 2131296258)
                    actionView.textSize = 14f
                    sb.show()
                }
            }
            8 -> {
                AnalyticManager.logEvent("edit_repeat_start", mapOf(Pair("where", "todoitem")))
                val rf = RepeatFragment()
                rf.repeat = f.todoRepeat
                rf.repeatListener = TodoRepeatCallback(f, 2)
                rf.selectionListener = TodoRepeatActionCallback(f, 1)
                FragmentUtils.showDialogFragment(f.parentFragmentManager, rf, "TodoRepeatDialog", true)
                f.binding!!.editText.clearFocus()
                val editText = f.binding!!.editText
                // The keyboard is hidden with the edit text's window token after its focus has
                // been cleared.
                val imm = f.requireContext().getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
            9 -> {
                AnalyticManager.logEvent("todo_suggestion_input_create")
                // The isAdded guard skips view updates once the fragment is detached, but the
                // analytics event above is still sent.
                if (f.isAdded) {
                    f.binding!!.suggestionLayout.visibility = View.VISIBLE
                    f.binding!!.suggestionHeader.visibility = View.VISIBLE
                    f.binding!!.suggestionPromptView.visibility = View.GONE
                    // Loading is switched off before the header, footer and three items are shown.
                    // Each item then slides in with the shared slideIn animation.
                    f.setSuggestionsLoading(false)
                    f.binding!!.suggestionFooter.visibility = View.VISIBLE
                    f.binding!!.suggestionItem1.visibility = View.VISIBLE
                    f.binding!!.suggestionItem2.visibility = View.VISIBLE
                    f.binding!!.suggestionItem3.visibility = View.VISIBLE
                    f.binding!!.suggestionItem1.startAnimation(f.slideIn)
                    f.binding!!.suggestionItem2.startAnimation(f.slideIn)
                    f.binding!!.suggestionItem3.startAnimation(f.slideIn)
                }
            }
            10 -> {
                AnalyticManager.logEvent("todo_suggestion_input_refresh")
                // Refresh only sets the loading state. Any reload follows from
                // setSuggestionsLoading.
                f.setSuggestionsLoading(true)
            }
            11 -> {
                AnalyticManager.logEvent("todo_suggestion_input_close")
                f.dismissInput(true)
            }
            else -> {
                // This dialog closes first. The mission screen opens on the activity's
                // supportFragmentManager, and the cast throws if the host is not MainActivity.
                f.closeDialog()
                AnalyticManager.logEvent("mission_invite3_open", mapOf(Pair("where", "input-toast")))
                val activity = f.activity as MainActivity
                val fr = MissionInfoFragment()
                FragmentUtils.showDialogFragment(activity.supportFragmentManager, fr, "InviteFriendMissionInfo", true)
            }
        }
    }
}
