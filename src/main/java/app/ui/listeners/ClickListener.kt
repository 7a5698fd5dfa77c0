package app.ui.listeners

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.callback.MultiLambda
import app.comments.CommentSendCallback
import app.comments.CommentAdapter
import app.comments.CommentsFragment
import app.comments.RecapSelectorFragment
import app.friends.Contact
import app.friends.ContactListAdapter
import app.onboarding.FriendListAdapter
import app.onboarding.FriendActionHandler as FriendsAdapterCallback
import app.onboarding.InviteFriendFragment as FriendsFragment
import app.onboarding.InvitationFragment
import app.onboarding.WelcomeFragment
import app.onboarding.WelcomeNotificationFragment
import app.settings.EditEmailFragment
import app.settings.EditProfileFragment
import app.settings.ManageAccountFragment
import app.settings.SettingsDialogClickListener
import android.view.View.OnClickListener as ActionClickListener
import app.theme.ThemeAdapter
import app.theme.AddTodoDialogFragment
import app.todo.callback.AppContext
import utils.FragmentUtils
import app.todo.callback.ResponseCallback
import app.wwd.callbacks.FeedsResponseHandler
import app.wwd.callbacks.DialogDismissListener
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.Theme
import com.belbevia.wwd.manager.User
import java.util.Date
import kotlin.jvm.internal.Ref
/* Bodies 0 and 10 kept as text: 0 is Material Snackbar's action click (BaseTransientBottomBar.dispatchDismiss is
   protected: no public form); 10 is a contact-us screen and a send-mail dialog listener that no file has or calls.
import app.onboarding.ContactUsFragment
*/

