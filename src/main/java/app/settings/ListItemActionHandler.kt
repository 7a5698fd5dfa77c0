package app.settings

import com.yanzhenjie.recyclerview.OnItemMenuClickListener as h_2
import com.yanzhenjie.recyclerview.OnItemClickListener as j_2
import com.yanzhenjie.recyclerview.SwipeMenuBridge as l_2
import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.callback.MultiLambda
import app.todo.ui.MessageUploader
import app.todo.ui.RepeatDialogFragment
import utils.FragmentUtils
import app.wwd.callbacks.DialogDismissListener
import app.wwd.callbacks.MainResponseHandler
import app.wwd.callbacks.TodoDeleteClickListener
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.PreferencesHelper
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.todolist.TodoListFragment
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.util.Date

class ListItemActionHandler(
    private val callbackType: Int,
    private val sender: Any,
    private val receiver: Any
) : h_2, j_2 {


    override fun onItemClick(bridge: l_2, adapterPosition: Int) {
        val fragment = sender as TodoListFragment
        val recyclerViewWidget = receiver as SwipeRecyclerView
        val DEFAULT_INDEX = 0
        var index = adapterPosition
        if (MessageUploader.isMissionEnabled() && index == DEFAULT_INDEX ) {
            AnalyticManager.logEvent("mission_invite3_delete")
            PreferencesHelper.setValue(recyclerViewWidget.context, "MISSION_HIDE_DATE", Date())
            fragment.todoAdapter.notifyDataSetChanged()
            bridge.closeMenu()
            return
        }
        if (MessageUploader.isMissionEnabled()) {
            index = index - 1
        }
        // The menu closes before the item is looked up, so a null list or a null item just leaves
        // the row closed.
        bridge.closeMenu()
        val items = fragment.viewModel.todoItemsLiveData.value as MutableList<TodoItem?>?
        if (items != null) {
            val item = items[index]
            if (item != null) {
                val buttonIndex = bridge.position

                if (buttonIndex == 0) {
                    val mainActivity = fragment.activity as MainActivity
                    MainActivity.showAddTodoDialog(mainActivity, item)
                } else if (buttonIndex == 1) {
                    val mainActivity = fragment.activity as MainActivity
                    if (item.repeatId != null) {
                        val eventParams: MutableMap<String, Any> = HashMap<String, Any>()
                        eventParams.put("where", "todoitem")
                        AnalyticManager.logEvent("delete_repeat_start", eventParams)
                        val list = arrayOf<CharSequence>(
                            mainActivity.getString(R.string.delete_repeat_future),
                            mainActivity.getString(R.string.delete_repeat_all),
                            mainActivity.getString(R.string.delete_repeat_cancel)
                        )
                        AlertDialog.Builder(mainActivity)
                            .setTitle(mainActivity.getString(R.string.delete_repeat_title))
                            .setItems(list, TodoDeleteClickListener(mainActivity, item, 1))
                            .show()
                    } else {
                        AlertDialog.Builder(mainActivity)
                            .setTitle(mainActivity.getString(R.string.delete_todo_title))
                            .setNegativeButton(
                                mainActivity.getString(R.string.delete_todo_cancel),
                                DialogDismissListener(0)
                            )
                            .setPositiveButton(
                                mainActivity.getString(R.string.delete_todo_confirm),
                                TodoDeleteClickListener(mainActivity, item, 0)
                            )
                            .show()
                    }
                } else if (buttonIndex == 2) {
                    val mainActivity = fragment.activity as MainActivity
                    val repeatDialog = RepeatDialogFragment()
                    repeatDialog.todoItem = item
                    repeatDialog.responseHandler = MainResponseHandler(mainActivity, 4)
                    repeatDialog.show(mainActivity.getSupportFragmentManager(), repeatDialog.getTag())
                }
            }
        }

    }

    override fun onItemClick(view: View?, position: Int) {
        when (callbackType) {
            0 -> {
                val self = sender as ManageAccountFragment
                val context = receiver as Context
                val items = ManageAccountFragment.buildSettingItems(context)
                // Rows without a title, or with a title that matches no branch, are ignored.
                val title = items[position]["title"]
                if (title == null) return

                when (title) {
                    FragmentUtils.getLocalizedString("settings_item_title_email", context) -> {
                        // Needs the hosting activity to be a MainActivity; otherwise the tap does
                        // nothing.
                        val activity = self.activity as? MainActivity ?: return
                        val callbackFn = MultiLambda(14, self, context)
                        val dialog = EditEmailFragment().apply {
                            viewModel = callbackFn
                        }
                        FragmentUtils.addFragment(activity.supportFragmentManager, dialog, "EditEmail", true)
                    }

                    FragmentUtils.getLocalizedString("settings_item_title_logout", context) -> {
                        // Confirming runs SettingsDialogClickListener with mode 0, which is its
                        // sign-out branch.
                        AlertDialog.Builder(context)
                            .setTitle(FragmentUtils.getLocalizedString("alert_logout_title", context))
                            .setMessage(FragmentUtils.getLocalizedString("alert_logout_desc", context))
                            .setPositiveButton(FragmentUtils.getLocalizedString("logout", context), SettingsDialogClickListener(self, 0))
                            .setNegativeButton(FragmentUtils.getLocalizedString("cancel", context), DialogDismissListener(12))
                            .create()
                            .show()
                    }
                }
            }

        else -> {
            val self = sender as WidgetSettingsFragment
            val context = receiver as Context
            val items = WidgetSettingsFragment.buildWidgetItems(context)
            val title = items[position]["title"]
            if (title == null) return

            when (title) {
                // Add-widget shows HelpWidgetDialog through showFragment, while add-friend pushes
                // FriendWidgetFragment through addFragment. Both use the parent fragment manager.
                FragmentUtils.getLocalizedString("settings_widget_item_title_add_widget", context) -> {
                    val dialog = HelpWidgetDialog()
                    FragmentUtils.showFragment(self.parentFragmentManager, dialog, "HelpWidget", true)
                }

                FragmentUtils.getLocalizedString("settings_widget_item_title_add_friend", context) -> {
                    FragmentUtils.addFragment(self.parentFragmentManager, FriendWidgetFragment(), "SettingWidgetFriend", true)

                }
            }
        }
        }
    }
}
