/*
 * Shows a day's to-dos in a swipeable, long-press-draggable list and runs two overlays: a sliding
 * image "toast" and a recommendation panel. onCreateView inflates the binding, wires listener
 * objects that each take this fragment plus an integer argument, observes the activity-scoped view
 * model's date, item and toast LiveData, and finally sets the date to now. showToast first clears
 * any running toast through hideToast, then slides the image and posts a delayed hide task on the
 * shared main-thread handler. showRecommendation picks and records a suggestion, and
 * ensureRecommendationShown displays it with a title that depends on whether the selected date is
 * today. binding is non-null only from onCreateView until onDestroyView, so every method that uses
 * binding!! must run while the view exists.
 */
package com.belbevia.wwd.ui.todolist

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.EmptyAnimationListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.RecommendationManager
import com.belbevia.wwd.manager.RemoteConfig
import com.belbevia.wwd.manager.ToastMessage
import app.ui.bindings.TodoListBinding as FragmentTodoListBinding
import java.util.Calendar
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.settings.ListItemActionHandler
import tasks.ToastHideTask
import app.todo.ui.ItemDragListener
import app.todo.ui.RoundedOutlineProvider
import app.todo.ui.SelectedDateObserver
import app.todo.ui.MessageUploader as TodoAdapter
import todolist.TodoAnimationListener
import app.todo.ui.TodoItemListener
import app.todo.ui.TodoListCallback
import app.todo.ui.TodoListResultHandler
import todolist.TodoListClickListener
import app.todo.ui.TodoListViewModel
import utils.FragmentUtils as AppUtils

class TodoListFragment : Fragment() {
    /**
     * Assigned in onCreateView and nulled in onDestroyView; any binding!! access outside that
     * window throws NullPointerException.
     */
    @JvmField var binding: FragmentTodoListBinding? = null
    @JvmField var isToastVisible = false
    /**
     * Kept so hideToast can cancel a slide that is still running before a new toast starts or the
     * view is destroyed.
     */
    var slideAnimator: ObjectAnimator? = null
    /**
     * Set only for permanent toasts; hideToast cancels it when it is still running.
     */
    var rotateAnimator: ObjectAnimator? = null
    /**
     * Main-looper handler; hideToast removes every pending callback on it, so anything else posted
     * here would be dropped as well.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Extra pixels added to the image width to get the slide distance; it stays 0 until the first
     * global layout pass runs.
     */
    var toastMargin = 0
    /**
     * In the shown code this is only used as a dp count and converted into toastMargin, not as a
     * time.
     */
    val toastDurationMs = 100
    lateinit var viewModel: TodoListViewModel
    lateinit var todoAdapter: TodoAdapter
    var isPendingRefresh = false

