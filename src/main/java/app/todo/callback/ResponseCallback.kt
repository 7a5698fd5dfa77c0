package app.todo.callback

/* Names of bodies 0, 3 and the last, kept as text: kotlinx.coroutines' internal flow-invariant check (no public
   form), a task body of a library none of the served ones is, and a view holder and MainActivity.navigate no file has.
import C8.a0
import C8.j0_2
import C8.k_2
import C8.x_2
import H8.t_2
import detail.TodoItemViewHolder
import j3.J_2
import task.TaskLambda
*/
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.TodoRepeat
import com.belbevia.wwd.manager.User
import com.belbevia.wwd.manager.ObviVanItems
import com.belbevia.wwd.ui.todolist.TodoListFragment
import app.obvivan.HistoryController as HistoryFragment
import app.comments.TodoAdapter
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Lambda
import app.onboarding.AddEmailFragment
import app.onboarding.ProfileFragment as AddProfileFragment
import app.onboarding.WelcomeNotificationFragment as LoginFragment
import app.onboarding.NicknameFragment as NameInputFragment
import app.onboarding.AgreementFragment as SignUpFragment
import app.onboarding.WelcomeDoneFragment as WelcomeFragment // the sign-up's last screen (tag "Welcome")
import utils.FragmentUtils.pushFragment
import utils.FragmentUtils.replaceFragment
import app.settings.EditEmailFragment
import app.settings.EditProfileFragment
import app.settings.FriendWidgetFragment as FriendsFragment
import app.settings.TodoRepeatFragment
import app.wwd.callbacks.DateUtils.formatWeekLabel as formatWeek
import app.wwd.callbacks.DateUtils.showToast

/**
 * Two-argument callback whose behaviour is selected by [switchIndex];
 * [captured] is the object the selected branch works on.
 */
