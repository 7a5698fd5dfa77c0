package app.onboarding

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import b0.s_2
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import utils.FragmentUtils
import java.util.Date

/**
 * The host of the sign-in and onboarding screens (LoginActivity extends it): the steps the
 * screens ask for by name, each shown like the other onboarding screens, its tag on the back stack.
 */
abstract class OnboardingActivity : AppCompatActivity() {
    abstract fun logout()
    abstract fun popToRoot()
    abstract fun finishWithResult(signup: Boolean)

    /** A picked gallery image goes to the profile step, which crops and shows it (s_2 id 11). */
    private val profileImagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val profileFragment = supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().lastOrNull()
        // A cancelled pick (null uri), a stream that cannot be opened, or data that cannot be
        // decoded all give a null bitmap, and nothing happens. use closes the stream.
        val bitmap = uri?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        if (profileFragment != null && bitmap != null) {
            s_2(profileFragment, 11).invoke(bitmap)
        }
    }

    private fun show(fragment: Fragment, tag: String) =
        FragmentUtils.pushFragment(supportFragmentManager, fragment, tag, true)

    fun goToAgreement() = show(AgreementFragment(), "Agreement")

    fun goToNickname() = show(NicknameFragment(), "AddNickname")

    fun goToAgreementService() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/page1")))

    fun goToAgreementPrivacy() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/page2")))

    /**
     * Leaves the agreement for the main screen. Without a session the way there is phone sign-in,
     * so the phone number step comes first. Signed in, the consent is recorded on the user (the
     * main screen asks for it) and sign-up ends on the welcome done screen, as after the email step.
     */
    fun goToMainActivity() {
        // Without a valid session there is no user to update, so the consent cannot be recorded
        // yet.
        if (!DataManager.getInstance(this).isValid()) {
            show(PhoneNumberFragment(), "PhoneNumber")
            return
        }
        // "agree" is the current time in epoch seconds. For example, 1_700_000_000_123 ms becomes
        // 1_700_000_000.
        NetworkManager.getInstance(this).updateMe(mapOf("agree" to (Date().time / 1000).toInt())) { _, error ->
            if (error == null) {
                // The stack is cleared to the root first, so the done screen is added over the
                // root alone.
                popToRoot()
                FragmentUtils.addFragment(supportFragmentManager, WelcomeDoneFragment(), "Welcome", false)
            }
        }
    }

    /** The welcome step (contacts, invite link, notifications); LoginActivity finds it by its tag. */
    fun startSignup() = show(WelcomeFragment(), "WelcomeSignup")

    fun pickProfileImage() = profileImagePicker.launch("image/*")

    fun onSignOutTapped() {
        // The negative button has no listener and only dismisses. Only the positive button logs
        // out.
        AlertDialog.Builder(this)
            .setTitle(R.string.alert_logout_title)
            .setMessage(R.string.alert_logout_desc)
            .setPositiveButton(R.string.logout) { _, _ -> logout() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
