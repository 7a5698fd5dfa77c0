package app.todo.listeners

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.theme.AddTodoDialogFragment
import app.theme.BottomMarginAnimator as AlphaUpdateListener
import app.theme.DelayedFadeListener
import app.theme.TodoItemSyncCallback
import app.theme.TodoRepeatSyncCallback
import app.todo.callback.AppContext
import utils.FragmentUtils
import app.wwd.callbacks.DateUtils
import app.theme.RepeatEditChoiceListener as ChoiceClickListener
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.PreferencesHelper
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.manager.TodoRepeat
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * target is cast according to kind, so a kind-0 listener must wrap a SearchView and any other kind
 * an AddTodoDialogFragment, or the cast throws ClassCastException.
 */
class TodoEditorActionListener(
    val target: Any,
    val kind: Int,
) : TextView.OnEditorActionListener {
    // kind 0 submits a search view query; any other kind handles the add-todo title field
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean = when (kind) {
        0 -> {
            (target as SearchView).setQuery((target as SearchView).query, true)
            true
        }
        else -> run {
            // Because && binds tighter than ||, this accepts IME_ACTION_DONE alone, or an Enter
            // key-down event; a null event or an Enter key-up falls through to false.
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                val fragment = target as AddTodoDialogFragment
                val todoItem = fragment.todoItem
                val todoRepeat = fragment.todoRepeat
                if (todoItem != null) {
                    if (todoRepeat != null) {
                        // When id and localId differ, the user picks between editing one
                        // occurrence, this and all following, or cancelling; the choice listener
                        // receives mode 1.
                        if (todoRepeat.id != todoRepeat.localId) {
                            // getString and requireContext throw when the fragment is detached, so
                            // the dialog is only built while it is added.
                            if (fragment.isAdded) {
                                val choices = arrayOf(
                                    fragment.getString(R.string.edit_single_todo),
                                    fragment.getString(R.string.edit_this_and_all_following),
                                    fragment.getString(R.string.cancel),
                                )
                                val context = fragment.requireContext()
                                AlertDialog.Builder(context)
                                    .setTitle(fragment.getString(R.string.repeat_edit_options))
                                    .setItems(
                                        choices,
                                        ChoiceClickListener(fragment, todoItem, todoRepeat, 1)
                                    )
                                    .show()
                            }
                        } else {
                            // When id equals localId, the repeat is updated directly with the
                            // current title without asking.
                            val title = fragment.binding.titleEdit.text.toString()
                            if (!title.isEmpty()) {
                                val todoTheme = fragment.theme
                                // The save only proceeds when validate returns false and a theme
                                // is selected.
                                if (todoTheme != null && !fragment.validate(null)) {
                                    todoRepeat.title = title
                                    todoRepeat.theme = todoTheme.id
                                    todoRepeat.isPrivate = fragment.isPrivate
                                    // updated is stored in whole epoch seconds: 5,999 ms since the
                                    // epoch gives 5.
                                    todoRepeat.updated = (Date().time / 1000).toInt()
                                    // Only dataExceptExtra is sent, and the sync callback is given
                                    // both the fragment and the existing item.
                                    NetworkManager.getInstance(AppContext.get()).addTodoItemRepeats(todoRepeat.dataExceptExtra, TodoItemSyncCallback(fragment, todoItem) as (ResponseData?, Throwable?) -> Unit)
                                }
                            }
                        }
                    } else {
                        // An item with no repeat yet is handed to convertToRepeat instead of being
                        // saved here.
                        AddTodoDialogFragment.convertToRepeat(fragment, todoItem)
                    }
                } else if (todoRepeat != null) {
                    val title = fragment.binding.titleEdit.text.toString()
                    if (!title.isEmpty()) {
                        val todoTheme = fragment.theme
                        if (todoTheme != null && !fragment.validate(null)) {
                            todoRepeat.title = title
                            todoRepeat.theme = todoTheme.id
                            todoRepeat.isPrivate = fragment.isPrivate
                            todoRepeat.updated = (Date().time / 1000).toInt()
                            // Analytics parameters record the frequency type, the days only for
                            // weekly or monthly repeats, and just the presence of start and end
                            // dates, never their values.
                            val paramsMap = mutableMapOf<String, Any>("type" to todoRepeat.frequency.value)
                            if (todoRepeat.frequency == TodoRepeat.RepeatFrequency.WEEKLY) {
                                paramsMap["daysofweek"] = todoRepeat.days
                            } else if (todoRepeat.frequency == TodoRepeat.RepeatFrequency.MONTHLY) {
                                paramsMap["daysofmonth"] = todoRepeat.days
                            }
                            if (todoRepeat.startDate != null) {
                                paramsMap["startdate"] = "set"
                            }
                            if (todoRepeat.endDate != null) {
                                paramsMap["enddate"] = "set"
                            }
                            // The event is logged before the network call, so it is recorded even
                            // if the request fails.
                            AnalyticManager.logEvent("add_repeat_done", paramsMap)
                            NetworkManager.getInstance(AppContext.get()).addTodoItemRepeats(todoRepeat.dataExceptExtra, TodoRepeatSyncCallback(fragment) as (ResponseData?, Throwable?) -> Unit)
                        }
                    }
                } else {
                    val theme = fragment.theme
                    if (theme != null && !fragment.validate(null)) {
                        val title = fragment.binding.titleEdit.text.toString()
                        if (!title.isEmpty()) {
                            var dueDate = fragment.date
                            // dueDate is normalised to milliseconds: a value not in milliseconds
                            // is read as epoch seconds, so 86,400 becomes Date(86,400,000).
                            if (!DateUtils.isInMillis(dueDate)) {
                                dueDate = Date(DateUtils.toEpochSeconds(dueDate) * 1000L)
                            }
                            // "fe" marks the end of the due day: its start plus 86399 seconds
                            val values = hashMapOf<String, Any?>("id" to (dueDate.time / 1000).toInt().toString(), "local_id" to Date().time.toString(), "theme" to theme.id, "title" to title, "private" to fragment.isPrivate, "status" to "todo", "updated" to (Date().time / 1000).toInt(), "fs" to (dueDate.time / 1000).toInt(), "fe" to (dueDate.time / 1000).toInt() + 86399)
                            // Both due-date fields are computed from the raw fragment.date, not
                            // from the normalised dueDate.
                            values["duedate"] = DateUtils.localDueDate(fragment.date).toInt()
                            values["duedateutc"] = DateUtils.utcDueDate(fragment.date).toInt()
                            if (fragment.activity is MainActivity) {
                                val context = fragment.requireContext()
                                val themePackCode = ThemeManager.getInstance(context).selectedThemePack()
                                // The theme-pack event uses the pack code as the parameter key and
                                // the theme id as its value.
                                AnalyticManager.logEvent("use_theme_pack", mapOf(Pair(themePackCode, theme.id)))
                                AnalyticManager.logEvent("add_todo_done", mapOf("title" to title, "theme" to theme.id, "private" to fragment.isPrivate))
                                val requestContext = fragment.requireContext()
                                PreferencesHelper.setValue(requestContext, "last_used_theme", theme.id)
                                (fragment.activity as MainActivity).addTodoItem2(values, null)
                            } else {
                                (fragment.activity as? LoginActivity)?.addTodo(values, true)
                            }
                            val addTodoDone = fragment.binding.addTodoDone
                            val context = fragment.requireContext()
                            // The done banner animates from -60 dp to 8 dp, converted to pixels
                            // for the current density.
                            val start = FragmentUtils.dpToPx(context, -60).toFloat()
                            val context2 = fragment.requireContext()
                            val end = FragmentUtils.dpToPx(context2, 8).toFloat()
                            // A pending hideRunnable means an earlier banner is still showing, so
                            // its animator is cancelled and its runnable removed before a new run
                            // starts.
                            fragment.hideRunnable?.let { runnable ->
                                fragment.animator?.cancel()
                                fragment.handler?.removeCallbacks(runnable)
                            }
                            val animator = ValueAnimator.ofFloat(start, end)
                            animator.duration = 200L
                            animator.interpolator = LinearInterpolator()
                            // Mode 0 is passed to AlphaUpdateListener, which applies each animated
                            // value to addTodoDone.
                            animator.addUpdateListener(AlphaUpdateListener(addTodoDone, 0))
                            // DelayedFadeListener receives end before start, along with the
                            // fragment and the banner view.
                            animator.addListener(DelayedFadeListener(fragment, end, start, addTodoDone))
                            animator.start()
                            // The animator is kept on the fragment so the next submission can
                            // cancel it.
                            fragment.animator = animator
                            // Confetti only plays when the binding has a confetti view.
                            fragment.binding.confetti?.let { confetti ->
                                val drawablesIds = listOf(R.drawable.ic_home, R.drawable.ic_important, R.drawable.ic_today, R.drawable.ic_travel, R.drawable.ic_movie, R.drawable.ic_shopping, R.drawable.party_popper)
                                val drawableShapes = drawablesIds.map {
                                    // The !! throws if any listed drawable cannot be loaded.
                                    Shape.DrawableShape(ContextCompat.getDrawable(fragment.requireContext(), it)!!, false)
                                }
                                val particlePresets = Party(
                                    angle = 270,
                                    spread = 120,
                                    speed = 5.0f,
                                    maxSpeed = 7.0f,
                                    damping = 1.0f,
                                    size = listOf(
                                        Size(20),
                                        Size(30),
                                        Size(25),
                                        Size(15)
                                    ),
                                    colors = listOf(0),
                                    shapes = drawableShapes,
                                    position = Position.Relative(0.5, 0.5),
                                    rotation = Rotation(enabled = true, speed = 1.0f),
                                    emitter = Emitter(100L, TimeUnit.MILLISECONDS).max(30)
                                )
                                confetti.start(particlePresets)
                            }
                            fragment.binding.titleEdit.setText(null)
                        }
                    }
                }
                // The action is consumed even when nothing was saved, for example with an empty
                // title or failed validation.
                true
            } else {
                // Other actions return false so the default editor handling still applies.
                false
            }
        }
    }
}