class ResponseCallback(
    private val captured: Any?,
    private val switchIndex: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (switchIndex) {
            0 -> {
/*
                p1 as String
                p2 as Int
                val columns = captured as List<*>

                // Wraps the column index and the captured list for the J_2 call.
                val result = TaskLambda(
                    2,
                    p2,
                    columns
                )
                J_2.L(result)
*/
            }

            1 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val completion = captured as ((Map<String, Any>) -> Unit)?
                if (p2 != null) {
                    Log.d("AddTodo", p2.toString())
                } else if (p1?.data is Map<*, *>) {
                    Log.d("AddTodo", "AddTodo.. Success")
                    // The completion gets the response's data map only on success; a success
                    // without a map calls nothing.
                    val args = (p1 as ResponseData).data as Map<String, Any>
                    completion?.invoke(args)
                }
            }

            2 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val context = captured as Context
                showToast(context, "댓글이 신고 되었습니다.")
            }

            3 -> {
/*
                p1 as ResponseData?
                p2 as Throwable?
                val holder = captured as TodoItemViewHolder
                holder.close()
                val activity = holder.activity as MainActivity
                // Collapses the open panel and resets its icon before navigating.
                if (activity.binding.panelView.visibility == View.VISIBLE) {
                    activity.binding.panelView.visibility = View.GONE
                    activity.binding.panelIcon.setImageResource(2131231033)
                }
                activity.navigate(tag = "pack3")
*/
            }

            4 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val fragment = captured as HistoryFragment
                // The loading flag is cleared before any checks, so a failed or empty response
                // still allows a later request.
                fragment.isLoading = false
                if (p2 == null) {
                    val dataList = p1?.data as? List<Map<String, Any>>
                    if (dataList != null) {

                        val arg = ArrayList<ObviVanItems>(dataList.size)
                        for (item in dataList) {
                            arg.add(ObviVanItems(item as MutableMap<String, Any>))
                        }

                        val filteredData = arg.toMutableList()

                        val historyAdapter = fragment.historyAdapter
                        val firstItem = filteredData.firstOrNull()

                        // An empty list gets a leading entry for the current week.
                        if (historyAdapter.items.getOrNull(0) == null) {
                            firstItem?.let {
                                val newDateString = "${it.month}월 ${it.week}주차"
                                // The date is converted from milliseconds to seconds before
                                // formatting.
                                val nowInSeconds = Date().time / 1000
                                val dateString = formatWeek(nowInSeconds)
                                val comps = dateString.split("월 ")
                                // Adds the current week only when the newest returned week is not
                                // already it.
                                if (newDateString != dateString) {
                                    val map = mutableMapOf<String, Any>(
                                        "year" to it.year.toDouble(),
                                        "month" to comps[0].toDouble(),
                                        "week" to comps[1].replace("주차", "").toDouble()
                                    )
                                    val obviVanItem = ObviVanItems(map)
                                    filteredData.add(0, obviVanItem)
                                }
                            }
                        }

                        val currentAdapter = fragment.historyAdapter

                        // An empty page leaves the adapter and the empty-view state as they are.
                        if (filteredData.isNotEmpty()) {
                            val size = currentAdapter.items.size

                            val list2 = currentAdapter.items.toMutableList()
                            list2.addAll(filteredData)

                            currentAdapter.items = list2
                            // The start position is shifted by one for the profile row that the
                            // adapter places ahead of the items.
                            currentAdapter.notifyItemRangeInserted(size + 1, filteredData.size)

                            // The list has just had a non-empty batch appended, so this check
                            // always shows the list and hides the empty view.
                            if (currentAdapter.items.isEmpty()) {
                                currentAdapter.emptyView.visibility = View.VISIBLE
                            } else {
                                currentAdapter.emptyView.visibility = View.GONE
                            }
                        }

                        // With fewer than 4 rows the list may not fill the screen, so another page
                        // is requested straight away.
                        if (fragment.historyAdapter.items.size < 4) {
                            fragment.todoItems()
                        }
                    }
                }
            }

            5 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as NameInputFragment
                if (p2 != null) {
                    Log.d("Edit", p2.toString())
                } else if (p1?.data is Map<*, *>) {
                    Log.d("Edit", "Edit.. Success")
                    val args = (p1 as ResponseData).data as Map<String, Any>

                    val dataManager = DataManager.Companion.getInstance(frag.requireContext())
                    val user = dataManager.user

                    if (user != null) {
                        // Onboarding steps run in order (profile image, then email, then
                        // agreement), and the first missing field decides the next screen. When
                        // all are present, signup is completed and the login stack is replaced by
                        // the welcome screen.
                        if (user.profileUrl == null) {
                            val inputMethodManager =
                                frag.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            // The keyboard from name entry is hidden before the profile screen is
                            // pushed over it.
                            inputMethodManager.hideSoftInputFromWindow(frag.view?.windowToken, 0)
                            val currentFragment = frag
                            val addProfileFragment = AddProfileFragment()
                            pushFragment(
                                currentFragment.parentFragmentManager,
                                addProfileFragment,
                                "AddProfile",
                                true
                            )
                        } else if (user.email == null) {
                            val currentFragment = frag
                            val addEmailFragment = AddEmailFragment()
                            pushFragment(
                                currentFragment.parentFragmentManager,
                                addEmailFragment,
                                "AddEmail",
                                true
                            )
                        } else if (user.agree == null) {
                            val currentFragment = frag
                            // The same email screen is reused, with the agreement section turned
                            // on, for users who have an email but no agreement yet.
                            val addEmailFragment = AddEmailFragment().apply {
                                this.skipFocus = true
                            }
                            pushFragment(
                                currentFragment.parentFragmentManager,
                                addEmailFragment,
                                "AddEmail",
                                true
                            )
                        } else {
                            val loginActivity = frag.activity as? LoginActivity

                            if (loginActivity != null) {
                                loginActivity.popToRoot()
                            }
                            val currentFragment = frag
                            val welcomeFragment = WelcomeFragment()
                            // Uses replace, not push, so the onboarding screens are not kept for
                            // back navigation.
                            replaceFragment(currentFragment.parentFragmentManager, welcomeFragment, "Welcome", false)
                        }
                    }
                }
            }

            6 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as AddProfileFragment
                val binding = frag.binding!!
                (binding.submitButton as Button).isEnabled = true

                if (p2 != null) {
                    Log.d("Edit", p2.toString())
                } else if (p1?.data is Map<*, *>) {
                    Log.d("Edit", "Edit.. Success")
                    val args = (p1 as ResponseData).data as Map<String, Any>

                    val dataManager = DataManager.Companion.getInstance(frag.requireContext())
                    val user = dataManager.user

                    if (user != null) {
                        // Reaching this screen again with no profile URL pushes another
                        // AddProfileFragment.
                        if (user.profileUrl == null) {
                            pushFragment(
                                frag.parentFragmentManager,
                                AddProfileFragment(),
                                "AddProfile",
                                true
                            )
                        } else if (user.email == null) {
                            pushFragment(
                                frag.parentFragmentManager,
                                AddEmailFragment(),
                                "AddEmail",
                                true
                            )
                        } else if (user.agree == null) {
                            pushFragment(
                                frag.parentFragmentManager,
                                AddEmailFragment().apply { this.skipFocus = true },
                                "AddEmail",
                                true
                            )
                        } else {
                            val loginActivity = frag.activity as? LoginActivity
                            if (loginActivity != null) {
                                loginActivity.popToRoot()
                            }
                            replaceFragment(
                                frag.parentFragmentManager,
                                WelcomeFragment(),
                                "Welcome",
                                false
                            )
                        }
                    }
                }
            }

            7 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as SignUpFragment
                if (p2 != null) {
                    Log.d("Edit", p2.toString())
                } else if (p1?.data is Map<*, *>) {
                    Log.d("Edit", "Edit.. Success")
                    val args = (p1 as ResponseData).data as Map<String, Any>
                    val dataManager = DataManager.Companion.getInstance(frag.requireContext())
                    val user = dataManager.user
                    // Signup completes only when a current user is already stored; otherwise the
                    // success is only logged.
                    if (user != null) {
                        val loginActivity = frag.activity as? LoginActivity
                        if (loginActivity != null) {
                            loginActivity.popToRoot()
                        }
                        replaceFragment(
                            frag.parentFragmentManager,
                            WelcomeFragment(),
                            "Welcome",
                            false
                        )
                    }
                }
            }

            8 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as LoginFragment
                val activity = frag.activity as LoginActivity
                activity.finishWithResult(true)
            }

            9 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as EditEmailFragment
                if (p2 != null) {
                    Log.d("Edit", p2.toString())
                } else if (p1?.data is Map<*, *>) {
                    Log.d("Edit", "Edit.. Success")
                    val args = (p1 as ResponseData).data as Map<String, Any>

                    val activity = frag.activity as? MainActivity

                    if (activity != null) {
                        activity.fetchCurrentUser()
                    }
                    frag.viewModel?.invoke(true)
                    // Pops this screen once the edit has succeeded and the callers have been
                    // notified.
                    if (frag.isAdded) {
                        frag.parentFragmentManager.popBackStack()
                    }
                }
            }

            10 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as EditProfileFragment
                if (p2 != null) {
                    Log.d("Edit", p2.toString())
                } else if (p1?.data is Map<*, *>) {
                    Log.d("Edit", "Edit.. Success")
                    val args = (p1 as ResponseData).data as Map<String, Any>

                    val activity = frag.activity as? MainActivity

                    if (activity != null) {
                        activity.fetchCurrentUser()
                    }

                    frag.onEdited?.invoke(true)

                    // The fragment may be detached by the time the response arrives, and
                    // parentFragmentManager would then throw.
                    if (frag.isAdded) {
                        val parentFragmentManager = frag.parentFragmentManager
                        parentFragmentManager.popBackStack()
                    }
                }
            }

            11 -> {
                p1 as TodoRepeat
                p2 as String
                val frag = captured as TodoRepeatFragment

                // Skips the update when the fragment is no longer attached, since requireContext
                // would throw.
                if (frag.isAdded) {
                    val adapter = frag.todoRepeatAdapter
                    val context = frag.requireContext()
                    val dataManager = DataManager.getInstance(context)
                    adapter.setItems(dataManager.getActiveTodoRepeats())
                    adapter.notifyDataSetChanged()

                    frag.activity?.let {
                        if (it is MainActivity) {
                            // Any action other than "EDIT" or "DELETE" only refreshes the list.
                            when (p2) {
                                "EDIT" -> {
                                    it.onRepeatTodoEdited()
                                }

                                "DELETE" -> {
                                    it.viewModel.refresh()
                                }
                            }
                        }
                    }
                }
            }

            12 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as FriendsFragment
                val arg = p1?.data as? List<Map<String, Any>>
                if (arg != null) {
                    val friends = mutableListOf<User>()
                    for (friend in arg) {
                        // Entries without a "user" map are skipped.
                        val userDict = friend["user"] as? Map<String, Any>
                        userDict?.let {
                            val user = User(it as MutableMap<String, Any>)
                            friends.add(user)
                        }
                    }

                    // An empty result keeps the adapter's current items rather than clearing them.
                    if (friends.isNotEmpty()) {
                        val adapter = frag.friendsAdapter
                        adapter.users = friends
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            13 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val todoAdapter = captured as TodoAdapter
                if (p2 != null) {
                    val errorMessage = "error :: ${p2.localizedMessage}"
                    // Errors are printed to stdout rather than to Log.
                    print(errorMessage)
                } else {
                    val arg = p1?.data as? kotlin.collections.Map<kotlin.String, kotlin.Any?>
                    arg?.let { data ->
                        val dict = data.toMutableMap()
                        val updateTodo = TodoItem(dict)
                        for (todo in todoAdapter.items as List<TodoItem>) {
                            if (todo.id == updateTodo.id) {
                                todo.updateWithData(dict)
                                todoAdapter.replaceItem(todo)
                                break
                            }
                        }
                        val activity = todoAdapter.activity
                        if (activity is MainActivity) {
                            activity.refreshCurrentFragment()
                        }
                    }
                }
            }

            14 -> {
                p1 as ResponseData?
                p2 as Throwable?
                val frag = captured as TodoListFragment
                frag.viewModel.refresh()
            }

            else -> {
/*
                // Checks that an emission happens in the collecting coroutine's job.
                p1 as Int
                p2 as i8.i_2
                val element = captured as G8.h_2

                val key = p2.getKey()
                val currentFlow = element.s.R(key)

                // The context-element key is checked: the emitting coroutine's Job must descend
                // from the collector's Job, or be the same.
                val result = if (key === x_2.s) {
                    val currentParent = currentFlow as a0?
                    var child: a0? = p2 as a0
                    // Walks up from the emitting Job through parents until it reaches the
                    // collector's Job, null, or an element that is not a t_2; the last two end the
                    // walk early.
                    loop@ while (true) {

                        when {
                            child == null || child === currentParent -> break@loop
                            child !is t_2 -> break@loop
                        }
                        val parent = (j0_2.s.get(child as j0_2) as k_2?)?.getParent()
                        child = parent
                    }

                    // A walk that stopped anywhere other than the collector's Job means the
                    // emission came from a different coroutine, so it is rejected.
                    if (child !== currentParent) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $child, expected child of $currentParent.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }

                    // The count grows by one per matching element; a collector with no Job of its
                    // own adds nothing for this key.
                    if (currentParent != null) {
                        p1 + 1
                    } else {
                        p1
                    }
                } else {
                    // For any other key the element must be the same instance as the collector's;
                    // a mismatch returns Int.MIN_VALUE so the sum cannot match the expected count.
                    if (p2 !== currentFlow) Int.MIN_VALUE else p1 + 1
                }

                return result
*/
            }
        }
        return Unit
    }
}
