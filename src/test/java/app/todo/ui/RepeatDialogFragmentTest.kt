package app.todo.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.TodoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepeatDialogFragmentTest {
    private val picks = mutableListOf<Pair<Any?, Any?>>()

    private fun show(item: TodoItem): RepeatDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RepeatDialogFragment()
        dialog.todoItem = item
        dialog.responseHandler = { action, todo -> picks.add(action to todo) }
        dialog.show(activity.supportFragmentManager, "RepeatDialog")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun tap(dialog: RepeatDialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aToDoMovesAtOnceAndARepeatedOneAsksFirst() {
        val single = TodoItem(mutableMapOf("id" to "t1", "title" to "Walk"))
        val first = show(single)
        tap(first, R.id.do_tomorrow)
        assertEquals(listOf<Pair<Any?, Any?>>("do_tomorrow" to single), picks)
        assertFalse(first.isAdded)

        val repeated = TodoItem(mutableMapOf("id" to "r1-1700006399", "title" to "Gym", "repeat_id" to "r1"))
        val second = show(repeated)
        tap(second, R.id.repeat_today)
        // Nothing is done before the copy is confirmed.
        assertEquals(1, picks.size)
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("repeat_today" to repeated, picks.last())
        assertFalse(second.isAdded)
    }
}
