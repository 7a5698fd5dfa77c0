package app.theme

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.theme.ThemeSelectionDecoration as i_2
import com.google.gson.reflect.TypeToken
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.PreferencesHelper
import com.belbevia.wwd.manager.RecommendationManager
import com.belbevia.wwd.manager.RemoteConfig
import com.belbevia.wwd.manager.Theme
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.TodoRepeat
import com.belbevia.wwd.ui.RoundedConstraintLayout
import app.ui.bindings.AddTodoBinding
import app.wwd.callbacks.AnimationEndListener
import app.wwd.callbacks.DateUtils
import app.todo.listeners.TextChangeListener
import app.todo.listeners.TodoEditorActionListener
import app.todo.repeat.RepeatDatePickerFragment
import app.input.ViewFocusRunnable
import app.todo.callback.AppContext
import utils.FragmentUtils.dp
import utils.FragmentUtils.getString
import utils.FragmentUtils.withAlpha
import eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.util.Date
import kotlin.random.Random
import kotlin.reflect.KProperty

class AddTodoDialogFragment : Fragment() {

    /**
     * Backing store for the private flag, held through the DefaultBooleanState delegate; the
     * companion's delegatedProperties refers to this property. Writes go through isPrivate so that
     * the row colors follow.
     */
    private var privateValue: Boolean by DefaultBooleanState(this)
    /**
     * Setting the flag also recolors the private row and swaps its icon, so it needs the view:
     * binding and requireContext() are unusable before onCreateView. True gives orange with
     * ic_private_off, false grey-blue with ic_private_on.
     */
    var isPrivate: Boolean
        get() = privateValue
        set(value) {
            privateValue = value
            if (value) {
                binding.privateLayout.setBackgroundColor(requireContext().getColor(R.color.orange))
                binding.privateIcon.setImageResource(R.drawable.ic_private_off)
            } else {
                binding.privateLayout.setBackgroundColor(requireContext().getColor(R.color.greyLightBlue))
                binding.privateIcon.setImageResource(R.drawable.ic_private_on)
            }
        }

    /**
     * Nullable reference set in onCreateView and cleared in onDestroyView; the rest of the class
     * reads the lateinit binding, which is given the same object.
     */
    private var _binding: AddTodoBinding? = null
    lateinit var binding: AddTodoBinding

    lateinit var themeAdapter: ThemeAdapter

    /**
     * Theme applied to the title field and background; showTheme replaces it and applyThemePack
     * fetches it again by id for the new pack. While it is null, no theme styling is applied and
     * saveEditedTodo returns at once.
     */
    @JvmField var theme: Theme? = null
    /**
     * Item being edited; when set, its theme, title and private flag seed the form in
     * onViewCreated.
     */
    var todoItem: TodoItem? = null
    /**
     * Seeds for a new entry: initialTitle fills the field, initialThemeId picks the theme, adds
     * the list decoration and hides the input after a delay, and initialPack overrides the
     * selected pack and shows the help row.
     */
    var initialTitle: String? = null
    var initialThemeId: String? = null
    var initialPack: String? = null
    /**
     * Repeat rule of the entry, loaded from DataManager when the edited item has a repeatId and
     * cleared by toggleRepeat(false); isRepeatOn reports whether it is set.
     */
    @JvmField var todoRepeat: TodoRepeat? = null
    /**
     * Due date; starts at the moment the fragment is created and is replaced by the value
     * RepeatDatePickerFragment hands back.
     */
    var date: Date = Date()

    /**
     * Created and added to the theme list only when initialThemeId is set.
     */
    @JvmField var dateDecoration : i_2? = null

    /**
     * Entry animation shared by all three suggestion slots; it is loaded in onViewCreated, so
     * loadRecommendations(true) and animateSlide(true) depend on that having run.
     */
    lateinit var slideIn: Animation
    private lateinit var slideOut: Animation

