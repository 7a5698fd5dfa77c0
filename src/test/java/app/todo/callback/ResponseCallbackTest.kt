package app.todo.callback

import androidx.fragment.app.FragmentActivity
import app.comments.FeedsSession
import app.onboarding.AddEmailFragment
import app.onboarding.AgreementFragment
import app.onboarding.NicknameFragment
import app.onboarding.ProfileFragment
import app.onboarding.UsernameClickListener
import app.onboarding.WelcomeDoneFragment
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.net
import com.belbevia.wwd.TestSession.ok
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ResponseCallback 5: once the nickname is saved, sign-up goes on to the first step the user still lacks. */
@RunWith(RobolectricTestRunner::class)
class ResponseCallbackTest {

    @Test
    fun afterTheNicknameTheFirstMissingSignUpStepIsShown() {
        val session = FeedsSession()
        val nickname = NicknameFragment().apply { this.nickname = "nick" }
        val activity = FeedsSession.host(nickname, FragmentActivity::class.java)
        val fragments = activity.supportFragmentManager
        // Each call saves the nickname again and waits for whichever step the flow picks from the
        // user's current state.
        fun saveNickname(tag: String): Any {
            UsernameClickListener(nickname, activity, 0).onClick(null)
            idleUntil { fragments.findFragmentByTag(tag) != null }
            return fragments.findFragmentByTag(tag)!!
        }

        // No profile picture yet: the photo step.
        assertTrue(saveNickname("AddProfile") is ProfileFragment)
        // Filling in the missing field moves the next save one step further.
        ok { net.updateMe(mapOf("profile" to mapOf("picture" to mapOf("url" to "https://example.org/me.jpg"))), true, it) }
        // A picture but no email: the email step.
        assertFalse((saveNickname("AddEmail") as AddEmailFragment).skipFocus)
        ok { net.updateMe(mapOf("email" to "nick@example.org"), true, it) }
        // An email but no agreement: the email step passes straight on to the agreement.
        assertTrue(saveNickname("Agreement") is AgreementFragment)
        // With picture, email and agreement all present, only the welcome is left.
        ok { net.updateMe(mapOf("agree" to 1), true, it) }
        // Nothing missing: the sign-up's welcome.
        assertTrue(saveNickname("Welcome") is WelcomeDoneFragment)
    }
}
