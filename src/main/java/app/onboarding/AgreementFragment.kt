/*
 * Runs the signup terms screen, where both agreement boxes must be selected before the user can
 * leave for the main screen. Selection uses each view's selected state, not a checked state. Rows
 * and arrows open the full text of each agreement through OnboardingActivity. Leaving the screen
 * sets three DataManager flags and then calls goToMainActivity.
 */
package app.onboarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import databinding.AgreementBinding

class AgreementFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the click listeners, which use
     * binding!!, depend on the view still being alive.
     */
    @JvmField var binding: AgreementBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.agreement, container, false)
        binding = AgreementBinding.bind(root)
        requireContext()

        // Checks both boxes; one already checked stays checked.
        // Neither is unchecked here.
        binding!!.agreeAllButton.setOnClickListener { v: View? ->
            binding!!.serviceCheckbox.isSelected = true
            binding!!.privacyCheckbox.isSelected = true
        }

        // Both boxes are selected again each time the view is created, so the user can tap Next at
        // once unless they first unselect one.
        binding!!.serviceCheckbox.setSelected(true)
        // Each tap flips the state, so two taps leave the box unselected and block the Next
        // button.
        binding!!.serviceCheckbox.setOnClickListener { v: View? ->
            binding!!.serviceCheckbox.isSelected = !binding!!.serviceCheckbox.isSelected
        }
        // The row and its arrow both go to the same terms screen, so either one responds to a tap.
        binding!!.serviceRow.setOnClickListener { v: View? ->
            (getActivity() as OnboardingActivity?)!!.goToAgreementService()
        }
        binding!!.serviceArrow.setOnClickListener { v: View? ->
            (getActivity() as OnboardingActivity?)!!.goToAgreementService()
        }

        // The privacy box starts selected for the same reason as the service box, and it toggles
        // the same way.
        binding!!.privacyCheckbox.setSelected(true)
        binding!!.privacyCheckbox.setOnClickListener { v: View? ->
            binding!!.privacyCheckbox.isSelected = !binding!!.privacyCheckbox.isSelected
        }
        binding!!.privacyRow.setOnClickListener { v: View? ->
            (getActivity() as OnboardingActivity?)!!.goToAgreementPrivacy()
        }
        binding!!.privacyArrow.setOnClickListener { v: View? ->
            (getActivity() as OnboardingActivity?)!!.goToAgreementPrivacy()
        }

        // Moves on only when both the terms and privacy checkboxes are selected.
        binding!!.nextButton.setOnClickListener { v: View? ->
            if (!binding!!.serviceCheckbox.isSelected || !binding!!.privacyCheckbox.isSelected) {
                return@setOnClickListener
            }
            // All three values are stored before navigation, so the next screen can read them as
            // soon as it opens.
            val dm = DataManager.getInstance(requireContext())
            dm.lastMigrateStage = "next_agreement"
            dm.shouldPlayOnboarding = true
            dm.shouldShowFallVillainTooltip = true
            (getActivity() as OnboardingActivity?)!!.goToMainActivity()
        }

        // Logged each time the view is created, including when the user comes back to this screen.
        AnalyticManager.logEvent("signup_terms")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view. Without this, the fragment would keep the old
        // layout alive until the view is recreated.
        binding = null
    }


    override fun onResume() {
        super.onResume()
        Log.d("Agreement", "Resume..")
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