    var animator: ValueAnimator? = null
    @JvmField var handler: Handler? = null
    @JvmField var hideRunnable: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_add_todo, container, false)
        // id of the view that is looked up next; reported if it is missing
        var id = R.id.main
        run bind@{
            val main = view.findViewById<LinearLayout>(id) ?: return@bind
            id = R.id.create
            view.findViewById<AppCompatButton>(id) ?: return@bind
            id = R.id.privateTodoLayout
            val privateLayout = view.findViewById<LinearLayout>(id) ?: return@bind
            id = R.id.warningBar
            val repeatLayout = view.findViewById<LinearLayout>(id) ?: return@bind
            id = R.id.privateTodo
            val helpLayout = view.findViewById<RelativeLayout>(id) ?: return@bind
            id = R.id.buttonBar
            view.findViewById<LinearLayout>(id) ?: return@bind
            id = R.id.top_fade
            val topFade = view.findViewById<BlurView>(id) ?: return@bind
            id = R.id.bottom_fade
            val bottomFade = view.findViewById<BlurView>(id) ?: return@bind
            id = R.id.is_private
            val privateButton = view.findViewById<AppCompatImageButton>(id) ?: return@bind
            id = R.id.repeat
            val repeatButton = view.findViewById<AppCompatImageButton>(id) ?: return@bind
            id = R.id.date_picker
            val datePickerButton = view.findViewById<AppCompatImageButton>(id) ?: return@bind
            id = R.id.reminder_background
            val reminderBackground = view.findViewById<BlurView>(id) ?: return@bind
            id = R.id.repeat_background
            val repeatBackground = view.findViewById<BlurView>(id) ?: return@bind
            id = R.id.exit
            val exitButton = view.findViewById<ImageButton>(id) ?: return@bind
            id = R.id.privateHeader
            view.findViewById<RelativeLayout>(id) ?: return@bind
            id = R.id.konfettiView
            val konfettiView = view.findViewById<KonfettiView>(id) ?: return@bind
            id = R.id.background
            val backgroundLayout = view.findViewById<RoundedConstraintLayout>(id) ?: return@bind
            id = R.id.todo_name
            val editText = view.findViewById<EditText>(id) ?: return@bind
            id = R.id.imageView
            val privateIcon = view.findViewById<ImageView>(id) ?: return@bind
            id = R.id.imageView2
            val missionIcon = view.findViewById<ImageView>(id) ?: return@bind
            id = R.id.rootLayout
            val rootLayout = view.findViewById<ConstraintLayout>(id) ?: return@bind
            id = R.id.todo_name_header
            view.findViewById<RelativeLayout>(id) ?: return@bind
            id = R.id.bob
            val recommendation1 = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.joe
            val recommendation2 = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.jimbo
            val recommendation3 = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.topContainer
            val topContainer = view.findViewById<LinearLayout>(id) ?: return@bind
            id = R.id.emptyBackgroundInput1
            val themeView = view.findViewById<ImageView>(id) ?: return@bind
            id = R.id.missions
            val pack1Button = view.findViewById<RelativeLayout>(id) ?: return@bind
            id = R.id.missionsBig
            val pack2Button = view.findViewById<RelativeLayout>(id) ?: return@bind
            id = R.id.missionsSmall
            val pack3Button = view.findViewById<RelativeLayout>(id) ?: return@bind
            id = R.id.missionsIcon
            val pack3Lock = view.findViewById<ImageView>(id) ?: return@bind
            id = R.id.deadArrow
            val themeBg = view.findViewById<ImageView>(id) ?: return@bind
            id = R.id.updatesList
            val themeList = view.findViewById<RecyclerView>(id) ?: return@bind
            id = R.id.missiontitletime
            val missionTitle = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.missiontitletimebig
            val missionTitleBig = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.missiondesc
            val missionDesc = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.shareToFriendBar
            val repeatText = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.shareText
            val packTitle = view.findViewById<TextView>(id) ?: return@bind
            id = R.id.shareText2
            val lockedText = view.findViewById<TextView>(id) ?: return@bind

            // The cast needs the layout's top view to be a ConstraintLayout; the arguments follow
            // the order of AddTodoBinding's constructor.
            _binding = AddTodoBinding(
                view as ConstraintLayout,
                main,
                privateLayout,
                repeatLayout,
                helpLayout,
                topFade,
                bottomFade,
                privateButton,
                repeatButton,
                datePickerButton,
                reminderBackground,
                repeatBackground,
                exitButton,
                konfettiView,
                backgroundLayout,
                editText,
                privateIcon,
                missionIcon,
                rootLayout,
                recommendation1,
                recommendation2,
                recommendation3,
                topContainer,
                themeView,
                pack1Button,
                pack2Button,
                pack3Button,
                pack3Lock,
                themeBg,
                themeList,
                missionTitle,
                missionTitleBig,
                missionDesc,
                repeatText,
                packTitle,
                lockedText,
            )
            // Returning from inside the block skips the throw below, so only a missing view
            // reaches it.
            binding = _binding!!
            return binding.root
        }
        // getResourceName turns the stored id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on the main thread on every resume, so the three suggestions are refilled without
        // animation each time the screen returns, then ShowInputDelayed is invoked with this
        // coroutine scope.
        CoroutineScope(Dispatchers.Main).launch {
            loadRecommendations(false)
            ShowInputDelayed(this@AddTodoDialogFragment).invoke(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on the root, on either blurred fade strip and the back button route to closeDialog,
        // so these exits all run its pack reset.
        binding.root.setOnClickListener { closeDialog() }
        // BlurView's setupWith takes the view to blur; each blur view here draws backgroundLayout.
        binding.topFade.setupWith(binding.backgroundLayout)
        binding.topFade.setOnClickListener { closeDialog() }
        // Rounds two corners by 18 and leaves the other two square.
        binding.backgroundLayout.setCornerRadii(18f, 18f, 0f, 0f)

        // Bound to viewLifecycleOwner, so the callback is dropped when the view is destroyed; true
        // enables it from the start.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeDialog()
                }
            }
        )

        binding.bottomFade.setupWith(binding.backgroundLayout)
        binding.bottomFade.setOnClickListener { closeDialog() }

        // Only a private item turns the flag on; otherwise the delegate's default and the layout's
        // colors stand.
        if (todoItem?.isPrivate == true) {
            isPrivate = true
        }

        binding.reminderBackground.setupWith(binding.backgroundLayout)
        binding.reminderBackground.visibility = View.GONE

        binding.repeatBackground.setupWith(binding.backgroundLayout)
        binding.repeatBackground.visibility = View.VISIBLE

        // With a stored rule the row turns orange and shows its label, hidden when the label is
        // empty, as for a frequency other than weekly or monthly. A repeatId with no stored rule
        // gives the grey row, and no repeatId shows the add_split text.
        if (todoItem?.repeatId != null) {
            todoItem?.repeatId?.let {
                DataManager.getInstance(AppContext.get()).getTodoRepeatWithId(it)
                    ?.let { todoRepeat ->
                        this.todoRepeat = todoRepeat
                        val repeatStr = repeatLabel(todoRepeat)
                        binding.repeatBackground.visibility = if (repeatStr.isEmpty()) View.GONE else View.VISIBLE
                        binding.repeatText.text = repeatStr

                        binding.repeatLayout.setBackgroundResource(R.color.orange)
                    } ?: run {
                    binding.repeatLayout.setBackgroundResource(R.color.greyLightBlue)
                    binding.repeatBackground.visibility = View.GONE
                }
            }
        } else {
            binding.repeatBackground.visibility = View.GONE
            binding.repeatText.text = requireContext().getString(R.string.add_split)
        }

        binding.repeatBackground.visibility = View.VISIBLE
        // Click code 8 is also what toggleRepeat(true) runs directly.
        binding.repeatBackground.setOnClickListener(TodoInputClickListener(this, 8))

        // The keyboard shows a done key with the done label; the editor-action listener handles
        // IME_ACTION_DONE and the change listener sees each edit of the title.
        val imeActionLabel = requireContext().getString(R.string.done)
        binding.editText.setImeActionLabel(imeActionLabel, EditorInfo.IME_ACTION_DONE)
        binding.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.editText.setOnEditorActionListener(TodoEditorActionListener(this, 1))
        binding.editText.addTextChangedListener(TextChangeListener(this, 4))

        // Focus is requested now and again from a posted ViewFocusRunnable, which runs after the
        // current layout pass.
        binding.rootLayout.visibility = View.GONE
        binding.editText.requestFocus()

        binding.editText.post(
            ViewFocusRunnable(
                binding.editText, 1
            )
        )

        // The help row starts hidden; initialPack or the signup flag below can show it.
        binding.helpLayout.visibility = View.GONE
        binding.helpLayout.setOnClickListener(TodoInputClickListener(this, 3))

        binding.exitButton.setOnClickListener(TodoInputClickListener(this, 0))

        // pack1 and pack2 switch directly; pack3 goes through click code 7, and its lock icon
        // shows when the user lacks that pack.
        binding.pack1Button.setOnClickListener { applyThemePack("pack1") }
        binding.pack2Button.setOnClickListener { applyThemePack("pack2") }
        binding.pack3Button.setOnClickListener(TodoInputClickListener(this, 7))
        if (isPackLocked("pack3")) {
            binding.pack3Lock.visibility = View.VISIBLE
        } else {
            binding.pack3Lock.visibility = View.GONE
        }
        // Highlights the pack ThemeManager already holds before the pack chosen below is applied.
        updateThemePackBackgrounds(ThemeManager.getInstance(requireContext()).selectedThemePack())

        // Theme id stored by an earlier session, with theme1 when the preference is missing.
        val lastUsedThemeId =
            PreferencesHelper.getValue(requireContext(), "last_used_theme", object : TypeToken<String>() {})
                ?: "theme1"

        // Theme precedence is the edited item's theme, then initialThemeId, then the last used id;
        // the title comes from the item or from initialTitle.
        if (todoItem != null) {
            theme = ThemeManager.getInstance(requireContext()).getThemeWithId(todoItem!!.themeId)
            val titleText = todoItem?.title
            binding.editText.setText(titleText)
        } else {
            theme = if (initialThemeId != null) {
                ThemeManager.getInstance(requireContext()).getThemeWithId(initialThemeId!!)
            } else {
                ThemeManager.getInstance(requireContext()).getThemeWithId(lastUsedThemeId)
            }
            initialTitle?.let { binding.editText.setText(it) }
        }

        // Example: with pack2 selected and initialPack pack3 for a user who lacks pack3, the help
        // row shows and pack1 is applied.
        var pack = ThemeManager.getInstance(requireContext()).selectedThemePack()
        initialPack?.let {
            pack = it
            binding.helpLayout.visibility = View.VISIBLE
        }
        if (isPackLocked(pack)) {
            pack = "pack1"
        }
        applyThemePack(pack)

        // Called after applyThemePack, so the mission colors left on screen are those for the last
        // used theme id.
        updateMissions(lastUsedThemeId)

        // Only a screen opened on a given theme hides the input after a delay, on the main thread.
        if (initialThemeId != null) {
            CoroutineScope(Dispatchers.Main).launch {
                HideInputDelayed(this@AddTodoDialogFragment).invoke(this)
            }
        }

        // the help hint is shown only once after signing up
        val helpShow = PreferencesHelper.getValue(AppContext.get(), "SIGNUP_ADD_TODO_HELP", object : TypeToken<Boolean>() {})
        // A missing preference reads as null, so the check compares with true; the key is removed
        // before the row is shown.
        if (helpShow == true) {
            PreferencesHelper.remove(AppContext.get(), "SIGNUP_ADD_TODO_HELP")
            binding.helpLayout.visibility = View.VISIBLE
        }

        // If the fragment is no longer attached here, the remaining buttons and the slide
        // animations are not set up.
        if (!isAdded) return
        // Flips through isPrivate, so the row recolors on each tap.
        binding.privateButton.setOnClickListener { isPrivate = !isPrivate }
        // The picker opens on the current date and its callback replaces date; nothing is saved at
        // this point.
        binding.datePickerButton.setOnClickListener { RepeatDatePickerFragment.show(parentFragmentManager, date) { date = it } }
        binding.repeatButton.setOnClickListener(TodoInputClickListener(this, 2))
        // The suggestion panel: the prompt opens it, its footer draws new suggestions or closes it.
        binding.suggestionPromptView.setOnClickListener(TodoInputClickListener(this, 9))
        // Codes 9, 10 and 11 go to the same listener class as the other buttons; these two views
        // are looked up by id on the view.
        view.findViewById<View>(R.id.suggestion_refresh).setOnClickListener(TodoInputClickListener(this, 10))
        view.findViewById<View>(R.id.suggestion_close).setOnClickListener(TodoInputClickListener(this, 11))
        // slideIn and slideOut exist only after these assignments, and each later use depends on
        // them.
        slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right).apply {
            setAnimationListener(EmptyAnimationListener())
        }
        slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_left).apply {
            setAnimationListener(EmptyAnimationListener())
        }
        // Starts with the date, repeat and suggestion views hidden and the private button shown.
        animateSlide(false)
    }


    /**
     * Switches the active pack: it highlights the pack's button, stores the pack in ThemeManager,
     * fetches the theme again by id, builds a new theme list adapter, then styles the title field
     * and applies the lock state. Runs on pack taps, from onViewCreated, and from closeDialog with
     * pack1.
     */
    fun applyThemePack(pack: String) {
        val context = requireContext()
        updateThemePackBackgrounds(pack)
        ThemeManager.getInstance(context).changeThemePack(pack)
        // Fetched again by id so it is the new pack's version; a null theme stays null.
        theme = theme?.let { ThemeManager.getInstance(context).getThemeWithId(it.id) }

        // A new adapter is built on each call; its second callback redraws the current theme,
        // which must be non-null then because of the !!.
        themeAdapter = ThemeAdapter(
            requireContext(),
            ThemeManager.getInstance(requireContext()).backgroundThemes,
            TodoRepeatActionCallback(this, 0),
            {
                showTheme(theme!!)
            },
            theme
        )

        // Set up RecyclerView
        binding.themeList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = themeAdapter

            if (initialThemeId != null) {
                dateDecoration = i_2(requireContext())
                addItemDecoration(dateDecoration!!)
            }
        }

        // Check if a theme has been set
        if (theme == null) return

        // From here on theme is non-null; an unset theme leaves the field unstyled and skips
        // showTheme and setLoading.
        val fontName = theme!!.inputFontFamily
        val fontSize = theme!!.inputFontSize
        val plc = theme!!.placeholderColor
        val plo = theme!!.placeholderOpacity

        binding.editText.textSize = fontSize.toFloat()
        // The font resource is found by the theme's font name at run time; the typeface changes
        // only when getFont returns one.
        ResourcesCompat.getFont(
            requireContext(),
            resources.getIdentifier(fontName, "font", requireContext().packageName)
        )?.let {
            binding.editText.typeface = it
        }
        // Colors are stored as hex without the hash: "336699" becomes "#336699" before toColorInt,
        // and the opacity goes to withAlpha as a float.
        binding.editText.setHintTextColor(withAlpha("#$plc".toColorInt(), plo.toFloat()))

        // The title color is optional; without it the field keeps its current text color.
        theme!!.titleColor?.let {
            val color = "#$it".toColorInt()
            binding.editText.setTextColor(color)
        }

        showTheme(theme!!)
        // A locked pack still shows its theme, but setLoading(true) takes away typing.
        setLoading(isPackLocked())
    }

    /**
     * Only the chosen pack's button gets the light rounded border; a name other than pack1, pack2
     * or pack3 leaves all three backgrounds as they were. The header text comes from the string
     * resource named select_theme_ plus the pack, such as select_theme_pack2.
     */
    private fun updateThemePackBackgrounds(pack: String) {
        // Returns when detached, since binding and requireContext need a live fragment.
        if (!isAdded) return
        binding.packTitle.text = getString("select_theme_${pack}", requireContext())
        when (pack) {
            "pack1" -> {
                binding.pack1Button.setBackgroundResource(R.drawable.rounded_border_light)
                binding.pack2Button.background = null
                binding.pack3Button.background = null
            }

            "pack2" -> {
                binding.pack2Button.setBackgroundResource(R.drawable.rounded_border_light)
                binding.pack1Button.background = null
                binding.pack3Button.background = null
            }

            "pack3" -> {
                binding.pack3Button.setBackgroundResource(R.drawable.rounded_border_light)
                binding.pack1Button.background = null
                binding.pack2Button.background = null
            }
        }

        // Setting the LiveData to its own current value makes it send that value again to its
        // active observers.
        if (activity is MainActivity) (activity as MainActivity).viewModel.toastLiveData.setValue(
            (activity as MainActivity).viewModel.toastLiveData.value
        )
    }

    /**
     * Builds the text for a repeat rule; a frequency other than weekly or monthly gives an empty
     * string, which onViewCreated uses to hide the label.
     */
    fun repeatLabel(todoRepeat: TodoRepeat): String {
        return when {
            todoRepeat.frequency == TodoRepeat.RepeatFrequency.WEEKLY -> {
                var repeatStr = getString(R.string.repeat_on)
                // Day values index this array, 0 for Monday through 6 for Sunday, so days must
                // hold values in 0..6.
                val weekdays = arrayOf(
                    getString(R.string.mon),
                    getString(R.string.tues),
                    getString(R.string.wed),
                    getString(R.string.thurs),
                    getString(R.string.fri),
                    getString(R.string.sat),
                    getString(R.string.sun)
                )
                // Seven entries mean every day. Example: days [0, 2] give repeat_on plus " mon,
                // wed," and the final comma is then removed.
                if (todoRepeat.days.size < 7) {
                    todoRepeat.days.forEach { day ->
                        repeatStr += " ${weekdays[day.toInt()]},"
                    }
                    repeatStr = repeatStr.removeSuffix(",")
                } else {
                    repeatStr = getString(R.string.every_day)
                }
                repeatStr
            }
            todoRepeat.frequency == TodoRepeat.RepeatFrequency.MONTHLY -> {
                var repeatStr = getString(R.string.monthly_on)
                // Thirty-two or more entries mean every day; otherwise at most two days are listed
                // and a third adds "..." and ends the loop. Value 32 prints the last string and
                // other values print as the number followed by the day suffix. Example: [1, 32]
                // gives monthly_on plus " 1day, last" once the final comma is dropped.
                if (todoRepeat.days.size < 32) {
                    var index = 0
                    for (day in todoRepeat.days) {
                        if (index >= 2) {
                            repeatStr += "..."
                            break
                        }
                        if (day.toInt() == 32) {
                            repeatStr += " ${getString(R.string.last)},"
                        } else {
                            repeatStr += " $day${getString(R.string.day)},"
                        }
                        index++
                    }
                    // This trimmed text is the value of the branch and so of the method.
                    repeatStr.removeSuffix(",")
                } else {
                    repeatStr = getString(R.string.every_day)
                    repeatStr
                }
            }
            else -> ""
        }
    }

    /**
     * True slides the three suggestions out: only the first uses its own animation, whose
     * AnimationEndListener(this, 1) closes the sequence, and the other two share slideOut. False
     * hides the panels at once with no animation.
     */
    fun animateSlide(isUp: Boolean) {
        if (!isAdded) return
        if (isUp) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
            animation.setAnimationListener(AnimationEndListener(this, 1))
            binding.recommendation1.startAnimation(animation)
            binding.recommendation2.startAnimation(slideOut)
            binding.recommendation3.startAnimation(slideOut)
        } else {
            hideAllPanels()
        }
    }

    /**
     * Used by animateSlide(false) and finishHide; it returns early when detached.
     */
    private fun hideAllPanels() {
        if (!isAdded) return
        binding.datePickerButton.setVisibility(View.GONE)
        binding.privateButton.visibility = View.VISIBLE
        binding.recommendation1.visibility = View.GONE
        binding.recommendation2.visibility = View.GONE
        binding.recommendation3.visibility = View.GONE
        binding.repeatButton.visibility = View.GONE
    }

    /**
     * Makes themeResult current and draws it: the still image named by imageXL and its placement,
     * then an optional animated layer with a pack-dependent dim, then the list selection and the
     * mission colors.
     */
    fun showTheme(themeResult: Theme) {
        if (themeResult.id != theme?.id) {
            theme = themeResult
        }

        // getIdentifier returns 0 when no drawable has that name, so res > 0 separates bundled
        // images from names passed to DateUtils.loadColorImage.
        val res = requireContext().resources.getIdentifier(
            themeResult.imageXL,
            "drawable",
            requireContext().packageName
        )

        // Default scale type; a position other than the four handled below keeps it.
        binding.theme.scaleType = ImageView.ScaleType.FIT_XY

        if (res > 0) {
            Glide.with(requireContext()).load(res).into(binding.theme)


            // The set starts as a copy of backgroundLayout's current constraints and each position
            // adds anchors for the image. "scale" and "center" pin all four sides, "top" pins all
            // but the bottom and "bottom" all but the top. "scale" stretches the image and the
            // others crop it.
            val background_set = ConstraintSet()
            background_set.clone(binding.backgroundLayout)
            Log.d("Position", themeResult.position.toString())

            when (themeResult.position) {
                "scale" -> {
                    binding.theme.scaleType = ImageView.ScaleType.FIT_XY
                    background_set.connect(binding.theme.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                }

                "top" -> {
                    binding.theme.scaleType = ImageView.ScaleType.CENTER_CROP
                    background_set.connect(binding.theme.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                }

                "center" -> {
                    binding.theme.scaleType = ImageView.ScaleType.CENTER_CROP
                    background_set.connect(binding.theme.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                }

                "bottom" -> {
                    binding.theme.scaleType = ImageView.ScaleType.CENTER_CROP
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    background_set.connect(
                        binding.theme.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                }
            }
            // applyTo writes the set onto the children, setConstraintSet(null) keeps a stored set
            // from overriding those layout params, and requestLayout makes the change show.
            background_set.applyTo(binding.backgroundLayout)
            binding.backgroundLayout.setConstraintSet(null)
            binding.backgroundLayout.requestLayout()
        } else {
            DateUtils.loadColorImage(requireContext(), themeResult.imageXL, binding.theme, 0)
        }
        // Reset to opaque on each call, since the pack branch below may dim it.
        binding.theme.alpha = 1f

        // Clears the image behind; only pack2 and pack3 with an mp4 fill it again.
        binding.themeBg.setImageResource(0)
        // The animated layer is looked up as a drawable and loaded as a GIF with center crop and 1
        // dp rounded corners, replacing the still image in the theme view. Under pack2 (0.3) and
        // pack3 (0.2) it is dimmed and the still image goes into themeBg behind it; pack1 keeps
        // full opacity.
        themeResult.mp4?.let { mp4Name ->
            val mp4Res = requireContext().resources.getIdentifier(
                mp4Name,
                "drawable",
                requireContext().packageName
            )
            if (mp4Res > 0) {
                val context = requireContext()
                Glide.with(context)
                    .asGif()
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(dp(context, 1))
                            )
                    )
                    .load(mp4Res)
                    .into(binding.theme)
            }
            when (ThemeManager.getInstance(requireContext()).selectedThemePack()) {
                "pack2" -> {
                    binding.theme.alpha = 0.3f
                    DateUtils.loadColorImage(requireContext(), themeResult.imageXL, binding.themeBg, 0)
                }

                "pack3" -> {
                    binding.theme.alpha = 0.2f
                    DateUtils.loadColorImage(requireContext(), themeResult.imageXL, binding.themeBg, 0)
                }
            }
        }
        // themeAdapter is lateinit, so showTheme needs applyThemePack to have built it;
        // notifyDataSetChanged redraws the list so the highlight moves.
        themeAdapter.selectedTheme = theme
        themeAdapter.notifyDataSetChanged()
        dateDecoration?.d?.clear()

        // Update missions
        updateMissions(themeResult.id)
    }

    /**
     * A locked pack is replaced with pack1 first, so the locked pack does not stay selected in
     * ThemeManager after the screen closes.
     */
    fun closeDialog() {
        if (isPackLocked()) {
            applyThemePack("pack1")
        }
        val activity = activity
        if (activity != null) {
            // With an activity present, the status bar gets a fixed light color and the root turns
            // transparent before the pop; popBackStack runs asynchronously.
            activity.window.statusBarColor = "#FBFDFE".toColorInt()
            binding.root.setBackgroundColor(Color.parseColor("#00000000"))
        }
        parentFragmentManager
            .popBackStack()
    }

    /**
     * Fills the three slots from remote config and, by chance, swaps each for a stored topic.
     * Example: presetPercentageAddInput 70 and a roll (nextFloat times 100, in 0 to 100) of 85
     * exceed it and take a random topic, while a roll of 40 keeps the config item, so about 30% of
     * slots get topics. Topics are drawn independently, so one topic can fill two slots.
     */
    fun loadRecommendations(animation: Boolean) {
        // Each of the three recommendation views reads items by index; a view past the end of a
        // shorter list (remote config not fetched yet) starts empty.
        val items = RemoteConfig().recommendTodoItems(3)
        val todoTopics = RecommendationManager.getRecommendations()
        val probability = RemoteConfig().presetPercentageAddInput
        val usedRecommendations = mutableListOf<String>()
        listOf(binding.recommendation1, binding.recommendation2, binding.recommendation3).forEachIndexed { index, item ->
            var recommendation: String? = items.getOrNull(index)
            if (todoTopics.isNotEmpty()) {
                if (Random.nextFloat() * 100 > probability) {
                    recommendation = todoTopics.random()
                }
            }
            // Animated: each slot slides out in 100 ms and only then gets its text and slides in
            // with the shared slideIn.
            if (animation) {
                val slideOutLeft = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
                slideOutLeft.duration = 100
                slideOutLeft.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(anim: Animation?) {}

                    override fun onAnimationEnd(anim: Animation?) {
                        item.text = recommendation
                        item.startAnimation(slideIn)
                    }

                    override fun onAnimationRepeat(anim: Animation?) {}
                })
                item.startAnimation(slideOutLeft)
            } else {
                item.text = recommendation
            }
            // Only non-null suggestions are recorded, and they are reported once to markAsUsed
            // after the loop; a tap copies the slot's suggestion into the title field.
            recommendation?.let { usedRecommendations.add(it) }
            item.setOnClickListener { binding.editText.setText(recommendation) }
        }

        if (usedRecommendations.isNotEmpty()) {
            RecommendationManager.markAsUsed(recommendations = usedRecommendations)
        }
    }

    /**
     * A pack is locked when its id is not among the user's unlocked ids; with no pack given, the
     * pack selected in ThemeManager is checked. No stored user counts as locked.
     */
    fun isPackLocked(pack: String? = null): Boolean {
        val pack = pack ?: ThemeManager.getInstance(AppContext.get()).selectedThemePack()
        val dataManager = DataManager.getInstance(requireContext())
        val user = dataManager.getUser() ?: return true
        return !user.unlockedPackIds.contains(pack)
    }

    /**
     * Colors the mission texts and icon from the mission entry for the selected pack and theme id,
     * then shows the locked text when the pack is locked. A color needs a String hex and a Double
     * opacity: "FF0000" with 0.5 gives red through withAlpha, while an Int opacity or a missing
     * key falls back to white, or white at 0.8 for descriptions.
     */
    private fun updateMissions(theme: String?) {
        val dataManager = DataManager.getInstance(requireContext())
        val user = dataManager.getUser()
        val pack = ThemeManager.getInstance(requireContext()).selectedThemePack()
        val mission = ThemeManager.getInstance(requireContext()).getMissionTheme(pack, theme)
        mission?.let {
            var missionTitleMini = it["title_color"]
            var missionTitleMiniOpacity = it["title_opacity"]
            var missionTitleColor =  "#FFFFFF".toColorInt()
            if(missionTitleMini is String && missionTitleMiniOpacity is Double) {
                missionTitleColor = withAlpha("#$missionTitleMini".toColorInt(), missionTitleMiniOpacity.toFloat())
            }
            binding.missionTitle.setTextColor(missionTitleColor)
            binding.missionTitleBig.setTextColor(missionTitleColor)

            missionTitleMini = it["desc_color"]
            missionTitleMiniOpacity = it["desc_opacity"]
            var missionDescColor =  withAlpha("#FFFFFF".toColorInt(), 0.8f)
            if(missionTitleMini is String && missionTitleMiniOpacity is Double) {
                missionDescColor = withAlpha("#$missionTitleMini".toColorInt(), missionTitleMiniOpacity.toFloat())
            }
            binding.missionDesc.setTextColor(missionDescColor)
            // The icon tint follows the description color.
            binding.missionIcon.imageTintList = ColorStateList.valueOf(missionDescColor)
        }

        // Both start hidden; rootLayout stays hidden in each branch and lockedText shows only for
        // a stored user whose pack is locked.
        binding.lockedText.visibility = View.GONE
        binding.rootLayout.visibility = View.GONE
        if (!isPackLocked() || user == null) {
            binding.rootLayout.visibility = View.GONE
        } else {
            binding.lockedText.visibility = View.VISIBLE
        }
    }

    /**
     * True locks the form for a locked pack: the title is hidden and refuses edits, the fade and
     * repeat label are hidden, and the locked text shows. False restores them and caps the title
     * at 40 characters, replacing the earlier filter.
     */
    fun setLoading(boolean: Boolean) {
        if (boolean) {
            binding.rootLayout.visibility = View.GONE
            binding.lockedText.visibility = View.VISIBLE
            binding.editText.visibility = View.INVISIBLE
            // EmptyInputFilter rejects every edit, so a locked pack cannot be typed into.
            binding.editText.filters = arrayOf(EmptyInputFilter())
            binding.bottomFade.visibility = View.INVISIBLE
            binding.repeatBackground.visibility = View.INVISIBLE
            binding.reminderBackground.visibility = View.GONE
        } else {
            binding.rootLayout.visibility = View.GONE
            binding.lockedText.visibility = View.GONE
            binding.editText.visibility = View.VISIBLE
            binding.editText.filters = arrayOf(InputFilter.LengthFilter(40))
            binding.editText.requestFocus()
            binding.bottomFade.visibility = View.VISIBLE
            binding.repeatBackground.visibility = View.VISIBLE
            binding.reminderBackground.visibility = View.GONE
        }
    }

    /**
     * Saves only when a theme is set, the pack is unlocked and the title is not empty; each failed
     * check returns without a message.
     */
    fun saveEditedTodo(item: TodoItem) {
        theme?.id ?: return
        if (isPackLocked()) return
        val newTitle = binding.editText.text.toString()
        if (newTitle.isEmpty()) return

        // Analytics carry only what changed: the theme id, the new title, or "edited" for the
        // private flag; with no change the event has no parameters.
        val analyticsParams = mutableMapOf<String, Any>()
        if (item.themeId != theme!!.id) analyticsParams.put("theme", theme!!.id)
        if (item.title != newTitle) analyticsParams.put("title", newTitle)
        if (item.isPrivate != isPrivate) analyticsParams.put("private", "edited")

        if (analyticsParams.isNotEmpty()) {
            AnalyticManager.logEvent("edit_todo", analyticsParams)
        } else {
            AnalyticManager.logEvent("edit_todo")
        }

        val date = Date()
        // Starts from a copy of the item's stored map, so fields not set here keep their values;
        // times are Unix seconds.
        val updatedItem = item.data.toMutableMap().apply {
            this["updated"] = (date.time / 1000).toInt()
            this["private"] = isPrivate
            this["title"] = newTitle
            this["theme"] = theme!!.id
            val feedStart = item.feedStart
            val feedEnd = item.feedEnd
            // A feed window whose start equals its end restarts when the title changes: fs is now
            // and fe is now plus one day minus a second. Example: now 1,000,000 s gives fs
            // 1,000,000 and fe 1,086,399.
            if (feedStart != null && feedEnd != null) {
                if (feedStart == feedEnd && item.title != newTitle) {
                    this["fs"] = (date.time / 1000).toInt()
                    this["fe"] = (date.time / 1000).toInt() + (24 * 3600) - 1
                }
            }
        }

        // The save and the close happen only inside MainActivity; under another activity nothing
        // is sent and the screen stays open.
        if (activity is MainActivity) {
            val activity = activity as MainActivity
            activity.editTodoItem(item.id, updatedItem, null)
            closeDialog()
        }
    }

    /**
     * True when the entry must not be saved: the selected pack is locked. The error line then
     * shows [message], or the locked-pack text when it is null.
     */
    fun validate(message: String?): Boolean {
        // An unlocked pack returns false without touching the error line.
        if (!isPackLocked()) return false
        binding.errorText.text = message ?: binding.lockedText.text
        binding.errorText.visibility = View.VISIBLE
        return true
    }

    /** Loading draws new suggestions into the three slots (they slide out and in). */
    fun setSuggestionsLoading(loading: Boolean) {
        // False does nothing, so the slots keep their current text.
        if (loading) loadRecommendations(true)
    }

    fun isRepeatOn(): Boolean = todoRepeat != null

    /** On opens the repeat picker; off drops the repeat and its label. */
    fun toggleRepeat(on: Boolean) {
        if (on) {
            // Runs the listener with code 8, the same one the repeat label uses, passing
            // repeatButton as the clicked view.
            TodoInputClickListener(this, 8).onClick(binding.repeatButton)
        } else {
            todoRepeat = null
            binding.repeatLabelLayout.visibility = View.GONE
            binding.repeatButton.setBackgroundResource(R.color.clear)
        }
    }

    /** Hides (true) or shows (false) the suggestion panel. */
    fun dismissInput(hide: Boolean) {
        binding.suggestionLayout.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /** A suggestion was taken into the title: the suggestion panel is closed. */
    fun setFlag(taken: Boolean) {
        dismissInput(taken)
    }

    /** End of the slide-out started by animateSlide(true): the panels are hidden. */
    fun finishHide() {
        hideAllPanels()
    }

    companion object {
        /** The delegated properties of the fragment (the private flag). */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(AddTodoDialogFragment::privateValue)

        /** Saves the edited item once its repeat is linked (TodoRepeatLinkCallback). */
        @JvmStatic
        fun saveTodoItem(fragment: AddTodoDialogFragment, item: TodoItem) = fragment.saveEditedTodo(item)

        /** Done on an item with no repeat: the edit is saved as it is. */
        @JvmStatic
        fun convertToRepeat(fragment: AddTodoDialogFragment, item: TodoItem) = fragment.saveEditedTodo(item)
    }
}
