package app.theme

import android.graphics.Color

import android.view.View

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.TodoRepeat
import app.input.ViewFocusRunnable
import utils.FragmentUtils

class TodoRepeatCallback(val f: AddTodoDialogFragment, val id: Int) : (Any?) -> Unit {
    fun completeRepeatUpdate() {
        when (id) {
            0 -> {
                val act = f.activity as MainActivity
                val color = Color.parseColor("#353DFF")
                act.showBanner("반복 할 일 설정 완료! 꾸준함은 모든 것을 이긴다 \uD83D\uDCAA", FragmentUtils.withAlpha(color, 0.95f), null)
                act.viewModel.refresh()
                f.closeDialog()
            }
            else -> {
                if (f.activity is MainActivity) {
                    MainActivity.loadTodosForDueDate(f.activity as MainActivity)
                }
                f.closeDialog()
            }
        }
    }

    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                // The cast only checks the type; the Boolean value itself is ignored.
                value as Boolean
                completeRepeatUpdate()
            }
            1 -> {
                value as Boolean
                completeRepeatUpdate()
            }
            else -> {
                val repeat = value as TodoRepeat?
                if (repeat != null) {
                    val label = f.repeatLabel(repeat)
                    // The label row is hidden when repeatLabel yields no text and shown otherwise.
                    if (label.length == 0) f.binding!!.repeatLabelLayout.visibility = View.GONE else f.binding!!.repeatLabelLayout.visibility = View.VISIBLE
                    f.todoRepeat = repeat
                    f.binding!!.repeatLabelText.setText(label)
                    f.binding!!.repeatButton.setBackgroundResource(2131100465)
                    f.binding!!.editText.requestFocus()
                    // Besides the direct requestFocus, a ViewFocusRunnable is posted to the edit
                    // text's message queue to run after this callback returns.
                    f.binding!!.editText.post(ViewFocusRunnable(f.binding!!.editText, 1))
                } else {
                    f.binding!!.repeatButton.setBackgroundResource(2131099709)
                }
            }
        }
    }
}