    // for toast recommendation
    lateinit var toastInAnimation: Animation
    /**
     * lateinit and assigned only when isAdded is true in onCreateView; reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var toastOutAnimation: Animation

    // for recommendation
    @JvmField var lastRecommendationDate: Date? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        binding = FragmentTodoListBinding.inflate(inflater, container, false)
        val view = binding!!.root

        // The adapter is created before the list is configured so the apply block below can assign
        // it.
        todoAdapter = TodoAdapter(requireActivity(), TodoListResultHandler(this, 1))

        binding!!.rvTodoList.apply {
            setOnItemClickListener(TodoItemListener(this@TodoListFragment))
            setSwipeMenuCreator(TodoItemListener(this@TodoListFragment))
            setOnItemMenuClickListener(ListItemActionHandler(3, this@TodoListFragment, this))
            isLongPressDragEnabled = true
            setOnItemLongClickListener(TodoItemListener(this@TodoListFragment))
            // The listener only logs; returning false leaves the event to the list, so scrolling,
            // swiping and dragging keep working.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_CANCEL)
                    Log.e("TodoList", "_ action: touch move cancel")
                else
                    Log.d("TodoList", "_ action: touch move")
                false
            }
            setOnItemMoveListener(TodoListCallback(this@TodoListFragment))
            setOnDragListener(ItemDragListener())
            layoutManager = LinearLayoutManager(context)
            adapter = todoAdapter
        }

        // Init ViewModel
        viewModel = ViewModelProvider(requireActivity())[TodoListViewModel::class.java]
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, when binding is
        // already null.
        viewModel.dateLiveData.observe(viewLifecycleOwner, SelectedDateObserver(this))
        viewModel.todoItemsLiveData.observe(
            viewLifecycleOwner
        ) { TodoListResultHandler(this, 2).invoke(it) }
        viewModel.toastLiveData.observe(viewLifecycleOwner) { toastMsg ->
            TodoListResultHandler(this, 3).invoke(toastMsg)
        }

        // Menu buttons
        binding!!.btnSetting.setOnClickListener(TodoListClickListener(this, 3))
        binding!!.btnAdd.setOnClickListener(TodoListClickListener(this, 4))
        binding!!.btnShop.setOnClickListener(TodoListClickListener(this, 5))
        binding!!.btnLastUsed.setOnClickListener(TodoListClickListener(this, 0))
        binding!!.btnCalendar.setOnClickListener(TodoListClickListener(this, 1))

        // Round toast button
        val cornerRadius = AppUtils.dpToPx(requireContext(), 36)
        binding!!.btnToast.outlineProvider = RoundedOutlineProvider(cornerRadius.toFloat())
        binding!!.btnToast.clipToOutline = true
        binding!!.btnToast.setOnClickListener(TodoListClickListener(this, 2))

        // Dynamic sizing based on layout size
        binding!!.animatedToastContainer.viewTreeObserver.addOnGlobalLayoutListener {
            toastMargin = AppUtils.dpToPx(view.context, toastDurationMs).toInt()
        }

        // If the fragment is not added, both toast animations stay unassigned and the help panel
        // listeners are not set.
        if (isAdded) {
            // init toast animation
            toastInAnimation =
                AnimationUtils.loadAnimation(context, R.anim.appear_by_fade_center_steady)
            toastInAnimation.setAnimationListener(TodoAnimationListener(this, 1))
            toastOutAnimation =
                AnimationUtils.loadAnimation(context, R.anim.appear_by_fade_center_steady_out)
            toastOutAnimation.setAnimationListener(EmptyAnimationListener())
            binding!!.recommendationHelpLay.setOnClickListener(TodoListClickListener(this, 6))
            binding!!.tvRecommendationHelpGotoRemindCallBtn.setOnClickListener(TodoListClickListener(this, 7))
            binding!!.btnRecommendationHelpCancel.setOnClickListener(TodoListClickListener(this, 8))
            binding!!.btnRecommendationHelpConfig.setOnClickListener(TodoListClickListener(this, 9))
            binding!!.recommendationHelpLay.visibility = View.GONE
        }

        // refresh list
        viewModel.dateLiveData.value = Date()

        return view
    }

    override fun onResume() {
        super.onResume()
        Log.d("TodoList", "Resume..")
    }

    override fun onPause() {
        super.onPause()
        Log.d("TodoList", "Paused..")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext()
        // The toast is hidden while binding is still set; this cancels the animators and the
        // pending hide task so they cannot touch a null binding later.
        hideToast(binding!!.btnToast)
        binding = null
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun showToast(toastMessage: ToastMessage, permanent: Boolean) {
        val nat = requireContext()
        val toastButton = binding!!.btnToast
        // Clearing the previous toast first means overlapping calls restart the toast instead of
        // stacking animations and hide tasks.
        this.hideToast(toastButton)

        // Look up the drawable by name
        val resId =
            requireContext().resources.getIdentifier(
                toastMessage.image, "drawable",
                requireContext().packageName
            )

        // Read the image bounds without decoding the bitmap
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, the bitmap itself is not returned, but outWidth and
        // outHeight are filled in pixels after density scaling.
        BitmapFactory.decodeResource(requireContext().resources, resId, options)
        val dimensions = Pair(options.outWidth, options.outHeight)
        val imageWidth = dimensions.first
        val imageHeight = dimensions.second

        binding!!.reshowToastTv.visibility = View.VISIBLE
        binding!!.reshowToastTv.setImageResource(resId)

        // Set size based on image bounds
        val layoutParams = binding!!.reshowToastTv.layoutParams
        // The view is sized to the image's pixel dimensions so the slide distance below matches
        // what is drawn.
        layoutParams.width = imageWidth
        layoutParams.height = imageHeight
        binding!!.reshowToastTv.layoutParams = layoutParams

        // Slide
        val speedDpPerSec = 160
        val speedPxPerSec = AppUtils.dpToPx(requireContext(), speedDpPerSec)
        val toastWidth = imageWidth + toastMargin
        // Example: image 300 px, margin 300 px and a speed of 480 px/s (both at density 3) give
        // toastWidth 600 and a duration of 600 / 480 * 1000 = 1250 ms.
        val durationMs = (toastWidth.toFloat() / speedPxPerSec * 1000).toLong()
        // Moves left from 0 to -(toastWidth + 100) px, which carries the image past its own width
        // plus another 100 px.
        val slideOut = ObjectAnimator.ofFloat(
            binding!!.reshowToastTv, "translationX",
            0f, -toastWidth.toFloat() - 100
        ).apply {
            duration = durationMs
            start()
        }
        slideAnimator = slideOut

        // Rotate the toast button, or show a random avatar on it
        if (permanent) {
            // For a permanent toast the button spins two full turns (720 degrees) over the same
            // duration as the slide.
            val rotateAnim = ObjectAnimator.ofFloat(
                binding!!.btnToast, "rotation",
                0f, 720f
            ).apply {
                duration = durationMs
                start()
            }
            rotateAnimator = rotateAnim
        } else {
            val context = requireContext()
            val image = binding!!.btnToast
            // One of a fixed list of resource ids is picked at random and loaded circle-cropped
            // into the toast button.
            val selectedResId = arrayOf(
                2131231191, 2131231192, 2131231193, 2131231194, 2131231195, 2131231196, 2131231197,
                2131231198, 2131231199, 2131231200, 2131231201, 2131231202, 2131231203, 2131231204, 2131231205
            ).random()
            val circleCrop = RequestOptions().transform(CircleCrop())
            Glide.with(context)
                .asDrawable()
                .apply(circleCrop)
                .load(selectedResId)
                .into(image)
        }

        // Hide after duration
        val runnable = ToastHideTask(this, 20)
        handler.postDelayed(runnable, durationMs)
    }


    fun hideToast(toastContainer: ImageButton) {
        // Only running animators are cancelled; animators that already finished are left alone.
        slideAnimator?.takeIf { it.isRunning }?.cancel()
        rotateAnimator?.takeIf { it.isRunning }?.cancel()
        handler.removeCallbacksAndMessages(null) // remove delayed tasks
        // The button gets its default image back, replacing a random avatar loaded by a
        // non-permanent toast.
        toastContainer.setImageResource(R.drawable.bg_reshow_toast)
        binding!!.reshowToastTv.visibility = View.GONE
    }

    fun updateUnreadBadge() {
        // The flag is cleared first, so it stays off when there is no user or the unread count is
        // 0.
        binding!!.btnCalendar.isSelected = false

        val user = DataManager.getInstance(requireContext()).user ?: return
        if (user.unread > 0) {
            binding!!.btnCalendar.isSelected = true
        }
    }

    @SuppressLint("SetTextI18n")
    fun showRecommendation(isAnimation: Boolean): String? {
        // Decide whether to use remote config recommended todos or app side recommendations
        val remoteConfigRecommendedTodos: List<String> = RemoteConfig().recommendTodoItems(3)
        val allRecommendations = RecommendationManager.getRecommendations()
        val percentage: Int = RemoteConfig().presetPercentageToasty

        // Local recommendations win when there are some and a random value in 0–100 exceeds
        // percentage. For example, percentage 30 picks local about 70% of the time, and 100 never
        // picks local. Otherwise the remote list is used, or null when that list is empty.
        val currentRecommendation =
            if (allRecommendations.isNotEmpty() && Random.nextFloat() * 100 > percentage
            ) {
                allRecommendations.random()
            } else {
                if (remoteConfigRecommendedTodos.isNotEmpty()) {
                    remoteConfigRecommendedTodos.random()
                } else {
                    null
                }
            }

        // Fade out the current text and fade in the new one
        if (currentRecommendation != null) {
            if (isAnimation) {
                // Fade out animation for the current text
                val fadeOutAnimation =
                    AnimationUtils.loadAnimation(context, R.anim.slide_and_fade_out)

                // Fade in animation for the new text
                val fadeInAnimation =
                    AnimationUtils.loadAnimation(context, R.anim.slide_and_fade_in)

                // Crossfade: the old text moves to the second view, which animates out while the
                // main view animates in with the new text.
                val currentText = binding!!.textViewRecommendation.text
                binding!!.textViewRecommendation2.text = currentText
                binding!!.textViewRecommendation.text = currentRecommendation
                binding!!.textViewRecommendation2.visibility = View.VISIBLE

                fadeOutAnimation.setAnimationListener(TodoAnimationListener(this, 0))
                binding!!.textViewRecommendation2.startAnimation(fadeOutAnimation)
                binding!!.textViewRecommendation.startAnimation(fadeInAnimation)
            } else {
                // Without animation the second view is hidden and the new text simply replaces the
                // old one.
                binding!!.textViewRecommendation2.visibility = View.GONE
                binding!!.textViewRecommendation.visibility = View.VISIBLE
                binding!!.textViewRecommendation.text = currentRecommendation
            }
        }

        // also mark as used
        currentRecommendation?.let { recommend: String ->
            RecommendationManager.markAsUsed(
                recommendations = listOf(recommend)
            )
        }
        return currentRecommendation
    }

    fun setRecommendationVisible(visible: Boolean) {
        if (!isAdded) return
        if (visible) {
            // When the panel is already visible, its three buttons are disabled for one second and
            // then enabled again.
            if (binding!!.recommendationHelpLay.visibility == View.VISIBLE) {
                // shown
                binding!!.btnRecommendationHelpConfig.isEnabled = false
                binding!!.btnRecommendationHelpCancel.isEnabled = false
                binding!!.tvRecommendationHelpGotoRemindCallBtn.isEnabled = false
                // This scope is not tied to the view lifecycle, so the binding null check after
                // the delay keeps it from touching a destroyed view.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1000)
                    if (binding == null) return@launch
                    binding!!.btnRecommendationHelpConfig.isEnabled = true
                    binding!!.btnRecommendationHelpCancel.isEnabled = true
                    binding!!.tvRecommendationHelpGotoRemindCallBtn.isEnabled = true
                }
            }
        } else {
            binding!!.recommendationHelpLay.visibility = View.GONE
        }
    }

    fun ensureRecommendationShown(): Boolean {
        if (!isAdded) return false
        // An already visible panel returns true right away, without picking a new recommendation.
        if (binding!!.recommendationHelpLay.visibility == View.VISIBLE) {
            return true
        }
        val recommendation = showRecommendation(false)
        // The visibility update runs 200 ms later and is skipped if the view is gone by then.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            if (binding == null) return@launch
            setRecommendationVisible(true)
        }
        val dateValue: Date? = viewModel.dateLiveData.value
        if (dateValue != null) {
            val today: Calendar = Calendar.getInstance()
            val showDay: Calendar = Calendar.getInstance().apply { time = dateValue }
            // Compares the calendar year and day-of-year in the default time zone; if the date is
            // null, the title is left unchanged.
            if (today.get(Calendar.YEAR) == showDay.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == showDay.get(Calendar.DAY_OF_YEAR)
            ) {
                binding!!.tvMarquee.text = AppUtils.getLocalizedString("recommendation_title_today")
            } else {
                binding!!.tvMarquee.text = AppUtils.getLocalizedString("recommendation_title")
            }
        }
        // True only when a recommendation text was found, even though the panel update is
        // scheduled either way.
        return recommendation != null
    }

    /** The selected date's to-dos are loaded again (MainActivity when the tab is refreshed). */
    fun reload() {
        viewModel.refresh()
    }

    // The menu panel's animations of the old layout (OpenAnimationCoroutine, CloseAnimationCoroutine).
    @JvmField var openAnimation: Animation? = null
    @JvmField var closeAnimation: Animation? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
