package app.callback

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoItem
import app.comments.CommentsFragment
import app.comments.FeedsFragment
import app.comments.RecapSelectorFragment
import country.Country
/* Names of library bodies kept as text: 0 (navigation's NavOptionsBuilder reads its private options), 1 and 15
   (concurrent-futures' Completer and kotlinx's HandlerContext: package-private and internal), 3 and the last (a Room
   helper and a consumer no served library has under these names), 4 (the Facebook SDK's login result: not served).
import app.db.DbHelper
import app.dispatch.Handler
import app.futures.MissionContinuation
import app.navigation.NavGraphs
import app.onboarding.ProfileUploadCoroutine
import app.results.ResultHolder
import app.sdk.SdkSettings
import app.sync.Sink
import app.validation.SdkValidator
*/
import app.friends.ManageFriendFragment
import app.wwd.callbacks.FeedsResponseHandler
import utils.FragmentUtils
import app.main.MainActivityCallback
import app.onboarding.InvitationFragment
import app.onboarding.ProfileFragment
import app.picker.CountrySelector
import app.settings.EditProfileFragment
import app.settings.ManageAccountFragment
import androidx.sqlite.db.SupportSQLiteDatabase as Database
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CancellationException

// Several single-argument callbacks in one class; `kind` selects which one runs.
class MultiLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
/*
                val builder = p1 as NavOptionsBuilder
                val anim = AnimSpec()
                anim.enter = -1
                anim.exit = -1
                NavLambdas.ANIM.invoke(anim)
                val options = builder.options
                options.enterAnim = anim.enter
                options.exitAnim = anim.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1
                val destination = first as Destination
                // Only a destination that is itself a graph can trigger popping to the start
                // destination; other destinations keep the animation settings alone.
                if (destination is DestinationGraph) {
                    val controller = second as NavigationController
                    // Pop up to the start destination only when none of the graph's ancestors
                    // is the parent of the current destination.
                    val changingGraphs = generateSequence<Destination>(destination, NavLambdas.PARENT)
                        .none { it == controller.currentDestination?.parent }
                    // True when none of the target's ancestors, walked via `NavLambdas.PARENT`, is
                    // the current destination's parent, meaning the navigation leaves the current
                    // graph.
                    if (changingGraphs) {
                        builder.popUpToId = NavGraphs.findStartDestination(controller.graph).id
                        val popUpTo = PopUpToSpec()
                        NavLambdas.POP_UP_TO.invoke(popUpTo)
                        builder.popUpToInclusive = popUpTo.inclusive
                    }
                }
*/
                return Unit
            }
            1 -> {
                val throwable = p1 as Throwable?
                invoke(throwable)
                return Unit
            }
            2 -> {
                val db = p1 as Database
                return executeDb(db)
            }
            3 -> {
                val db = p1 as Database
                return executeDb(db)
            }
            4 -> {
/*
                val result = p1 as ActivityResult
                // Any result other than RESULT_OK finishes the host activity instead of forwarding
                // the result.
                if (result.resultCode == Activity.RESULT_OK) {
                    val missionHolder = first as ResultHolder
                    val deferred = missionHolder.get()
                    // The SDK must be initialised before the result is passed on with the offset
                    // request code.
                    SdkValidator.ensureInitialized()
                    deferred.launch(
                        SdkSettings.requestCodeOffset,
                        result.resultCode,
                        result.data
                    )
                } else {
                    val activity = second as FragmentActivity
                    activity.finish()
                }
*/
                return Unit
            }
            5 -> {
                val country = p1 as Country
                ((first as CountrySelector).listener as (Country) -> Unit).invoke(country)
                (second as Dialog).dismiss()
                return Unit
            }
            6 -> {
                p1 as Boolean
                runAction()
                return Unit
            }
            7 -> {
                val sent = p1 as Comment?
                val fragment = first as CommentsFragment
                // The response can arrive after the fragment is detached; the binding and adapter
                // are touched only while it is added.
                if (fragment.isAdded) {
                    val emptyComment = second as Comment
                    (fragment.binding!!.sendButton as ImageButton).isEnabled = true

                    // A null reply marks the placeholder comment as failed in place; a non-null
                    // reply takes the placeholder's created time and sender and replaces it under
                    // the placeholder's id.
                    if (sent != null) {
                        sent.updateCreated(emptyComment.created)
                        sent.updateStatus("done")
                        sent.updateSender(emptyComment.sender)
                        fragment.commentsAdapter.replaceComment(emptyComment.id, sent)

                        val callback = fragment.callback
                        if (callback != null) {
                            val todoItem = fragment.todoItem
                            todoItem!!.addComment(sent)
                            callback.invoke(todoItem)
                        }
                    } else {
                        emptyComment.updateStatus("failed")
                        fragment.commentsAdapter.replaceComment(emptyComment.id, emptyComment)
                    }
                }
                return Unit
            }
            8 -> {
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    val context = first as Context
                    val file = FragmentUtils.saveBitmapToFile(context, bitmap, "share_to_instagram.jpg")
                    // A null file from saving the bitmap ends this callback silently.
                    if (file != null) {
                        val fragment = second as FeedsFragment
                        // The authority is the package name plus ".provider", which must match the
                        // provider declared for this app.
                        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                        val intent = Intent("com.instagram.share.ADD_TO_STORY")
                        intent.setDataAndType(uri, "image/*")
                        intent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                        intent.setPackage("com.instagram.android")
                        // Read permission on the content URI is granted to the receiving activity.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        AnalyticManager.logEvent("share_feed")
                        // The share runs only when an activity can handle the intent; otherwise a
                        // short toast is shown.
                        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            context.startActivity(intent)
                        } else {
                            Toast.makeText(
                                context,
                                "Instagram \uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                return Unit
            }
            9 -> {
                val file = p1 as File?
                if (file != null) {
                    val fragment = first as RecapSelectorFragment
                    // The confirm callback gets the file and the selected items before this
                    // fragment is popped off the back stack.
                    fragment.onConfirm?.invoke(file, fragment.selectedItems)
                    fragment.parentFragmentManager.popBackStack()
                } else {
                    Toast.makeText(
                        second as Context,
                        "리캡 생성에 실패했습니다.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return Unit
            }
            10 -> {
                p1 as Boolean
                runAction()
                return Unit
            }
            11 -> {
                onInput(p1 as String)
                return Unit
            }
            12 -> {
                val result = p1 as Map<*, *>
                val fragment = first as InvitationFragment
                val phone = fragment.phone
                // A friend request is sent only when the fragment has a phone number; the result
                // map itself is not read.
                if (phone != null) {
                    val context = second as Context
                    NetworkManager.getInstance(context)
                        .makeFriendRequestWithInvitationLink(
                            phone,
                            FeedsResponseHandler(5, context, fragment)
                        )
                }
                return Unit
            }
            13 -> {
                onInput(p1 as String)
                return Unit
            }
            14 -> {
                p1 as Boolean
                runAction()
                return Unit
            }
            15 -> {
                val throwable = p1 as Throwable?
                invoke(throwable)
                return Unit
            }
            else -> {
                val throwable = p1 as Throwable?
                invoke(throwable)
                return Unit
            }
        }
    }

    /**
     * Overload reached from kinds 1, 15 and every unlisted kind of the single-argument entry
     * point, so its own `else` branch serves every kind other than 1 and 15.
     */
    fun invoke(throwable: Throwable?) {
        when (kind) {
            1 -> {
/*
                if (throwable != null) {
                    // A cancellation cancels the pending future, while any other throwable is
                    // stored on it as its exception, so the two are kept apart.
                    if (throwable is CancellationException) {
                        val missionHolder = first as MissionContinuation
                        missionHolder.cancelled = true
                        val mission = missionHolder.pending
                        if (mission != null) {
                            // The holder fields are cleared only when this call actually completed
                            // the future; if it was already done, the holder is left as it is.
                            if (mission.future.cancel(true)) {
                                missionHolder.tag = null
                                missionHolder.pending = null
                                missionHolder.cancellationFuture = null
                            }
                        }
                    } else {
                        val missionHolder = first as MissionContinuation
                        missionHolder.cancelled = true
                        val mission = missionHolder.pending
                        if (mission != null) {
                            if (mission.future.setException(throwable)) {
                                missionHolder.tag = null
                                missionHolder.pending = null
                                missionHolder.cancellationFuture = null
                            }
                        }
                    }
                } else {
                    val missionHolder = first as MissionContinuation
                    // A null throwable means the deferred completed normally, so its value is read
                    // without suspending; this relies on the deferred having finished before the
                    // callback runs.
                    val result = (second as Deferred<*>).getCompleted()
                    missionHolder.cancelled = true
                    val mission = missionHolder.pending
                    if (mission != null) {
                        if (mission.future.set(result)) {
                            missionHolder.tag = null
                            missionHolder.pending = null
                            missionHolder.cancellationFuture = null
                        }
                    }
                }
*/
                return
            }
            15 -> {
                // Removes the pending runnable from the handler, so it will not run if it has not
                // started yet.
/*
                val handler = first as Handler
                handler.handler.removeCallbacks(second as Runnable)
*/
                return
            }
            else -> {
/*
                (first as Sink).accept(second)
*/
                return
            }
        }
    }

    /**
     * Kind 2 runs the SQL with its bind arguments and yields null; every other kind, including 3,
     * ends by throwing after configuring the database.
     */
    fun executeDb(db: Database): Any? {
        when (kind) {
            2 -> {
                db.execSQL(first as String, second as Array<Any?>)
                return null
            }
            else -> {
/*
                val dbHelper = first as DbHelper
                db.configure(null)
*/
                throw NullPointerException()
            }
        }
    }

    /**
     * Kind 11 uploads through a coroutine on the main dispatcher; every other kind, including 13,
     * calls the edit-profile fragment's upload directly. The phone number argument is not read by
     * either branch.
     */
    fun onInput(phoneNumber: String) {
        when (kind) {
            11 -> {
                val fragment = first as ProfileFragment
                // The pending request is cleared before the upload starts, so the fragment no
                // longer holds it once this callback has run.
                fragment.profileBitmap = null
                CoroutineScope(Dispatchers.Main).launch(
                    block = { fragment.uploadProfile(second as Context) }
                )
                return
            }
            else -> {
                val fragment = first as EditProfileFragment
                fragment.selectedBitmap = null
                fragment.saveProfile(second as Context)
                return
            }
        }
    }

    /**
     * Kinds 6, 10 and 14 reach here after a Boolean argument that is cast but otherwise ignored;
     * kind 14 falls to the `else` branch.
     */
    fun runAction() {
        when (kind) {
            6 -> {
                val fragment = first as MainActivity
                fragment.showBanner(
                    fragment.getString(R.string.todo_completed_banner),
                    null,
                    MainActivityCallback(3, fragment, second as TodoItem)
                )
                return
            }
            10 -> {
                val fragment = first as ManageFriendFragment
                val permissionCallback = second as Context
                // Contacts are loaded only if the permission is granted at this moment; a denial
                // does nothing further here.
                if (ContextCompat.checkSelfPermission(
                        permissionCallback,
                        Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.loadContacts()
                }
                return
            }
            else -> {
                val fragment = first as ManageAccountFragment
                val settingsAdapter = fragment.settingsAdapter
                val context = second as Context
                val settings = ManageAccountFragment.buildSettingItems(context)
                // The whole item list is rebuilt and replaced, so a full data-set change
                // notification follows rather than a per-item update.
                settingsAdapter.items = settings
                settingsAdapter.notifyDataSetChanged()
                return
            }
        }
    }
}