// Click listener shared by several screens; kind selects the action run on click.
class ClickListener (
    val kind: Int,
    val owner: Any,
    val extra: Any?
) : View.OnClickListener {

    // Runs the action with the given view instead of the clicked one.
    constructor(action: ActionClickListener, view: ConstraintLayout) : this(1, view, action)

    override fun onClick(view: View) {
        when (kind) {
            // Kinds 0 and 10 have empty bodies, so a click with either kind does nothing.
            0 -> {
/*
                // The wrapped listener runs before the notice is dismissed, so it still sees the
                // notice open.
                val notice = owner as Notice
                (extra as View.OnClickListener).onClick(view)
                notice.dispatchDismiss(1)
*/
            }
            // Kind 1 ignores the clicked view and passes owner, which is the view given to the
            // secondary constructor, to the wrapped listener.
            1 -> (extra as View.OnClickListener).onClick(owner as View)
            2 -> {
                val action = owner as Function0<Unit>
                val activity = extra as MainActivity
                // The action runs before the banner is hidden, and the scheduled
                // hideBannerRunnable is removed first, so the delayed hide cannot run again after
                // this click.
                action.invoke()
                activity.bannerHandler.removeCallbacks(activity.hideBannerRunnable)
                activity.hideBanner()
            }
            3 -> {
                val f = owner as AddTodoDialogFragment
                // The suggestion text is read from the ref's element at click time, not when the
                // listener was built, and must be a CharSequence.
                val suggestion = extra as Ref.ObjectRef<*>
                // Clicks after the fragment is detached do nothing, including the analytics event.
                if (f.isAdded) {
                    AnalyticManager.logEvent("todo_suggestion_input_select")
                    f.binding!!.titleInput.setText(suggestion.element as CharSequence)
                    f.setFlag(true)
                }
            }
            4 -> {
                val adapter = owner as ThemeAdapter
                val theme = extra as Theme
                // The lock state is looked up by theme id on every click, so the adapter gets the
                // current value.
                val isLocked = ThemeAdapter.isThemeLocked(theme.id)
                adapter.onThemeSelected(theme, isLocked)
            }
            5 -> {
                val f = owner as CommentsFragment
                val context = extra as Context
                val editText = f.binding!!.commentInput as EditText
                val text = editText.text
                // Null or empty input posts nothing and leaves the list untouched.
                if (text != null && text.length > 0) {
                    val me = DataManager.getInstance(context).me
                    val user = me?.let { User(it.userData.toMutableMap()) }
                    // now is whole Unix seconds held as a Double: 1,700,000,000,123 ms becomes
                    // 1.7E9, so the id is the string "1.7E9" while created is 1700000000.
                    val now = (Date().time / 1000L).toDouble()
                    // The comment is added locally with status progress before postComment is
                    // called. The same now and comment object are passed on to
                    // CommentSendCallback.
                    val comment = Comment(mutableMapOf(
                        Pair("id", now.toString()),
                        Pair("comment", text.toString()),
                        Pair("created", now.toInt()),
                        Pair("status", "progress")
                    ))
                    // With no current user, the comment keeps no sender.
                    if (user != null) comment.updateSender(user)
                    val adapter = f.commentsAdapter
                    // A copy with the new comment appended replaces the adapter's list, and then
                    // only the last position is notified. With three existing comments, the insert
                    // is reported at index 3.
                    val newList = adapter.comments.toMutableList().apply { add(comment) }
                    adapter.comments = newList
                    adapter.notifyItemInserted(newList.size - 1)
                    adapter.updateEmptyView()
                    (f.binding!!.commentInput as EditText).setText(null)
                    val todo = f.todoItem!!
                    f.postComment(todo.id, text.toString(), CommentSendCallback(f, now, user, comment))
                }
            }
            6 -> {
                val adapter = owner as CommentAdapter
                val comment = extra as Comment
                // The reply listener gets the "resend" key with the failed comment.
                adapter.replyListener.invoke("resend", comment)
            }
            7 -> {
                val f = owner as RecapSelectorFragment
                val context = extra as Context
                (f.activity as? MainActivity)?.showCreateRecap(f.selectedItems) { MultiLambda(9, f, context)(it) }
            }
            8 -> {
                val adapter = owner as ContactListAdapter
                val contact = extra as Contact
                // Contact rows report the "invite friend" action through the adapter's callback.
                adapter.callback.invoke("invite friend", contact)
            }
            9 -> {
                val f = owner as InvitationFragment
                val context = extra as Context
                if (f.inviterName != null) {
                    val now = Date()
                    // id is Unix seconds as a string and local_id is milliseconds. fs and fe span
                    // one day, ending one second before the next day starts: fs 1,700,000,000
                    // gives fe 1,700,086,399.
                    val todoData = hashMapOf<String, Any?>(
                        Pair("id", (now.time / 1000L).toInt().toString()),
                        Pair("local_id", Date().time.toString()),
                        Pair("theme", f.theme),
                        Pair("title", f.inviterName!!),
                        Pair("private", false),
                        Pair("status", "todo"),
                        Pair("updated", (now.time / 1000L).toInt()),
                        Pair("fs", (now.time / 1000L).toInt()),
                        Pair("fe", (now.time / 1000L).toInt() + (24 * 3600 - 1))
                    )
                    todoData["duedate"] = DateUtils.getDueDate(now).toInt()
                    todoData["duedateutc"] = DateUtils.getUtcDueDate(now).toInt()
                    val recommender = f.user?.userId
                    // recommended_by is added only when the inviting user's id is known.
                    if (recommender != null) todoData["recommended_by"] = recommender
                    AnalyticManager.logEvent("user_from_invite_todo", mapOf(Pair("action", "mission_o_add_friend_todo")))
                    if (f.activity is LoginActivity) {
                        (f.activity as? LoginActivity)?.addTodo(todoData, false)
                        f.phone?.let {
                            NetworkManager.getInstance(context).makeFriendRequestWithInvitationLink(
                                it, FeedsResponseHandler(5, context, f)
                            )
                        }
                    } else if (f.activity is MainActivity) {
                        (f.activity as? MainActivity)?.addTodoItem2(todoData) { MultiLambda(12, f, context)(it) }
                    }
                } else {
                    // The analytics event and the request both need a phone; without one, the
                    // click does nothing.
                    f.phone?.let {
                        AnalyticManager.logEvent("user_from_invite_todo", mapOf(Pair("action", "mission_x_add_friend")))
                        NetworkManager.getInstance(context).makeFriendRequestWithInvitationLink(
                            it, FeedsResponseHandler(5, context, f)
                        )
                    }
                }
            }
            10 -> {
/*
                val f = owner as ContactUsFragment
                val context = extra as Context
                val builder = AlertDialog.Builder(context)
                builder.setTitle(FragmentUtils.localizedString("alert_contact_title", context))
                builder.setMessage(FragmentUtils.localizedString("alert_contact_desc", context))
                builder.setPositiveButton(FragmentUtils.localizedString("send_mail", context),
                    com.onesignal.notifications.internal.registration.impl.b_2(1, f, context))
                builder.setNegativeButton(FragmentUtils.localizedString("cancel", context), DialogDismissListener(8))
                builder.create().show()
*/
            }
            11 -> {
                val adapter = owner as FriendListAdapter
                val contact = extra as Contact
                adapter.shareCallback.invoke("invite friend", contact)
            }
            12 -> {
                val f = owner as FriendsFragment
                val context = extra as Context
                (f.binding!!.btnOnboardingFriendsNext as Button).isEnabled = false
                // The skip event is logged only when flag is false.
                if (!f.flag) AnalyticManager
                    .logEvent("onboarding_active_friend_action", mapOf(Pair("action", "skip")))
                val permissionCheck = ContextCompat.checkSelfPermission(
                    context, "android.permission.POST_NOTIFICATIONS"
                )
                // 0 is PackageManager.PERMISSION_GRANTED. Only then is mission_started written as
                // the current Unix seconds, with the result going to FriendActionHandler kind 1.
                if (permissionCheck == 0) {
                    val inst = NetworkManager.getInstance(AppContext.getContext())
                    val now = (Date().time / 1000L).toInt()
                    inst.updateMe(mapOf(Pair("mission_started", now)), callback = FriendsAdapterCallback(f, 1))
                } else {
                    (f.binding!!.btnOnboardingFriendsNext as Button).isEnabled = true
                    // Without the permission, the notification explanation screen is shown through
                    // the parent fragment manager instead.
                    val manager = f.parentFragmentManager
                    FragmentUtils.showFragment(
                        manager, WelcomeNotificationFragment(), "WelcomeNotification", true
                    )
                }
            }
            13 -> {
                val f = owner as WelcomeFragment
                val context = extra as Context
                val permissionCheck = ContextCompat.checkSelfPermission(
                    context, "android.permission.READ_CONTACTS"
                )
                // The analytics event is logged only when contacts access is already granted.
                if (permissionCheck == 0) {
                    AnalyticManager.logEvent("signup_contact_permission_alert")
                }
                (f.activity as? LoginActivity)?.let {
                    if (ContextCompat.checkSelfPermission(it, "android.permission.READ_CONTACTS") == 0) {
                        it.toggleWelcomeSignup(true)
                    } else {
                        it.requestContactPermissionLauncher.launch("android.permission.READ_CONTACTS")
                    }
                }
            }
            14 -> {
                val f = owner as EditEmailFragment
                val context = extra as Context
                val email = (f.binding!!.emailInput as EditText).text.toString()
                if (email != null) {
                    val data = mapOf("email" to email)
                    val inst = NetworkManager.getInstance(context)
                    // There is no emptiness check, so an empty email is also sent. The response
                    // goes to ResponseCallback kind 9 with this fragment.
                    inst.updateMe(data, callback = ResponseCallback(f, 9))
                }
            }
            15 -> {
                val f = owner as EditProfileFragment
                val context = extra as Context
                // The fragment's saveProfile does the work, using the context passed in as extra.
                f.saveProfile(context)
            }
            else -> {
                // This runs for every kind not matched above, including negative values. The
                // dialog's confirm button goes to SettingsDialogClickListener kind 1, and cancel
                // goes to DialogDismissListener kind 13.
                val f = owner as ManageAccountFragment
                val context = extra as Context
                val builder = AlertDialog.Builder(context)
                builder.setTitle(FragmentUtils.localizedString("alert_delete_account_title", context))
                builder.setMessage(FragmentUtils.localizedString("alert_delete_account_desc", context))
                builder.setPositiveButton(FragmentUtils.localizedString("delete_account", context), SettingsDialogClickListener(f, 1))
                builder.setNegativeButton(FragmentUtils.localizedString("cancel", context), DialogDismissListener(13))
                builder.create().show()
            }
        }
    }
}
