/*
 * Hosts the app's two bottom tabs, the day's to-do list and the feeds tab, and routes entry points
 * into them: launch and notification intents, widget taps, deep-link parameters, and the results
 * of the permission, camera, picker and login launchers. onCreate wires the views and registers
 * the result launchers and the session broadcast receiver. It then either fetches the signed-in
 * profile or sends the user to login, and checkLoginAndOnboarding later loads to-dos, feeds and
 * pending friend requests once the profile is complete. onPause stores the pause time and redraws
 * home-screen widgets, and onResume compares that time to decide on a profile refresh, a repeat
 * sync and the day-changed flag. Overlays such as the add-to-do dialog, feeds, friend management
 * and recap are pushed through the companion helpers, and popToRoot clears them.
 */
package com.belbevia.wwd

import app.theme.AddTodoDialogFragment
import android.app.AlertDialog
import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.todo.callback.AppContext
import app.ui.bindings.MainScreenBinding
import branch.DispatchAdapter as ReferralInitListener
import app.wwd.callbacks.AnimationEndListener as BannerAnimationListener
import app.wwd.callbacks.AddTodoCallback as DailyStatsCallback
import app.wwd.callbacks.DateUtils
import app.wwd.callbacks.DeleteRepeatCallback
import app.wwd.callbacks.DialogCancelListener
import app.wwd.callbacks.PhotoSourceDialogListener as ImageSourceClickListener
import app.wwd.callbacks.ShareInviteCallback as InviteUserCallback
import app.wwd.callbacks.MainActivityCallback
import callbacks.MainClickListener
import app.wwd.callbacks.MainResponseHandler
import app.wwd.callbacks.NotificationClickHandler
import app.wwd.callbacks.WelcomeNthCoroutine
import app.wwd.callbacks.requestNotificationPermission
import app.wwd.callbacks.LoadTodosCallback as TodoItemsCallback
import app.wwd.callbacks.ResponseHandler as TodoOpenCallback
import app.wwd.callbacks.TodoSaveCallback as TodoResultCallback
import app.wwd.callbacks.UnDeleteTodoHandler as UndeleteCallback
import app.wwd.callbacks.MainFeedCallback as UnreadFeedsCallback
import app.wwd.callbacks.delayedLaunchCoroutine
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ImageProgressManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.PreferencesHelper
import com.belbevia.wwd.manager.RecommendationManager
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User
import com.belbevia.wwd.manager.UserSessionReceiver
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment
import com.belbevia.wwd.ui.todolist.TodoListFragment
import com.belbevia.wwd.widgets.FriendTodoReactionWidget
import com.belbevia.wwd.widgets.FriendTodosWidget
import com.belbevia.wwd.widgets.MyTodoPhotoWidget
import com.belbevia.wwd.widgets.MyTodoWidget
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as PickerContract
import app.comments.CreateRecapFragment
import app.comments.FeedsFragment
import app.friends.ManageFriendFragment
import app.callback.MultiLambda
import app.obvivan.HistoryController
import io.branch.referral.Branch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.listeners.ClickListener as BannerActionClickListener
import org.json.JSONObject
import tasks.ToastHideTask
import app.todo.ui.TodoListViewModel
import utils.FragmentUtils as UiUtils
import app.widget.LoadingWidgetUpdater as FriendTodoReactionWidgetHelper
import app.widget.FriendsWidgetRenderer as FriendsWidgetHelper
import widget.MyTodoPhotoWidgetHelper
import widget.MyTodoWidgetHelper
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any view access; being lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainScreenBinding
    lateinit var navController: NavController
    lateinit var viewModel: TodoListViewModel
    /**
     * Set to true only in onCreate when the stored session is valid; nothing in this class sets it
     * back to false.
     */
    var isSignedIn = false
    /**
     * Raised by onResume when the stored pause date is not today; this class never clears it.
     */
    var dayChanged = false
    // Read once by the day's list after its last page (TodoPageLoader): show the recommendation
    // toast when the day is empty, or on the next load.
    var showToastIfEmpty = false
    var showToastOnLoad = false
    /**
     * Results of the login screen are delivered to MainActivityCallback case 0.
     */
    lateinit var loginActivityResultLauncher: ActivityResultLauncher<Intent>
    @JvmField var imageSelectedCallback: ((Any?) -> Unit)? = null
    /**
     * Uses the RequestPermission contract, so its launch input is a permission name; results go to
     * MainActivityCallback case 2.
     */
    var galleryLauncher: ActivityResultLauncher<String>? = null
    lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    /**
     * Set by launchCameraCapture just before launching; the TakePicture contract returns only a
     * Boolean, so the Uri of the written file has to be kept here.
     */
    var pendingPhotoUri: Uri? = null
    /**
     * Found by id in onCreate; showBanner slides it in and hideBanner slides it out.
     */
    lateinit var bannerView: View
    /**
     * At most one loading dialog at a time: showLoadingDialog returns early while this is set, and
     * dismissLoadingDialog clears it.
     */
    var loadingDialog: Dialog? = null
    /**
     * Starts at -1 so that the first selectTab(0) in onCreate is not skipped by selectTab's
     * equal-tab check.
     */
    var currentTab = -1
    /**
     * Sent as the "limit" parameter of the day's to-do request in loadTodosForDueDate.
     */
    val todoLimit = 100
    /**
     * Bound to the main looper, so the posted hide task runs on the UI thread.
     */
    val bannerHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance is required: showBanner posts it and later removes it, and
     * removeCallbacks only matches the same Runnable object.
     */
    val hideBannerRunnable = ToastHideTask(this, 16)
    /** Refreshes the user on a "com.belbevia.wwd.USER_SESSION_UPDATE" broadcast while this activity lives. */
    private val userSessionReceiver = UserSessionReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The action bar stays hidden, although setupActionBarWithNavController below still
        // attaches to it.
        supportActionBar?.hide()

        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(TodoListViewModel::class.java)

        val navView: BottomNavigationView = binding.navView
        // Looks the nav host up in the content view, so it only works after setContentView above.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)

        // Both tab destinations are top level, so neither shows an Up arrow.
        val appBarConfiguration = AppBarConfiguration(
            setOf(R.id.navigation_todolist, R.id.navigation_feeds)
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Keeps the checked item in sync with destination changes; its item-selected listener is
        // replaced on the next line.
        navView.setupWithNavController(navController)
        // A tab tap goes through selectTab (icons, currentTab, nothing left on the nav back stack).
        navView.setOnItemSelectedListener { item -> selectTab(if (item.itemId == R.id.navigation_feeds) 1 else 0); true }

        // Blurs the container's content with radius 30.
        binding.blurView.setupWith(binding.container).setBlurRadius(30f)

        binding.overlayView.setOnClickListener(MainClickListener(this, 0))

        binding.contentLayout.setOnClickListener(MainClickListener(this, 1))

        // Runs because currentTab starts at -1; a second call with 0 would do nothing.
        selectTab(0)

        binding.closeButton.setOnClickListener(MainClickListener(this, 2))

        bannerView = findViewById(2131361911)

        // Resets the theme pack to "pack1" when the selected pack is not among the user's unlocked
        // packs, e.g. selected "pack3" with unlocked ["pack1", "pack2"]; with no cached user the
        // theme is left alone.
        val user = DataManager.getInstance(AppContext.getContext()).user
        if (user != null) {
            val theme = ThemeManager.getInstance(AppContext.getContext()).selectedThemePack()
            val thisTheme = user.unlockedPackIds
            if (!thisTheme.contains(theme)) {
                ThemeManager.getInstance(AppContext.getContext()).changeThemePack("pack1")
            }
        }

        // All launchers are registered in onCreate because the Activity Result API requires
        // registration before the activity is started. The int given to each MainActivityCallback
        // selects which result it handles.
        registerForActivityResult(RequestPermission(), MainActivityCallback(this, 1))
        galleryLauncher = registerForActivityResult(RequestPermission(), MainActivityCallback(this, 2))
        requestCameraPermissionLauncher = registerForActivityResult(RequestPermission(), MainActivityCallback(this, 3))
        pickMedia = registerForActivityResult(PickerContract(), MainActivityCallback(this, 4))
        registerForActivityResult(RequestPermission(), MainActivityCallback(this, 5))
        takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), MainActivityCallback(this, 6))
        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MainActivityCallback(this, 7)
        )
        loginActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MainActivityCallback(this, 0)
        )

        // OneSignal notification taps are handled by NotificationClickHandler with this activity.
        OneSignal.Notifications.addClickListener(NotificationClickHandler(this))
        // Registered with this activity as its context, which UserSessionReceiver acts on.
        ContextCompat.registerReceiver(this, userSessionReceiver, IntentFilter("com.belbevia.wwd.USER_SESSION_UPDATE"), ContextCompat.RECEIVER_NOT_EXPORTED)

        // Returns without effect unless the stored session is valid.
        handleLaunchIntent(this, intent)

        // With a valid session: mark signed in, refresh recommendations and fetch the profile
        // (MainResponseHandler case 5). Otherwise checkLoginAndOnboarding opens the login screen.
        if (DataManager.getInstance(this).isValid()) {
            isSignedIn = true
            RecommendationManager.refreshRecommendations()
            NetworkManager.getInstance(this).getMe(MainResponseHandler(this, 5))
        } else {
            checkLoginAndOnboarding()
        }
    }

    /**
     * setIntent makes later reads of intent, such as in onStart, see the new intent rather than
     * the one that first started the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // An intent asking for a new Branch session re-initialises it with ReferralInitListener;
        // any other intent is routed like a launch intent.
        if (intent != null && intent.hasExtra("branch_force_new_session") && intent.getBooleanExtra("branch_force_new_session", false)) {
            Branch.sessionBuilder(this).withCallback(ReferralInitListener(21)).reInit()
        } else if (intent != null) {
            handleLaunchIntent(this, intent)
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(userSessionReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Log.d("MainActivity-", "onPaused.. ")
        // The pause time stored here is what onResume compares against.
        PreferencesHelper.setValue(AppContext.getContext(), "LastPausedDate", Date())

        // Each placed instance of the four widget providers is redrawn; getAppWidgetIds returns an
        // empty array when none is placed, so that loop does nothing.
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val myTodoIds = appWidgetManager.getAppWidgetIds(ComponentName(this, MyTodoWidget::class.java))
        for (appWidgetId in myTodoIds) {
            MyTodoWidgetHelper.update(this, appWidgetManager, appWidgetId)
        }
        val myTodoPhotoIds = appWidgetManager.getAppWidgetIds(ComponentName(this, MyTodoPhotoWidget::class.java))
        for (appWidgetId in myTodoPhotoIds) {
            MyTodoPhotoWidgetHelper.update(this, appWidgetManager, appWidgetId)
        }
        val reactionIds = appWidgetManager.getAppWidgetIds(ComponentName(this, FriendTodoReactionWidget::class.java))
        for (appWidgetId in reactionIds) {
            // Reaction widgets are only put into their loading state here, not fully rendered.
            FriendTodoReactionWidgetHelper.showLoading(this, appWidgetManager, appWidgetId)
        }
        val friendTodosIds = appWidgetManager.getAppWidgetIds(ComponentName(this, FriendTodosWidget::class.java))
        for (appWidgetId in friendTodosIds) {
            FriendsWidgetHelper.renderWidget(this, appWidgetManager, appWidgetId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Times are compared in whole seconds.
        val currentTimeInSeconds = (Date().time / 1000).toInt()
        Log.d("MainActivity-", "Resume.. ")
        val lastPausedDate = PreferencesHelper.getValue(AppContext.getContext(), "LastPausedDate", object : TypeToken<Date>() {})
        // With no stored pause date nothing below runs. On a fresh launch the stored date is the
        // previous session's last pause.
        lastPausedDate?.let {
            val lastPausedTimeInSeconds = (it.time / 1000).toInt()
            val diff = currentTimeInSeconds - lastPausedTimeInSeconds
            // More than 60 seconds away refreshes the profile (MainResponseHandler case 6) and
            // syncs repeats. Paused 10:00:00 and resumed 10:01:30 gives diff 90 and refreshes;
            // resumed 10:00:45 gives 45 and does not.
            if (diff > 60) {
                NetworkManager.getInstance(this).getMe(MainResponseHandler(this, 6))
                DataManager.getInstance(this).syncTodoRepeats(DeleteRepeatCallback(this, 11))
            }
            Log.d("MainActivity-", "NextDay $it :: ${DateUtils.isToday(it)}")
            RecommendationManager.refreshRecommendations()
            // Crossing into another day only raises dayChanged; nothing here reloads the list.
            if (!DateUtils.isToday(it)) {
                dayChanged = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d("MainActivity-", "onStart.. ")
        val action = intent?.action
        val data = intent?.data
        if (Intent.ACTION_VIEW == action && data != null) {
            val uri = data.toString()
            Log.d("MainActivity-", "App opened via URL: $uri")
            if (uri.startsWith("kakaoKAKAO_APP_KEY://kakaolink")) {
                val params = data.query
                params?.let {
                    Log.d("MainActivity-", "Kakao Params: $it")
                    val jsonParams = JSONObject()
                    val paramPairs = it.split("&")
                    for (pair in paramPairs) {
                        val keyValue = pair.split("=")
                        if (keyValue.size == 2) {
                            val key = keyValue[0]
                            val value = URLDecoder.decode(keyValue[1], "UTF-8")
                            jsonParams.put(key, value)
                        }
                    }
                    Log.d("MainActivity-", "parsed.. ")
                    handleBranchDeepLink(jsonParams)
                    // Returning skips the Branch session init below for this start.
                    return
                }
            }
        }
        // Marks the held intent so a later onNewIntent check sees the flag, then starts a Branch
        // session with the intent's data; results go to MainActivityCallback case 8.
        intent?.putExtra("branch_force_new_session", true)
        Branch.sessionBuilder(this)
            .withCallback(MainActivityCallback<Any?>(this, 8))
            .withData(intent?.data)
            .init()
    }

    /**
     * Computes the new item's priority from the view model's current list. Items generated from a
     * repeat get their list position as priority, and the new item gets the list size. If any such
     * items exist, they and the new item are sent in one batch insert. Otherwise the item is added
     * alone. Example: [A, R1, B] with R1 from a repeat sets R1.priority = 1, gives the new item 3
     * and batch-inserts [R1, new]. A null list gives priority 0 through the single add.
     */
    fun addTodoItem2(map: HashMap<String, Any?>, callback: ((Any?) -> Unit)?) {
        val todoItems = viewModel.todoItemsLiveData.value
        var priority = 0
        if (todoItems != null) {
            val repeatItems = ArrayList<TodoItem>()
            var index = 0
            for (item in todoItems) {
                if (item.repeatId != null) {
                    val repeatId = item.repeatId!!
                    // Items generated from a repeat carry an id prefixed by the repeat id
                    if (item.id.startsWith(repeatId)) {
                        // Mutates the item objects held by the live data list itself.
                        item.priority = index
                        repeatItems.add(item)
                    }
                }
                index++
            }
            if (repeatItems.isNotEmpty()) {
                val data = map.toMutableMap()
                // After the loop index equals the list size, so the new item goes last.
                data["priority"] = index
                repeatItems.add(TodoItem(data))
                NetworkManager.getInstance(AppContext.getContext())
                    .batchTodoItems("insert", repeatItems, MainResponseHandler(this, 0))
                return
            }
            priority = todoItems.size
        }
        val data = map.toMutableMap()
        data["priority"] = priority
        val item = TodoItem(data)
        NetworkManager.getInstance(AppContext.getContext()).addTodoItem(item, TodoResultCallback(this, callback))
    }

    fun checkMissionBubble() {
        // Returns when the binding has no mission bubble or no profile is loaded.
        val missionBubble = binding.missionBubble ?: return
        val me = DataManager.getInstance(AppContext.getContext()).me ?: return
        // Missions are checked in this order, and only the first with "is_new" true and a hidden
        // bubble changes anything. "hack" shows the hack views and its localized text.
        // "invitation_link_share3" hides them and keeps the current bubble text. A bubble that is
        // already visible is left as it is.
        for (missionId in listOf("hack", "invitation_link_share3")) {
            val mission = me.missionWithId(missionId) ?: continue
            val isNew = mission["is_new"] as? Boolean
            if (isNew != null && isNew && missionBubble.visibility != View.VISIBLE) {
                missionBubble.visibility = View.VISIBLE
                binding.closeButton.setImageResource(2131231038)
                if (missionId == "hack") {
                    binding.hackBubble.visibility = View.VISIBLE
                    binding.hackIcon.visibility = View.VISIBLE
                    binding.bubbleText.text = UiUtils.localizedString("bubble_mission_completed_hack", this)
                    return
                }
                binding.hackBubble.visibility = View.GONE
                binding.hackIcon.visibility = View.GONE
                return
            }
        }
    }

    fun refreshManageFriends() {
        // Only a ManageFriendFragment currently held under the "ManageFriends" tag is refreshed;
        // otherwise nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag("ManageFriends") as? ManageFriendFragment
        if (fragment != null) {
            fragment.loadFriendRequests(MultiLambda(10, fragment, this))
        }
    }

    fun showCreateRecap(todoItems: List<TodoItem>, onComplete: ((Any?) -> Unit)?) {
        val fragment = CreateRecapFragment()
        fragment.onComplete = onComplete
        // The fragment gets its own mutable copy of the list.
        fragment.todoItems = todoItems.toMutableList()
        UiUtils.addFragment(supportFragmentManager, fragment, "CreateRecap", true)
    }

    /**
     * The timestamp is in seconds, as the multiplication by 1000 shows. Passing the same date as
     * start and end asks for that one day's stats.
     */
    fun loadTodoStatsDaily(map: Map<String, Any?>, timestamp: Long, callback: DeleteRepeatCallback) {
        // The map copy is wrapped in a mutable Ref holder, whose element DailyStatsCallback
        // receives and can read or replace.
        val params = Ref.ObjectRef<MutableMap<String, Any?>>()
        params.element = map.toMutableMap()
        val date = Date(timestamp * 1000)
        NetworkManager.getInstance(AppContext.getContext())
            .getTodoStatsDaily(date, date, DailyStatsCallback(this, params, callback))
    }

    fun editTodoItem(todoId: String, data: Map<String, Any?>, callback: ((Any?) -> Unit)?) {
        val map = data.toMutableMap()
        NetworkManager.getInstance(AppContext.getContext())
            .editTodoItemWithId(todoId, map, TodoResultCallback(callback, this))
    }

    /**
     * Acts only with a valid session and the MAIN action. Widget taps are told apart by the
     * "widget" and "action" extras, notification taps by "notification_type". Each extra is logged
     * first.
     */
    fun handleLaunchIntent(context: Context, intent: Intent) {
        if (!DataManager.getInstance(context).isValid()) {
            return
        }
        if (intent.action == "android.intent.action.MAIN") {
            val extras = intent.extras
            if (extras != null) {
                for (key in extras.keySet()) {
                    Log.d("Intent", "Intent Extra :: " + key + " " + extras.get(key))
                }
            }
            if (intent.getStringExtra("widget") == "com.belbevia.wwd.widget") {
                if (intent.getStringExtra("action") == "camera") {
                    AnalyticManager.logEvent("widget_2_capture")
                    val todoId = intent.getStringExtra("todo_id")
                    intent.getIntExtra("appWidgetId", 0)
                    // Camera taps open only ids without "-". The follow-up runs in a coroutine on
                    // the IO dispatcher.
                    if (todoId != null && !todoId.contains("-")) {
                        CoroutineScope(Dispatchers.IO).launch { delayedLaunchCoroutine(this@MainActivity, context, todoId) }
                    }
                } else if (intent.getStringExtra("action") == "reaction") {
                    AnalyticManager.logEvent("widget_3_reaction")
                    val todoId = intent.getStringExtra("todo_id")
                    if (todoId != null) {
                        NetworkManager.getInstance(context)
                            .getTodoItem(todoId, mapOf("status" to "done,todo"), TodoOpenCallback(this, context, true))
                    }
                } else if (intent.getStringExtra("action") == "feed") {
                    val todoId = intent.getStringExtra("todo_id")
                    if (todoId != null) {
                        NetworkManager.getInstance(context)
                            .getTodoItem(todoId, mapOf("status" to "done,todo"), TodoOpenCallback(this, context, false))
                    }
                }
            } else if (intent.getStringExtra("notification_type") != null) {
                val notificationType = intent.getStringExtra("notification_type")
                if (notificationType != null) {
                    if (listOf(
                            "activity_comments", "activity_todo_up", "activity_reactions",
                            "friends_todo_done", "friends_todo_commented"
                        ).contains(notificationType)
                    ) {
                        val todoId = intent.getStringExtra("todo_id")
                        if (todoId != null) {
                            NetworkManager.getInstance(context)
                                .getTodoItem(todoId, mapOf("status" to "done,todo"), TodoOpenCallback(this, context, false))
                        }
                    } else if (listOf("todo_done", "todo_empty", "todo_empty2", "todo_undone").contains(notificationType)) {
                        popToRoot()
                        selectTab(0)
                    } else if (listOf("friends_requested").contains(notificationType)) {
                        popToRoot()
                        selectTab(1)
                        showManageFriends(this)
                    } else if (listOf("todo_recommend", "urgent_todo").contains(notificationType)) {
                        popToRoot()
                        val todo = intent.getStringExtra("todo")
                        if (todo != null) {
                            showAddTodoDialog(this, title = todo)
                        }
                    } else if (listOf("news").contains(notificationType)) {
                        val url = intent.getStringExtra("url")
                        if (url != null) {
                            val viewIntent = Intent("android.intent.action.VIEW")
                            viewIntent.data = Uri.parse(url)
                            startActivity(viewIntent)
                        }
                    }
                }
            }
        }
    }

    fun hideBanner() {
        val offset = UiUtils.dpToPx(this, 10f)
        // Starts from the 10 dp offset where showBanner's fillAfter leaves the banner and moves up
        // by its full height, so the slide-out begins without a jump. BannerAnimationListener case
        // 0 handles the end.
        val animation = TranslateAnimation(0f, 0f, offset, -bannerView.height.toFloat())
        animation.duration = 200L
        animation.setAnimationListener(BannerAnimationListener(this, 0))
        bannerView.startAnimation(animation)
    }

    fun launchCameraCapture() {
        // The file goes into the app's external Pictures directory. createTempFile adds random
        // characters after the "yyyyMMdd_HHmmss_" prefix, so two captures in the same second still
        // get different files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = try {
            File.createTempFile("${timeStamp}_", ".jpg", storageDir)
        } catch (e: IOException) {
            null
        }
        // Returns without launching if the file could not be created.
        val uri = imageFile?.let {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with the
            // authority "<package>.provider" exists and covers this directory.
            FileProvider.getUriForFile(this, "${packageName}.provider", it)
        } ?: return
        pendingPhotoUri = uri
        takePictureLauncher.launch(uri)
    }

    /**
     * optString yields "" for a missing key, and inviteLink prefers "~referring_link" over "link".
     * With a "from_userid", each non-empty value is stored in the "LINK_DATA" preferences, and
     * empty ones leave earlier values in place. Without one, all stored link data is cleared.
     */
    fun handleBranchDeepLink(params: JSONObject) {
        val fromUserId = params.optString("from_userid")
        val todoTitle = params.optString("todo")
        val provider = params.optString("provider")
        val todoTheme = params.optString("theme")
        val inviteLink = params.optString("~referring_link", params.optString("link"))

        Log.d("MainActivity- BRANCH_PARSE", "FromUserId : $fromUserId")
        Log.d("MainActivity- BRANCH_PARSE", "todoTitle : $todoTitle")
        Log.d("MainActivity- BRANCH_PARSE", "provider : $provider")
        Log.d("MainActivity- BRANCH_PARSE", "todoTheme : $todoTheme")
        Log.d("MainActivity- BRANCH_PARSE", "inviteLink : $inviteLink")

        val sharedPreferences = AppContext.getContext().getSharedPreferences("LINK_DATA", MODE_PRIVATE)
        if (fromUserId.isNotEmpty()) {
            sharedPreferences.edit().putString("fromUserId", fromUserId).apply()
            if (todoTitle.isNotEmpty()) sharedPreferences.edit().putString("todoTitle", todoTitle).apply()
            if (provider.isNotEmpty()) sharedPreferences.edit().putString("provider", provider).apply()
            if (todoTheme.isNotEmpty()) sharedPreferences.edit().putString("todoTheme", todoTheme).apply()
            if (inviteLink.isNotEmpty()) sharedPreferences.edit().putString("inviteLink", inviteLink).apply()
            val isLoggedIn = DataManager.getInstance(AppContext.getContext()).isValid()
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // reads just below see the values saved above.
            if (isLoggedIn) {
                val sharedPreferences = AppContext.getContext().getSharedPreferences("LINK_DATA", MODE_PRIVATE)
                // Both an invite link and a sender id must be stored, otherwise it returns before
                // any loading dialog is shown. When logged out, the saved values simply stay
                // stored.
                val inviteLink = sharedPreferences.getString("inviteLink", null) ?: return
                val fromUserId = sharedPreferences.getString("fromUserId", null) ?: return
                val todoTitle = sharedPreferences.getString("todoTitle", null)
                val todoTheme = sharedPreferences.getString("todoTheme", null)
                // The loading dialog shows while the sender's user is fetched; InviteUserCallback
                // receives the preferences and the stored values.
                showLoadingDialog(this)
                NetworkManager.getInstance(this)
                    .getUser(fromUserId, InviteUserCallback(this, sharedPreferences, inviteLink, todoTitle, todoTheme))
            }
        } else {
            sharedPreferences.edit().clear().apply()
        }
    }

    /**
     * Popping inclusively by the name of the first back-stack entry removes it and every entry
     * above it. With entries named Feeds then ManageFriends, popping "Feeds" removes both. If the
     * first entry has no name, nothing is popped.
     */
    fun popToRoot() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount != 0) {
            val name = fragmentManager.getBackStackEntryAt(0).name
            if (name != null) {
                fragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            return
        }
        Log.d("Main", "Pop Already root..")
    }

    fun fetchCurrentUser() {
        // Results go to MainResponseHandler case 7.
        NetworkManager.getInstance(this).getMe(MainResponseHandler(this, 7))
    }

    /** Fetches the profile, then re-checks login and onboarding and loads the day's to-dos. */
    fun fetchCurrentUserAndRefresh() {
        NetworkManager.getInstance(this).getMe(MainResponseHandler(this, 2))
    }

    /** After sign-up: loads the day's to-dos and shows the N-th user celebration. */
    fun fetchTodoWhenStart() {
        loadTodosForDueDate(this)
        checkSignUpBanner()
    }

    /** Plays the confetti and, for one of the first thousand users, shows which user they are. */
    fun checkSignUpBanner() {
        CoroutineScope(Dispatchers.Main).launch { WelcomeNthCoroutine(this@MainActivity, null).invokeSuspend(Unit) }
    }

    /**
     * Does nothing when the tab is already current. Tab 0 is the to-do list, and any other value,
     * such as 1 or 2, is the feeds tab. Each switch swaps both tab icons and navigates single-top,
     * popping up to a fixed destination inclusively, so tab switches do not pile up on the nav
     * back stack.
     */
    fun selectTab(tab: Int) {
        if (currentTab == tab) {
            return
        }
        currentTab = tab
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(2131362368, true)
            .build()
        if (tab == 0) {
            binding.todoTabIcon.setBackgroundResource(2131231037)
            binding.feedsTabIcon.setBackgroundResource(2131231034)
            navController.navigate(R.id.navigation_todolist, null, navOptions)
        } else {
            binding.todoTabIcon.setBackgroundResource(2131231036)
            binding.feedsTabIcon.setBackgroundResource(2131231035)
            navController.navigate(R.id.navigation_feeds, null, navOptions)
        }
    }

    /**
     * A call while the banner is visible cancels the pending hide and slides it out; it does not
     * show the new message. Otherwise the banner slides in to a 10 dp offset and keeps that
     * position through fillAfter. It shows the message and tints its background with color, or
     * with a default at 95% alpha when color is null. An action button appears only when an action
     * is given. It hides after 3000 ms.
     */
    fun showBanner(message: String?, color: Int?, action: (() -> Unit)?) {
        bannerView.bringToFront()
        bannerView.elevation = 10f
        if (bannerView.visibility == View.VISIBLE) {
            bannerHandler.removeCallbacks(hideBannerRunnable)
            hideBanner()
            return
        }
        bannerView.visibility = View.VISIBLE
        val animation = TranslateAnimation(0f, 0f, -bannerView.height.toFloat(), UiUtils.dpToPx(this, 10f))
        animation.fillAfter = true
        animation.duration = 200L
        bannerView.startAnimation(animation)
        bannerView.findViewById<TextView>(2131361915)?.text = message
        var bannerColor = UiUtils.withAlpha(Color.parseColor("#FF2A45"), 0.95f)
        if (color != null) {
            bannerColor = color
        }
        // SRC_IN keeps the background's shape and replaces its colour with the tint.
        bannerView.background.setColorFilter(bannerColor, PorterDuff.Mode.SRC_IN)
        val actionButton = bannerView.findViewById<Button>(2131361913)
        if (actionButton != null) {
            if (action != null) {
                actionButton.visibility = View.VISIBLE
                actionButton.setOnClickListener(BannerActionClickListener(2, action, this))
            } else {
                actionButton.visibility = View.GONE
            }
        }
        bannerHandler.postDelayed(hideBannerRunnable, 3000L)
    }

    /**
     * Stores the callback before showing the two-item chooser. ImageSourceClickListener gets
     * option and this activity.
     */
    fun showImageSourceDialog(callback: ((Any?) -> Unit)?, option: Boolean) {
        imageSelectedCallback = callback
        val items = arrayOf<CharSequence>(getString(2132017671), getString(2132017672))
        AlertDialog.Builder(this)
            .setTitle(getString(2132017673))
            .setItems(items, ImageSourceClickListener(option, this))
            .show()
    }

    /**
     * Returns early while a dialog is already held. The dialog shows a bare ProgressBar on a
     * translucent backdrop. Outside touches do not cancel it, but a back press still can, which
     * reaches DialogCancelListener(0).
     */
    fun showLoadingDialog(context: Context) {
        if (loadingDialog != null) {
            return
        }
        val dialog = Dialog(context)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#33000000")))
        dialog.setContentView(ProgressBar(context))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(DialogCancelListener(0))
        dialog.show()
        if (loadingDialog == null) {
            loadingDialog = dialog
        }
    }

    fun openLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        // The launcher registered in onCreate delivers the login result to MainActivityCallback
        // case 0.
        loginActivityResultLauncher.launch(intent)
    }

    fun onRepeatTodoEdited() {
        // Shows a fixed confirmation message in a custom colour with no action button, then
        // reloads the list so the edited repeat occurrences appear.
        showBanner(
            "\ubc18\ubcf5 \uc77c\uc815\uc744 \uc218\uc815\ud588\uc5b4\uc694 \u2705",
            UiUtils.withAlpha(Color.parseColor("#353DFF"), 0.95f),
            null
        )
        viewModel.loadTodoItems()
    }

    /**
     * Requires an item generated from a repeat: a null repeatId or dueDateUTC makes !! throw
     * NullPointerException. The repeat id and due date are passed with the flag true, and
     * DeleteRepeatCallback case 14 gets the result.
     */
    fun deleteRepeatException(item: TodoItem) {
        val dataManager = DataManager.getInstance(AppContext.getContext())
        val repeatId = item.repeatId!!
        val dueDateUTC = item.dueDateUTC!!
        dataManager.updateTodoRepeatDeletedException(repeatId, dueDateUTC, true, DeleteRepeatCallback(this, 14))
    }

    fun refreshFeeds() {
        // With a cached user, the visible tab is reloaded and one unread feed is requested (limit
        // 1, meta "unread"); UnreadFeedsCallback handles the reply. Without a user, the feeds
        // badge gets a fixed image instead.
        if (DataManager.getInstance(this).user != null) {
            refreshCurrentFragment()
            NetworkManager.getInstance(this)
                .getFeeds(mapOf("limit" to 1, "meta" to "unread"), false, UnreadFeedsCallback(this))
        } else {
            binding.feedsBadge.setImageResource(2131100476)
        }
    }

    fun refreshCurrentFragment() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
        // The nav host's child fragment manager holds the current destination's fragment; only the
        // list and feeds fragments are reloaded.
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull()
        (currentFragment as? TodoListFragment)?.reload()
        (currentFragment as? FriendsFeedsFragment)?.reload()
    }

    /**
     * An invalid session opens login. A profile missing nickname, profile URL, email or agreement
     * also opens login, checked in that order and logging only the first missing one. A valid
     * session with no cached user does nothing.
     */
    fun checkLoginAndOnboarding() {
        if (!DataManager.getInstance(AppContext.getContext()).isValid()) {
            openLogin()
            return
        }
        val user = DataManager.getInstance(AppContext.getContext()).user
        if (user != null) {
            if (user.nickname == null) {
                Log.d("Main", "Nickname Empty")
                openLogin()
                return
            }
            if (user.profileUrl == null) {
                Log.d("Main", "Profile Empty")
                openLogin()
                return
            }
            if (user.email == null) {
                Log.d("Main", "Email Empty")
                openLogin()
                return
            }
            if (user.agree == null) {
                Log.d("Main", "Agree Empty")
                openLogin()
                return
            }
            // A complete profile loads the day's items, refreshes feeds and the mission bubble,
            // and asks for friend requests addressed to this user (MainResponseHandler case 1).
            viewModel.loadTodoItems()
            refreshFeeds()
            checkMissionBubble()
            val me = DataManager.getInstance(AppContext.getContext()).me
            if (me != null) {
                val userId = me.userId
                if (userId != null) {
                    NetworkManager.getInstance(this).getFriends(
                        mapOf("status" to "requested", "to_userid" to userId),
                        MainResponseHandler(this, 1)
                    )
                }
            }
            // The notification permission is requested only while OneSignal reports it as not
            // granted.
            if (!OneSignal.Notifications.permission) {
                CoroutineScope(Dispatchers.IO).launch { requestNotificationPermission() }
            }
            ImageProgressManager.getImageProgress().isEmpty()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmOverloads
        @JvmStatic
        fun showAddTodoDialog(
            activity: MainActivity,
            todoItem: TodoItem? = null,
            title: String? = null,
            theme: String? = null,
            provider: String? = null
        ) {
            activity.selectTab(0)
            val addTodoDialogFragment = AddTodoDialogFragment().apply {
                this.date = activity.viewModel.dateLiveData.value!!
                this.todoItem = todoItem
                this.initialTitle = title
                this.initialThemeId = theme
                this.initialPack = provider
            }
            UiUtils.addFragment(activity.supportFragmentManager, addTodoDialogFragment, "AddTodoDialogFragment", true)
        }

        @JvmOverloads
        @JvmStatic
        fun showFeeds(
            activity: MainActivity,
            items: List<TodoItem>,
            user: User? = null,
            position: Int = 0,
            title: String = "",
            startDate: Date? = null,
            endDate: Date? = null,
            hideHeader: Boolean = false,
            from: String? = null
        ) {
            // hideHeader becomes the fragment's flag and from its source; the fragment also gets
            // the activity's container layout and its own copy of the items.
            val fragment = FeedsFragment().apply {
                containerLayout = activity.binding.container
                todoItems = items.toMutableList()
                this.user = user
                this.position = position
                this.title = title
                this.startDate = startDate
                this.endDate = endDate
                this.flag = hideHeader
                source = from
            }
            UiUtils.addFragment(activity.supportFragmentManager, fragment, "Feeds", true)
        }

        /**
         * Does nothing if a "ManageFriends" fragment already exists. register takes precedence
         * over myScore; each of them adds the fragment, and with neither set it replaces the
         * current fragment. The add or replace happens inside apply, once the flags are set.
         */
        @JvmOverloads
        @JvmStatic
        fun showManageFriends(
            activity: MainActivity,
            register: Boolean = false,
            myScore: Boolean = false
        ) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentByTag("ManageFriends") != null) {
                Log.d("ManageFriends", "Already Exists")
                return
            }
            val fragment = ManageFriendFragment().apply {
                if (register) {
                    this.register = register
                    UiUtils.addFragment(fragmentManager, this, "ManageFriends", true)
                } else if (myScore) {
                    this.myScore = myScore
                    UiUtils.addFragment(fragmentManager, this, "ManageFriends", true)
                } else {
                    UiUtils.replaceFragment(fragmentManager, this, "ManageFriends", true)
                }
            }
        }

        @JvmStatic
        fun showUserHistory(activity: MainActivity, userId: Int) {
            // Replaces the current fragment with a HistoryController under the tag "UserHistory".
            val historyController = HistoryController()
            UiUtils.replaceFragment(activity.supportFragmentManager, historyController, "UserHistory", true)
        }

        @JvmStatic
        fun restoreDeletedTodo(activity: MainActivity) {
            val networkManager = NetworkManager.getInstance(AppContext.getContext())
            val deletedTodoItem = networkManager.undeleteTodoItem(UndeleteCallback.instance)
            deletedTodoItem?.let {
                activity.viewModel.addTodoItem(it)
                if (it.repeatId != null) {
                    activity.deleteRepeatException(it)
                }
            }
        }

        @JvmStatic
        fun dismissLoadingDialog(activity: MainActivity) {
            activity.loadingDialog?.dismiss()
            activity.loadingDialog = null
        }

        @JvmStatic
        fun loadTodosForDueDate(activity: MainActivity) {
            val params = hashMapOf<String, Any?>(
                "status" to "done,todo",
                "limit" to activity.todoLimit
            )
            val selectedDate = activity.viewModel.dateLiveData.value
            selectedDate?.let {
                val start = DateUtils.utcDayStart(it).toInt()
                val end = DateUtils.utcDayEnd(it).toInt()
                params["duedateutc_from"] = start
                params["duedateutc_to"] = end
                val items = emptyList<TodoItem>().toMutableList()
                NetworkManager.getInstance(activity).getTodoItems(params, TodoItemsCallback(activity, it, items, params))
            }
        }
    }
}
