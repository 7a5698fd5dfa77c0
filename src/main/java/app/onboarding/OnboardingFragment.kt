/*
 * Plays a bundled onboarding video only on the first open, tracked by a "played" flag in private
 * SharedPreferences. On that first open, playback starts right away and follows the lifecycle.
 * onPause stops it, and onResume restarts it only while the video view is visible. A skip button
 * leads to the agreement screen. One ExoPlayer is built for each view and released when the view
 * is destroyed.
 */
package app.onboarding

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import databinding.OnboardingBinding

class OnboardingFragment : Fragment() {
    @JvmField var binding: OnboardingBinding? = null
    /**
     * Assigned in onCreateView. onPause, onResume and onDestroyView read it, so they rely on a
     * view having been created first.
     */
    lateinit var videoView: PlayerView
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Called directly on later opens, and reachable by the listeners that receive this fragment.
     */
    fun showSkipButton() {
        binding!!.skipButton.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.onboarding, container, false)
        binding = OnboardingBinding.bind(root)

        val context = requireContext()
        videoView = binding!!.videoView
        // Hidden at the start so the first open shows the video with no way to skip until
        // showSkipButton is called.
        binding!!.skipButton.visibility = View.GONE
        binding!!.skipButton.setOnClickListener { v: View? ->
            (activity as OnboardingActivity?)!!.goToAgreement()
        }

        val player = ExoPlayer.Builder(context).build()
        val uri =
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.onboarding)
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()

        videoView.setPlayer(player)
        videoView.useController = false
        videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        // Mode 0 is MODE_PRIVATE, so only this app can read the flag.
        sharedPreferences = context.getSharedPreferences("onboarding_prefs", 0)
        val isPlayed = sharedPreferences.getBoolean("played", false)

        // Later opens hide the video, attach a different listener and never start playback. So
        // onResume below leaves playWhenReady unset on these paths.
        if (isPlayed) {
            // already played
            videoView.visibility = View.GONE

            player.addListener(PlayerReadyListener(player, this))
            this.showSkipButton()
        } else {
            // first open
            val editor = sharedPreferences.edit()
            // The flag is written before playback begins, so a user who leaves partway through
            // still gets the hidden-video path next time. apply() writes it in the background.
            editor.putBoolean("played", true)
            editor.apply()

            player.addListener(PlayerEventListener(player, this))
            player.setPlayWhenReady(true)
        }

        AnalyticManager.logEvent("signup_videostart")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The player is fetched from the view because no field holds it. Releasing it frees the
        // decoder each time the view is torn down.
        val player = videoView.player as ExoPlayer?
        if (player != null) {
            player.release()
        }
        binding = null
    }


    override fun onPause() {
        super.onPause()

        if (videoView.player != null) {
            val player = videoView.player as ExoPlayer?
            if (player!!.isPlaying) {
                player.setPlayWhenReady(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("Onboarding", "Resume..")

        // The visibility check limits resuming to the first-open path, since later opens hide the
        // view.
        if (videoView.player != null && videoView.visibility == View.VISIBLE) {
            val player = videoView.player as ExoPlayer?
            player!!.setPlayWhenReady(true)
        }
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
