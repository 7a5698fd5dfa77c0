/*
 * Shows the signed-in user's circle-cropped profile image and nickname from DataManager, with a
 * sign-up button that hands off to OnboardingActivity.startSignup. The view binding is created in
 * onCreateView and cleared in onDestroyView, so binding may be used only between those two calls.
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
import databinding.WelcomeDoneBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class WelcomeDoneFragment : Fragment() {
    companion object {
        private const val DEFAULT_INDEX: Int = 0
    }

    private var _binding: WelcomeDoneBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.welcome_done_fragment, container, false)
        _binding = WelcomeDoneBinding.bind(view)

        val context = requireContext()
        val user = DataManager.getInstance(context).me
        // If there is no user, or the URL or nickname is null, the layout's own image and text
        // stay in place.
        user?.let { userInfo ->
            userInfo.profileUrl?.let { profileUrl ->
                Glide.with(context).load(profileUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.profileImage)
            }

            userInfo.nickname?.let { nickname ->
                binding.nicknameText.text = nickname
            }
        }

        binding.signupButton.backgroundTintList = null
        binding.signupButton.isEnabled = true

        // Nothing happens on click if the host activity is not an OnboardingActivity.
        binding.signupButton.setOnClickListener {
            AnalyticManager.logEvent("signup_welcome_signup_button")
            (activity as? OnboardingActivity)?.startSignup()
        }
        AnalyticManager.logEvent("signup_welcome_signup")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("Welcome", "Resume..")
    }


}
