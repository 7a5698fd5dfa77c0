package app.todo.repeat

import android.content.DialogInterface
import app.todo.callback.AppContext
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoRepeat

class RepeatDialogClickListener2 : DialogInterface.OnClickListener {
    private val owner: RepeatSettingFragment
    private val todoRepeat: TodoRepeat
    private val kind: Int

    /**
     * Passing the fragment first and the repeat second selects the edit path (kind 1).
     */
    constructor(owner: RepeatSettingFragment, repeat: TodoRepeat) {
        this.kind = 1
        this.owner = owner
        this.todoRepeat = repeat
    }

    /**
     * Passing the repeat first and the fragment second selects the delete path (kind 0).
     */
    constructor(repeat: TodoRepeat, fragment: RepeatSettingFragment) {
        this.kind = 0
        this.owner = fragment
        this.todoRepeat = repeat
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // The !! on id throws before any request is sent if the repeat has no id.
                NetworkManager.Companion.getInstance(
                    AppContext.get()
                ).deleteTodoItemRepeats(
                    todoRepeat.id!!,
                    RepeatDeleteCallback2(owner, todoRepeat)
                )
            }
            else -> {
                AnalyticManager.logEvent("edit_repeat_done")
                // The monthly toggle decides the frequency. The day list is copied with toList, so
                // later changes to the fragment's selection do not alter the repeat.
                if (owner.binding!!.btnMonthly.isSelected) {
                    todoRepeat.frequency = TodoRepeat.RepeatFrequency.MONTHLY
                    todoRepeat.days = (owner.selectedMonthDays as List<Int>).toList()
                } else {
                    todoRepeat.frequency = TodoRepeat.RepeatFrequency.WEEKLY
                    todoRepeat.days = (owner.selectedWeekDays as List<Int>).toList()
                }

                var startDate = todoRepeat.startDate
                var startDate2 = owner.startDate
                if (startDate == null || !startDate.equals(startDate2)) {
                    todoRepeat.startDate = owner.startDate
                }

                var endDate = todoRepeat.endDate
                var endDate2 = owner.endDate
                if (endDate == null || !endDate.equals(endDate2)) {
                    // A non-positive end date is stored as null; for example, an owner end date of
                    // 0 clears the end date.
                    todoRepeat.endDate = owner.endDate.takeIf { it > 0 }
                }

                val inputField = owner.binding!!.edtTitle.text.toString()
                var title = todoRepeat.title
                if (title == null || !title.equals(inputField)) {
                    todoRepeat.title = inputField
                }
                val dataExceptExtra = todoRepeat.dataExceptExtra
                val requestData = dataExceptExtra.toMutableMap()
                // The id is passed as the first argument of the edit call, so it is dropped from
                // the body map. Working on a copy leaves the map returned by dataExceptExtra
                // unchanged.
                requestData.remove("id")

                val networkManagerCompanion = NetworkManager.Companion
                val instance = networkManagerCompanion.getInstance(AppContext.get())
                instance.editTodoItemRepeats(
                    todoRepeat.id!!,
                    requestData,
                    RepeatEditCallback2(owner, todoRepeat)
                )
            }
        }
    }
}
