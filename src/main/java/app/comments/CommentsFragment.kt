package app.comments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.AnalyticsHelper
import app.wwd.callbacks.DateUtils
import databinding.ViewBindingHolder
import views.ViewLookup

import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import eightbitlab.com.blurview.BlurView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommentsFragment : Fragment() {

    private var binding : ViewBindingHolder? = null
    var todoItem: TodoItem? = null
    var callback: ((Boolean) -> Unit)? = null
    lateinit var commentsAdapter : CommentAdapter
    var isFetching = false
    private val pageLimit = 50

    /**
     * Kept as a single field so that onDestroyView removes the same instance that onCreateView
     * registered.
     */
    private val layoutListener = KeyboardVisibilityListener(this)


    companion object {
        const val DEFAULT_INDEX = 0

        fun copyComment(context: Context, comment: Comment) {
            // A comment with null text is skipped silently, with no clipboard change and no toast.
            val targetComment = comment.text ?: return

            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", targetComment)
            clipboard.setPrimaryClip(clip)
            DateUtils.showToast(context, "글자 복사 완료!")
        }
    }

    fun postComment(todoId: String, text: String, callback: (Boolean) -> Unit) {
        AnalyticsHelper.logEvent("action", "comment", AnalyticManager, "interaction_send")
        val params = mutableMapOf<String, Any?>()
        params["comment"] = text

        val context = requireContext()
        NetworkManager.getInstance(context)
            .addComment(todoId, params) { error ->
                if (error != null) {
                    Log.i("Todo", "Error ${error.localizedMessage}")
                }
                // Reports success only when the network call returned no error. An error is
                // logged, and the caller still gets false.
                callback(error == null)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(2131558478, container, false)

        // Each required child view is looked up in turn; the id of the first missing one is reported
        var missingId = 2131361881
        val button = ViewLookup.findChildViewById(view, 2131361881) as ImageButton?
        if (button != null) {
            missingId = 2131361910
            val blurView = ViewLookup.findChildViewById(view, 2131361910) as BlurView?
            if (blurView != null) {
                missingId = 2131362024
                val recyclerView = ViewLookup.findChildViewById(view, 2131362024) as SwipeRecyclerView?
                if (recyclerView != null) {
                    missingId = 2131362114
                    val emptyView = ViewLookup.findChildViewById(view, 2131362114) as TextView?
                    if (emptyView != null) {
                        missingId = 2131362287
                        val commentInput = ViewLookup.findChildViewById(view, 2131362287) as EditText?
                        if (commentInput != null) {
                            val root = view as LinearLayout
                            val binding = ViewBindingHolder(root, button, blurView, recyclerView, emptyView, commentInput, 8)
                            this.binding = binding

                            val context = requireContext()

                            CoroutineScope(Dispatchers.IO).launch {
                                Log.d("Comments", "Opened comments for ${todoItem?.id}")
                            }

                            // Tapping anywhere on the root outside a consuming child dismisses the
                            // soft keyboard.
                            root.setOnClickListener {
                                val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputManager.hideSoftInputFromWindow(it.windowToken, 0)
                            }

                            // The empty-state TextView is handed to the adapter, which toggles it
                            // through updateEmptyState.
                            commentsAdapter = CommentAdapter(
                                requireActivity(),
                                CommentsCallback(this, 1),
                                binding.fifth as TextView
                            )

                            (binding.fourth as SwipeRecyclerView).apply {
                                setOnItemLongClickListener { _, adapterPosition ->
                                    val comment = commentsAdapter.comments[adapterPosition]
                                    copyComment(context, comment)
                                }

                                layoutManager = LinearLayoutManager(context)
                                adapter = commentsAdapter
                                addOnScrollListener(ListScrollListener(this, this@CommentsFragment, 0))
                                viewTreeObserver
                                    .addOnGlobalLayoutListener(layoutListener)
                            }

                            (binding.second as ImageButton).setOnClickListener {
                                val text = commentInput.text.toString()
                                // Empty input never reaches the network. Whitespace-only text is
                                // still sent.
                                if (text.isNotEmpty()) {
                                    postComment(todoItem!!.id, text) { success ->
                                        if (success) {
                                            commentInput.text.clear()
                                            commentInput.clearFocus()
                                        }
                                    }
                                }
                            }

                            // The adapter is reset to an empty list first, so lastComment below is
                            // always null here. The first request therefore never sends "gt" and
                            // fetches from the start.
                            isFetching = false
                            commentsAdapter.apply {
                                comments = emptyList()
                                notifyDataSetChanged()
                                updateEmptyState()
                            }

                            if (!isFetching) {
                                val params = mutableMapOf<String, Any?>()
                                params["limit"] = pageLimit
                                params["order"] = -1
                                val lastComment = commentsAdapter.comments.lastOrNull()
                                if (lastComment != null) {
                                    params["gt"] = lastComment.id
                                }
                                NetworkManager.getInstance(requireContext())
                                    .getComments(todoItem!!.id, params) { comments ->
                                        commentsAdapter.comments = comments
                                        commentsAdapter.notifyDataSetChanged()
                                        commentsAdapter.updateEmptyState()
                                    }
                            }

                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; missingId then holds the id
        // of the view that failed, because it is updated just before each lookup.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.fourth as SwipeRecyclerView).viewTreeObserver
            .removeOnGlobalLayoutListener(this.layoutListener)
        binding = null

        // The status bar colour is reset whenever this view goes away, whatever colour was set
        // while it was shown.
        activity?.window?.statusBarColor = Color.parseColor("#FBFDFE")
    }

    override fun onResume() {
        super.onResume()
        Log.d("Comments", "Resume..")
    }
}
