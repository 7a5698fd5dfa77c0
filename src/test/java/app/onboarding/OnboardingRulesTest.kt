/*
 * Checks each onboarding screen's local rules directly. `show` builds a fresh LoginActivity,
 * pushes a single fragment onto it and idles the main looper; the test then calls the fragment's
 * methods or sets its views itself. `signedInAs` puts a Me built from a plain field map into
 * DataManager, so the router and the friends screen have a user without any sign-in. setUp signs
 * out before every test.
 */
package app.onboarding

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.Me
import com.belbevia.wwd.manager.User
import country.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.FragmentUtils
import java.time.Duration

/** The rules the sign-in and onboarding screens rest on, without the server. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRulesTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val data get() = DataManager.getInstance(context)

    @Before
    fun setUp() = data.signOut()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds a new LoginActivity. The tag defaults to Shown, and callers pass the tag a
     * screen is looked up by.
     */
    private fun <T : Fragment> show(fragment: T, tag: String = "Shown"): T {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        FragmentUtils.pushFragment(activity.supportFragmentManager, fragment, tag, true)
        idle()
        return fragment
    }

    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    private fun signedInAs(vararg fields: Pair<String, Any>) {
        // The user's data is id "me" plus the given fields; the friends test relies on this id to
        // see the user's own entries left out.
        data.user = Me(context).apply { this.data = mutableMapOf<String, Any>("id" to "me", *fields) }
    }

    @Test
    fun nicknameIsTwoToFourteenHangulLettersOrDigits() {
        val nickname = show(NicknameFragment())
        val error = nickname.find<TextView>(R.id.error_text)
        // One letter fails on length and shows error_username_max.
        assertFalse(nickname.validateNickname("a"))
        assertEquals(context.getString(R.string.error_username_max), error.text.toString())
        // Fifteen letters is also rejected.
        assertFalse(nickname.validateNickname("abcdefghijklmno"))
        // The underscore fails the character check, and the message becomes
        // error_username_invalid.
        assertFalse(nickname.validateNickname("ab_1"))
        assertEquals(context.getString(R.string.error_username_invalid), error.text.toString())
        // Seven characters mixing Hangul, Latin letters and digits pass, and the error layout
        // hides.
        assertTrue(nickname.validateNickname("가나다ab12"))
        assertEquals(View.GONE, nickname.find<View>(R.id.error_layout).visibility)
        // Next with nothing typed shows no error and sends nothing.
        nickname.find<Button>(R.id.next_button).performClick()
        assertEquals(View.GONE, nickname.find<View>(R.id.error_layout).visibility)
    }

    @Test
    fun phoneEntryFormatsTheNumberAndNeedsConsent() {
        val phone = show(PhoneNumberFragment())
        val input = phone.find<EditText>(R.id.phoneNumber_input)
        val next = phone.find<Button>(R.id.next_button)
        input.setText("01012345678")
        // Eleven digits are regrouped as the user types: 01012345678 becomes 010-1234-5678.
        assertEquals("010-1234-5678", input.text.toString())
        assertFalse(next.isEnabled)
        phone.find<Switch>(R.id.consent_switch).isChecked = true
        assertTrue(next.isEnabled)
        input.setText("")
        // Clearing the number disables Next again, even with consent on.
        assertFalse(next.isEnabled)
    }

    @Test
    fun codeNeedsSixDigitsAndResendWaitsThirtySeconds() {
        val verify = show(VerificationCodeFragment().apply {
            // The arguments give the number and the country; the description shows the number
            // grouped as on phone entry.
            arguments = android.os.Bundle().apply { putString("phone_number", "01012345678"); putString("country_code", "KR") }
        })
        assertEquals("010-1234-5678로 인증문자를 보냈어요", verify.find<TextView>(R.id.description_text).text.toString())
        val code = verify.find<EditText>(R.id.hidden_edit_text)
        val next = verify.find<Button>(R.id.next_button)
        code.setText("12345")
        // Five digits leave Next disabled.
        assertFalse(next.isEnabled)
        // The six boxes show the digits typed so far.
        assertEquals(listOf("1", "5", ""), listOf(R.id.key_1, R.id.key_5, R.id.key_6).map { verify.find<Button>(it).text.toString() })
        code.setText("1234567")
        // A seventh digit is cut off, and the field keeps six.
        assertEquals("123456", code.text.toString())
        assertTrue(next.isEnabled)
        val resend = verify.find<Button>(R.id.resend_button)
        // Resend starts disabled.
        assertFalse(resend.isEnabled)
        // 31 seconds of looper time passes the thirty-second wait named by the test, after which
        // resend is enabled and drawn in wwd_text_primary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(resend.isEnabled)
        assertEquals(ContextCompat.getColor(context, R.color.wwd_text_primary), resend.currentTextColor)
    }

    @Test
    fun verificationRoutesToTheFirstMissingStep() {
        val verify = show(VerificationCodeFragment(), "VerifyCode")
        val manager = verify.parentFragmentManager
        // Each call replaces the user, runs UserStateRouter on the code screen with null
        // arguments, and returns whatever fragment ends up last in the manager.
        fun route(vararg fields: Pair<String, Any>): Fragment {
            signedInAs(*fields)
            UserStateRouter(verify).invoke(null, null)
            idle()
            return manager.fragments.last()
        }
        val picture = "profile" to mapOf("picture" to mapOf("url" to "https://img.example/p.jpg"))
        // The first missing field decides the step: no username leads to the nickname step, no
        // picture to the profile step, no email to the email step.
        assertTrue(route() is NicknameFragment)
        assertTrue(route("username" to "n") is ProfileFragment)
        assertTrue(route("username" to "n", picture) is AddEmailFragment)
        // With an email but no agreement, the email step goes straight on to the agreement.
        route("username" to "n", picture, "email" to "e@example.com")
        assertTrue(manager.fragments.last() is AgreementFragment)
        // With all four fields set, the router goes to welcome back.
        assertTrue(route("username" to "n", picture, "email" to "e@example.com", "agree" to 1) is WelcomeSigninFragment)
    }

    @Test
    fun friendsFallIntoRequestsFriendsAndContactsOnTheApp() {
        signedInAs()
        val friends = show(InviteFriendFragment(), "WelcomeInviteFriendsFragment")
        // Builds a User from an id, adding friendStatus only when one is given.
        fun user(id: String, status: String? = null) = User(mutableMapOf<String, Any>("id" to id)).apply { status?.let { friendStatus = it } }
        friends.friends.addAll(listOf(user("asker", "requested"), user("pal", "accepted"), user("me", "requested")))
        friends.allFriends = mutableListOf(user("pal"), user("neighbour"), user("me"))
        // Requested entries become requests and accepted ones become friends. allFriends entries
        // that are neither a friend nor the user's own id become contacts on the app, so pal and
        // both "me" entries are left out there.
        friends.categorizeFriends()
        val adapter = friends.getFriendsAdapter()
        assertEquals(listOf("asker"), adapter.requests.map { (it as User).userId })
        assertEquals(listOf("pal"), adapter.friends.map { (it as User).userId })
        assertEquals(listOf("neighbour"), adapter.activeFriends.map { (it as User).userId })
        adapter.recommendedFriends = listOf(app.friends.Contact("c1", "Kim", "+821000000000", "h", null))
        // Share row, request, friend, contact on the app, contact to invite.
        assertEquals(5, adapter.itemCount)
        // With one item of each kind there are five rows, and view types 0 to 4 follow that order.
        assertEquals(listOf(0, 1, 2, 3, 4), (0 until 5).map { adapter.getItemViewType(it) })
    }

    @Test
    fun countryLabelsShowTheDialCodeOrTheName() {
        val korea = Country().apply { alpha2 = "KR"; phoneCode = 82 }
        // Both dial-code labels give "+" followed by phoneCode, here +82.
        assertEquals("+82", CountryLabelMapper.CODE_PREFIX_ONLY.invoke(korea))
        assertEquals("+82", CountryLabelMapper.DIAL_CODE.invoke(korea))
        // The name label is the default locale's display name for alpha2, so the expected value
        // comes from the same Locale call.
        assertEquals(java.util.Locale("", "KR").getDisplayCountry(), CountryLabelMapper.COUNTRY_NAME.invoke(korea))
    }
}
