package app.theme

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.ui.todolist.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AddTodoDialogFragmentTest {
    private fun dialog(main: MainActivity): AddTodoDialogFragment {
        TestSession.idleUntil("add dialog") { (main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as? AddTodoDialogFragment)?.view != null }
        return main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as AddTodoDialogFragment
    }

    private fun done(dialog: AddTodoDialogFragment, title: String?) {
        title?.let { dialog.binding.editText.setText(it) }
        dialog.binding.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun aNewToDoIsSavedWithItsThemeAndPrivacyThenCelebrated() {
        Home.user("jun")
        val main = TestSession.main()
        Home.list(main).binding!!.btnAdd.performClick()
        val dialog = dialog(main)

        // An empty title saves nothing.
        done(dialog, "")
        // A locked pack (pack3 for a new user) hides the field and refuses the entry.
        dialog.binding.pack3Button.performClick()
        assertEquals(View.INVISIBLE, dialog.binding.editText.visibility)
        done(dialog, null)
        assertEquals(View.VISIBLE, dialog.binding.errorText.visibility)

        // Back on pack1: the second theme, private, a title.
        dialog.binding.pack1Button.performClick()
        val themes = dialog.binding.themeList
        themes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        themes.layout(0, 0, 1080, 200)
        themes.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val theme = dialog.theme!!.id
        assertEquals(ThemeManager.getInstance(main).backgroundThemes[1].id, theme)
        dialog.binding.privateButton.performClick()
        done(dialog, "Swim")

        // The done banner slides in and the confetti flies; the dialog stays open for the next entry.
        assertTrue(dialog.binding.confetti.isActive())
        assertEquals("", dialog.binding.editText.text.toString())
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        val banner = dialog.binding.addTodoDone.layoutParams as ConstraintLayout.LayoutParams
        assertTrue(banner.bottomMargin > 0)
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue((dialog.binding.addTodoDone.layoutParams as ConstraintLayout.LayoutParams).bottomMargin < 0)
        assertTrue(dialog.isAdded)

        // Saved once, as entered, and shown on the day's list.
        TestSession.idleUntil("saved") { Home.serverItems().isNotEmpty() }
        val saved = Home.serverItems().single()
        assertEquals(listOf("Swim", theme, true), listOf(saved["title"], saved["theme"], saved["private"]))
        dialog.binding.exitButton.performClick()
        Home.awaitTitles(main, listOf("Swim"))
    }
}
