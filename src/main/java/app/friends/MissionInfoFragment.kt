/*
 * Shows progress toward an invite mission whose goal is three shared invitations, with the count
 * read each time from DataManager's current user. onCreateView inflates the binding, wires five
 * click targets to OptionsClickListener and fills the views. onResume launches a background
 * delayedFriendsRefresh and fills the views again. refreshMissionInfo derives the title, message,
 * count, progress bar and step images from the count. handleRewardClick either claims new missions
 * or opens friend management, and close resets colors and pops the fragment.
 */
package app.friends

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.todo.callback.AppContext
import app.wwd.databinding.MissionInfoBinding
import utils.FragmentUtils
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MissionInfoFragment : Fragment() {

    /**
     * This is set in onCreateView and cleared in onDestroyView, and every binding!! below throws
     * NullPointerException if used outside that window.
     */
    @JvmField var binding: MissionInfoBinding? = null

    companion object {
        @JvmField val ZERO_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MissionInfoBinding.inflate(inflater, container, false)

        // The result is discarded; the call only throws IllegalStateException when the fragment
        // has no context.
        requireContext()
        // The five targets differ only by the index, 0 to 4, given to OptionsClickListener.
        binding!!.actionButton.setOnClickListener(OptionsClickListener(this, 0))
        binding!!.infoLayout.setOnClickListener(OptionsClickListener(this, 1))
        binding!!.firstStepImage.setOnClickListener(OptionsClickListener(this, 2))
        binding!!.secondStepImage.setOnClickListener(OptionsClickListener(this, 3))
        binding!!.thirdStepImage.setOnClickListener(OptionsClickListener(this, 4))

        refreshMissionInfo()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The background is dimmed after a short delay (delayedFriendsRefresh, which runs on the
        // main thread once the fragment is still added); the views are refreshed here.
        CoroutineScope(Dispatchers.IO).launch {
            // isAdded is read on an IO thread when the coroutine starts. launch returns at once,
            // so refreshMissionInfo below runs without waiting for it.
            if (isAdded) {
                delayedFriendsRefresh(this@MissionInfoFragment)
            }
        }
        refreshMissionInfo()
    }

    /**
     * At three or more shared invitations, num is ignored and missions are claimed. Below that,
     * num opens friend management only when it falls outside 0 until the count: with 1 shared, num
     * 0 does nothing, while num 1 or -1 opens it.
     */
    fun handleRewardClick(num: Int) {
	    val userManager = DataManager.getInstance(AppContext.getContext()).me

        if (userManager != null && isAdded) {
            val invitationShared = userManager!!.invitationShared
            // Enough invitations shared: claim the pending missions
            if (invitationShared >= 3) {
            	val userManager = DataManager.getInstance(AppContext.getContext()).me
            	if (userManager != null) {
                    val firstMissionId = userManager.getNewMissionIds()?.firstOrNull()
                    // The claim is sent only when the new mission id list has a non-null first
                    // element, and then the whole list is claimed.
                    if (firstMissionId != null) {
                        // The reply is ignored, so neither the count nor the views change after
                        // claiming.
                        NetworkManager.getInstance(AppContext.getContext()).claimMissionWithIds(userManager.getNewMissionIds()!!) { responseData, throwable -> }
                    }
            	}
            } else if (num < 0 || num >= invitationShared) {
                // The cast requires the host activity to be MainActivity.
                MainActivity.showManageFriends(activity as MainActivity, true)
            }
        }
    }

    fun close() {
        val activity = activity
        // Without an activity the color resets are skipped, but the fragment is still popped.
        if (activity != null) {
            activity.window.statusBarColor = Color.parseColor("#FBFDFE")
            // #00000000 has zero alpha, so the root becomes fully transparent.
            binding!!.root.setBackgroundColor(Color.parseColor("#00000000"))
        }
        parentFragmentManager.popBackStack()
    }

    fun refreshMissionInfo() {
    	val userManager = DataManager.getInstance(AppContext.getContext()).me

        // Nothing is updated when there is no current user or the fragment is detached.
        if (userManager != null && isAdded) {
            val invitationShared = userManager.invitationShared
            // The message key carries the raw count, so 2 shared reads "mission_info_message_2"; a
            // count above 3 reads the key of 3.
            var localize = FragmentUtils.localize("mission_info_message_${minOf(invitationShared, 3)}", requireContext())
            var localize2 = FragmentUtils.localize("mission_info_title", requireContext())

	        // 3 or more switches the title to the done text, as the step images below
	        // treat any value of 3 or more as done.
	        val isComplete = invitationShared >= 3
            if (isComplete) {
                localize2 = FragmentUtils.localize("mission_info_title_done", requireContext())
            }

            binding!!.titleText.text = localize2
            binding!!.messageText.text = localize
            // The count and progress use the raw value, so 5 shared shows "5" against a maximum of
            // 3.
            binding!!.countText.text = java.lang.Integer.toString(invitationShared)
            // The done image is hidden on every refresh and shown again only in the three-or-more
            // branch.
            binding!!.doneImage.visibility = View.GONE
            binding!!.progressBar.setMaxProgress(3)
            binding!!.progressBar.setProgress(invitationShared)

	        // A negative count matches no branch and leaves the step images unchanged. For a count
	        // of 2, the first two images change while the third keeps the image it has at 0 and 1.
	        when {
		        invitationShared == 0 -> {
		            binding!!.firstStepImage.setImageResource(2131231321)
		            binding!!.secondStepImage.setImageResource(2131231321)
		            binding!!.thirdStepImage.setImageResource(2131231321)
		        }
		        invitationShared == 1 -> {
		            binding!!.firstStepImage.setImageResource(2131231316)
		            binding!!.secondStepImage.setImageResource(2131231321)
		            binding!!.thirdStepImage.setImageResource(2131231321)
		        }
		        invitationShared == 2 -> {
		            binding!!.firstStepImage.setImageResource(2131231316)
		            binding!!.secondStepImage.setImageResource(2131231317)
		            binding!!.thirdStepImage.setImageResource(2131231321)
		        }
		        // The done state uses three images that the lower counts never use.
		        invitationShared >= 3 -> {
		            binding!!.firstStepImage.setImageResource(2131231318)
		            binding!!.secondStepImage.setImageResource(2131231319)
		            binding!!.thirdStepImage.setImageResource(2131231320)
		            binding!!.doneImage.setVisibility(View.VISIBLE)
		        }
	        }
	    }
	}
}
