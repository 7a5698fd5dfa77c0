/*
 * Greets a returning user with their profile image and nickname and offers either to sign in or to
 * say the account is not theirs. Sign in calls OnboardingActivity.startSignup and the other button
 * calls its logout; both do nothing if the host is another activity. If notification permission
 * has not been granted, the screen also requests it through OneSignal. The binding follows the
 * view lifecycle: it is set in onCreateView and cleared in onDestroyView.
 */
package app.onboarding

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.crash.store.EditEmailBinding
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.onesignal.OneSignal
import com.bumptech.glide.request.RequestOptions

class WelcomeSigninFragment : Fragment() {
    companion object {
        private const val DEFAULT_INDEX: Int = 0
    }

    private var _binding: EditEmailBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.welcome_signin_fragment, container, false)
        _binding = EditEmailBinding.bind(view)
        val root = binding.root
        val context = requireContext()
        val user = DataManager.getInstance(context).me
        // A missing user, URL or nickname leaves the layout's defaults in place.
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

        // The u tag renders the label underlined.
        binding.notMyAccountButton.text = Html.fromHtml("<u>내 계정이 아니에요!</u>")

        binding.notMyAccountButton.setOnClickListener {
            AnalyticManager.logEvent("signin_not_me")
            // Signs out, so onboarding starts again from the intro for another account.
            // The stored session is cleared before the first screen opens.
            (activity as? OnboardingActivity)?.logout()
        }

        binding.signinButton.backgroundTintList = null
        binding.signinButton.isEnabled = true
        binding.signinButton.setOnClickListener {
            (activity as? OnboardingActivity)?.startSignup()
        }
        // This check runs every time the view is created while permission is missing. The
        // coroutine has its own scope, so destroying the view does not cancel it.
        if (!OneSignal.Notifications.permission) {
            CoroutineScope(Dispatchers.IO).launch {
                OneSignal.Notifications.requestPermission(true)
            }
        }
        AnalyticManager.logEvent("signup_welcome_signin")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("WelcomeBack", "Resume..")
    }
}
