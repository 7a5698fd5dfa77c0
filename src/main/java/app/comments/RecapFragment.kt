package app.comments

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.ui.bindings.PlayerBinding
import app.wwd.callbacks.DateUtils.loadImage
import app.wwd.callbacks.DateUtils.showToast
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.RoundedFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.FragmentUtils
import java.io.File
import java.io.IOException

class RecapFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
     * throws.
     */
    @JvmField var binding: PlayerBinding? = null
    /**
     * Set by show() before attachment; onCreateView reads only the first item (thumbnail) and the
     * size (count text).
     */
    var todoItems: MutableList<TodoItem> = mutableListOf() // 전달받을 데이터
    private var videoUrl: String? = null

    /**
     * Must be set before onCreateView for playback to start; while it is null the save button does
     * nothing.
     */
    @JvmField var videoFile: File? = null
    @JvmField var cachedItems:MutableList<Any> = mutableListOf()
    /** Every item the selector offers; cachedItems holds the ones in the current video. */
    @JvmField var allItems: MutableList<Any> = mutableListOf()
    @JvmField var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_recap,container, false)
        binding = PlayerBinding.bind(root)
        val context = requireContext()
        CoroutineScope(Dispatchers.IO).launch { FeedLoadContinuation() }

        binding!!.closeButton.setOnClickListener(RecapClickListener(this, 0))

        val thumbnailUrl = todoItems.firstOrNull()?.GetDoneImageUrl()
        if (thumbnailUrl != null) {
            loadImage(context, thumbnailUrl, binding!!.thumbnailImage, 8, 0, 0)
        }
        // The number of recap items, formatted by FragmentUtils, fills the duration text.
        val rootN = FragmentUtils.formatCount(todoItems.size, false)
        binding!!.durationText.setText(rootN)
        (binding!!.frameView as RoundedFrameLayout).setCornerRadius(100F * 0.4f)
        val localFile = videoFile
        if (localFile != null) {
            // The post defers playback until the container is attached and the current frame has
            // been handled.
            binding!!.playerContainer.post { playVideo(localFile) }
        }
        binding!!.actionView.setOnClickListener(ShareClickListener(this, context, 0))
        binding!!.backButton.setOnClickListener(ShareClickListener(this, context, 1))

        binding!!.overlayLayout.setOnClickListener(RecapClickListener(this, 1))
        // Saving uses whatever file is current when the button is tapped, not the one captured at
        // creation.
        root.findViewById<View>(R.id.recap_save).setOnClickListener { videoFile?.let { saveVideoToGallery(context, it) } }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The player is released before the binding is cleared, because the binding is the only
        // path to it.
        val context = binding!!.playerContainer as PlayerView
        context.player?.let {
            context.player!!.release()
        }
        binding = null

        activity?.window?.apply {
            // Restores a light status bar with dark icons when the recap view goes away.
            statusBarColor = Color.parseColor("#FBFDFE")
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        (binding!!.playerContainer as PlayerView).player?.let { player ->
            player.playWhenReady = true
        }
    }

    /**
     * Builds a fresh ExoPlayer, attaches it to the PlayerView without on-screen controls, and
     * loops the file forever.
     */
    fun playVideo(videoFile: File) {
        val uri = Uri.fromFile(videoFile) // 파일 URI 생성

        val player = ExoPlayer.Builder(requireContext()).build().apply {
            (binding!!.playerContainer as PlayerView).player = this
            (binding!!.playerContainer as PlayerView).useController = false
            setMediaItem(MediaItem.fromUri(uri))
            repeatMode = Player.REPEAT_MODE_ALL
            // prepare() starts loading; because playWhenReady is set, playback begins as soon as
            // enough is buffered.
            prepare()
            playWhenReady = true
        }
    }
    /**
     * Only clears playWhenReady when the player is actually playing, and does nothing if no player
     * is attached yet.
     */
    fun pausePlayer() {
        (binding!!.playerContainer as PlayerView).player?.let { player ->
            if (player.isPlaying) {
                player.playWhenReady = false
            }
        }
    }

    companion object {

        /** Opens the recap of the given done items over the current screen. */
        fun show(activity: FragmentActivity, items: List<TodoItem>, title: String?) {
            val fragment = RecapFragment()
            fragment.todoItems = items.toMutableList()
            fragment.allItems = items.toMutableList<Any>()
            fragment.title = title
            FragmentUtils.showFragment(activity.supportFragmentManager, fragment, "Recap", true)
        }

        /** Shares the recap video through the system share sheet. */
        @JvmStatic
        fun shareVideo(context: Context, videoFile: File) {
            // The authority is packageName + ".provider"; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with that authority covers the file's
            // directory.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", videoFile)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "video/mp4"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the chosen app open the content URI without storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, null))
        }

        fun saveVideoToGallery(context: Context, videoFile: File) {
            // The millisecond timestamp gives each saved copy a distinct name.
            val displayName = "${System.currentTimeMillis()}.mp4"
            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                // RELATIVE_PATH places the file in a subfolder of Movies; this MediaStore column
                // exists from API 29.
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/What We Do")
            }
            val contentResolver = context.contentResolver
            // insert returns null when no record can be created; that case is turned into an
            // IOException so it reaches the failure toast below.
            val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)

            try {
                if (uri != null) {
                    contentResolver.openOutputStream(uri).use { outputStream ->
                        videoFile.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream!!)
                        }
                    }

                    // 갤러리 새로고침
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = uri
                    context.sendBroadcast(intent)
                    showToast(context = context, message = "저장 완료")

                    // The analytics event is logged only after the copy and the success toast.
                    AnalyticManager.logEvent("recap_save")
                } else {
                    throw IOException("Failed to create new MediaStore record.")
                }
                
            } catch (e: IOException) {
                // Any IOException, from the missing record or from the copy itself, ends with a
                // stack trace and the failure toast instead of propagating.
                e.printStackTrace()
                showToast(context = context, message = "비디오 저장을 실패 하였습니다.")
            }
        }



    }

}
