package app.comments


import android.app.AlertDialog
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

import app.wwd.callbacks.DateUtils
import app.crash.store.EditEmailBinding as ViewBindingHolder
import androidx.viewbinding.ViewBindings as ViewLookup
import app.ui.listeners.ClickListener

import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.Comment
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import eightbitlab.com.blurview.BlurView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommentsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onDestroyView dereferences it with !!,
     * so it must be set by then.
     */
    @JvmField var binding : ViewBindingHolder? = null
    @JvmField var todoItem: TodoItem? = null
    @JvmField var callback: ((TodoItem) -> Unit)? = null
    /**
     * Assigned in onCreateView; the long-press listener and the load callback both read it, so
     * touching it before view creation throws.
     */
    lateinit var commentsAdapter : CommentAdapter
    var isFetching = false
    /**
     * Sent as the "limit" parameter of each comment request.
     */
    val pageLimit = 50

    /**
     * A single instance is kept so the same object added to the recycler view's view tree observer
     * can be removed in onDestroyView.
     */
    private val layoutListener = KeyboardVisibilityListener(this)


    companion object {
        const val DEFAULT_INDEX = 0

        // A comment whose text is null returns at once, so nothing is put on the clipboard and no
        // toast is shown.
        @JvmStatic fun copyComment(context: Context, comment: Comment) {
            val targetComment = comment.text ?: return

            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", targetComment)
            clipboard.setPrimaryClip(clip)
            DateUtils.showToast(context, "글자 복사 완료!")
        }
    }

    fun postComment(todoId: String, text: String, callback: (Comment?) -> Any?) {
        // The event is logged before the request starts, so it is recorded even when the request
        // later fails.
        AnalyticManager.logEvent("interaction_send", mapOf("action" to "comment"))
        val params = mutableMapOf<String, Any>()
        params["comment"] = text

        val context = requireContext()
        NetworkManager.getInstance(context)
            .addComment(todoId, params) { data, error ->
                if (error != null) {
                    Log.i("Todo", "Error ${error.localizedMessage}")
                }
                // The caller gets the comment the server made, or null when the call failed.
                callback((data?.data as? Map<String, Any>)?.let { Comment(it.toMutableMap()) })
            }
    }

    /** The long-press menu of a comment: copy and report for others' comments, copy and delete for mine. */
    fun showCommentMenu(context: Context, comment: Comment) {
        // Compares the sender's id with the signed-in user's; when no user is loaded, the
        // comparison is made against null.
        val mine = comment.sender.userId == DataManager.getInstance(context).me?.userId
        val items = arrayOf(getString(R.string.comment_menu_copy), getString(if (mine) R.string.comment_menu_delete else R.string.comment_menu_report))
        // Item 0 is always copy and item 1 is delete or report; the last argument passes 1 for the
        // user's own comment and 0 otherwise.
        AlertDialog.Builder(context).setItems(items, CommentMenuClickListener(this, context, comment, if (mine) 1 else 0)).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        val view = inflater.inflate(2131558478, container, false)

        // Each required child view is looked up in turn; the id of the first missing one is reported
        var missingId = 2131361881
        // For example, if the recycler view is missing, missingId already holds its id when
        // control falls through to the throw at the end.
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
                            // The layout root must be a LinearLayout, otherwise this cast throws.
                            val root = view as LinearLayout
                            val binding = ViewBindingHolder(root, button, blurView, recyclerView, emptyView, commentInput, 8)
                            this.binding = binding

                            val context = requireContext()

                            CoroutineScope(Dispatchers.IO).launch {
                                Log.d("Comments", "Opened comments for ${todoItem?.id}")
                            }
                            CoroutineScope(Dispatchers.IO).launch(block = DelayedStartContinuation(this))

                            // Tapping the root hides the soft keyboard using the tapped view's
                            // window token, with no extra hide flags.
                            root.setOnClickListener {
                                val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputManager.hideSoftInputFromWindow(it.windowToken, 0)
                            }

                            commentsAdapter = CommentAdapter(
                                requireActivity(),
                                CommentsCallback(this, 1),
                                binding.emptyView
                            )

                            binding.recyclerView.apply {
                                // adapterPosition indexes the adapter's current list directly;
                                // loads replace that list as a whole, so positions match what is
                                // shown.
                                setOnItemLongClickListener { _, adapterPosition ->
                                    val comment = commentsAdapter.comments[adapterPosition]
                                    showCommentMenu(context, comment)
                                }

                                layoutManager = LinearLayoutManager(context)
                                adapter = commentsAdapter
                                addOnScrollListener(CommentsScrollListener(this@CommentsFragment, this))
                                viewTreeObserver
                                    .addOnGlobalLayoutListener(layoutListener)
                            }

                            binding.sendButton.setOnClickListener(ClickListener(5, this, context))

                            // Clears the list and refreshes the empty state before the request, so
                            // the screen shows zero comments while loading.
                            isFetching = false
                            commentsAdapter.apply {
                                comments = emptyList()
                                notifyDataSetChanged()
                                updateEmptyView()
                            }

                            if (!isFetching) {
                                val params = mutableMapOf<String, Any>()
                                params["limit"] = pageLimit
                                params["order"] = -1
                                // The list was just cleared above, so on this path lastComment is
                                // null and "gt" is not added.
                                val lastComment = commentsAdapter.comments.lastOrNull()
                                if (lastComment != null) {
                                    params["gt"] = lastComment.id
                                }
                                NetworkManager.getInstance(requireContext())
                                    .getComments(todoItem!!.id, params) { data, _ ->
                                        commentsAdapter.comments = (data?.data as? List<Map<String, Any>>)?.map { Comment(it.toMutableMap()) } ?: emptyList()
                                        commentsAdapter.notifyDataSetChanged()
                                        commentsAdapter.updateEmptyView()
                                    }
                            }

                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the recorded
        // id into its resource name.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.recyclerView).viewTreeObserver
            .removeOnGlobalLayoutListener(this.layoutListener)
        binding = null

        // Applied only while the fragment is still attached, since activity and window are read
        // with ?.
        activity?.window?.statusBarColor = Color.parseColor("#FBFDFE")
    }

    override fun onResume() {
        super.onResume()
        // Resuming only logs; comments are reloaded only when the view is created again.
        Log.d("Comments", "Resume..")
    }
}
