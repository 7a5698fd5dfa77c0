/*
 * Drives each onboarding screen through Robolectric the way a user would. A LoginActivity is
 * built, `shown` finds the fragment on top, and its views are filled in and clicked. The test then
 * runs the main looper until the next screen or the server's record appears. Users are set up in
 * one of two ways: through the app's own path (phoneSignIn types the number, then the code the
 * server issued), or through TestSession shortcuts (signIn, updateMe) that skip the screens.
 * Request counts are read before an action and compared after it, so checks do not depend on what
 * the shared server logged earlier.
 */
package app.onboarding

import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.User
import com.belbevia.wwd.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import utils.FragmentUtils

/** The sign-in and onboarding jobs, each from its screen to the stand-in server and the next screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    /**
     * Reassigned in setUp from StandInServer.shared; the tests read its request log, issued codes,
     * users and stored images.
     */
    private lateinit var server: StandInServer
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so DataManager.getInstance is looked up on every access rather than kept in a
     * field.
     */
    private val data get() = DataManager.getInstance(context)

    @Before
    fun setUp() {
        // Signing out clears any user an earlier test left behind, so login() opens on the intro
        // unless the test signs in first.
        server = StandInServer.shared
        data.signOut()
    }

    /**
     * Runs the tasks already due on the paused main looper; tasks posted for a later time stay
     * queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The main looper runs once, then until [condition] holds (TestSession). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // This first idle lets work posted by the preceding click run before the condition is
        // checked.
        idle()
        TestSession.idleUntil(what, done = condition)
    }

    /**
     * setup() takes the activity through create, start and resume, so its first fragment is
     * attached before any lookup.
     */
    private fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Takes the last added fragment of type T that still has a view, because earlier screens may
     * remain in the manager. It returns null when none is showing, which tests use to assert that
     * a screen is gone.
     */
    private inline fun <reified T : Fragment> LoginActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    /**
     * requireView throws while the fragment has no view, so call this only on a fragment that is
     * on screen.
     */
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    /** Signs a number in through the app's own calls (code request, then the code the server sent). */
    private fun signIn(number: String) {
        // Waits for the answer itself: a late answer to the previous test's user update may have refilled the user.
        TestSession.signIn(number)
        waitFor("sign-in") { data.isValid() }
    }

    /**
     * Writes fields straight onto the signed-in user on the server. Username, picture url, email
     * and agree each decide which sign-up step comes next (see
     * verificationRoutesToTheFirstMissingStep).
     */
    private fun updateMe(params: Map<String, Any?>) = TestSession.ok { TestSession.net.updateMe(params, true, it) }

    /** Types a number, agrees, asks for the code, and types the code the server sent. */
    private fun phoneSignIn(activity: LoginActivity, number: String) {
        activity.goToMainActivity()
        idle()
        // After goToMainActivity and one idle, phone entry must be on top; the !! fails the test
        // otherwise.
        val phone = activity.shown<PhoneNumberFragment>()!!
        phone.find<EditText>(R.id.phoneNumber_input).setText(number)
        // With a number typed, Next stays disabled until the consent switch is on.
        assertFalse(phone.find<Button>(R.id.next_button).isEnabled)
        phone.find<Switch>(R.id.consent_switch).isChecked = true
        assertTrue(phone.find<Button>(R.id.next_button).isEnabled)
        phone.find<Button>(R.id.next_button).performClick()
        // The code request is asynchronous, so the log is checked only once the code screen has
        // appeared.
        waitFor("the code screen") { activity.shown<VerificationCodeFragment>() != null }
        assertTrue(server.requests.contains("POST /auth/phone_number"))
        val verify = activity.shown<VerificationCodeFragment>()!!
        // codeFor gives the code the server issued for this number, so verification follows the
        // real path.
        verify.find<EditText>(R.id.hidden_edit_text).setText(server.codeFor(number))
        assertTrue(verify.find<Button>(R.id.next_button).isEnabled)
        // The click starts verification without waiting for its answer; each caller decides what
        // to wait for next.
        verify.find<Button>(R.id.next_button).performClick()
    }

    @Test
    fun introVideoShowsSkipThenAgreementLeadsToPhoneEntry() {
        val activity = login()
        // A fresh, signed-out LoginActivity opens on the intro.
        val intro = activity.shown<OnboardingFragment>()!!
        // The placeholder clip holds no video: the player's error lets the user past the intro.
        waitFor("the skip button") { intro.find<View>(R.id.skip_button).visibility == View.VISIBLE }
        intro.find<Button>(R.id.skip_button).performClick()
        idle()
        val agreement = activity.shown<AgreementFragment>()!!
        agreement.find<View>(R.id.service_checkbox).performClick()
        // After this tap the service box reads unselected, so the Next click below is made with a
        // consent missing.
        assertFalse(agreement.find<View>(R.id.service_checkbox).isSelected)
        // Both consents are required: Next does nothing while one is unticked.
        agreement.find<View>(R.id.next_button).performClick()
        idle()
        assertNull(activity.shown<PhoneNumberFragment>())
        // "Agree all" selects both the service and the privacy box at once.
        agreement.find<View>(R.id.agree_all_button).performClick()
        assertTrue(agreement.find<View>(R.id.service_checkbox).isSelected && agreement.find<View>(R.id.privacy_checkbox).isSelected)
        agreement.find<View>(R.id.next_button).performClick()
        idle()
        assertNotNull(activity.shown<PhoneNumberFragment>())
        // Reaching phone entry does not clear shouldPlayOnboarding.
        assertTrue(data.shouldPlayOnboarding)
    }

    @Test
    fun phoneSignInRoutesANewUserToTheNicknameStep() {
        val activity = login()
        phoneSignIn(activity, "010-5550-0101")
        // A number with no user on the server gets a new user, whose missing nickname puts the
        // nickname step first.
        waitFor("the nickname step") { activity.shown<NicknameFragment>() != null }
        // userIdFor shows that the server filed the new account under this number.
        assertNotNull(server.userIdFor("010-5550-0101"))
        assertTrue(data.isValid())
    }

    @Test
    fun backWhileTheCodeIsCheckedClosesTheCodeScreen() {
        val activity = login()
        // Counted before sign-in, so the wait below detects this test's verify request rather than
        // one from an earlier test.
        val verifies = server.requests.count { it == "POST /auth/verify" }
        phoneSignIn(activity, "010-5550-0109")
        // Back before the server's answer: the answer then finds the code screen gone.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the answer") { server.requests.count { it == "POST /auth/verify" } > verifies }
        TestSession.settle()
        // The assertions run after TestSession.settle: the code screen is gone and phone entry is
        // back on top.
        assertNull(activity.shown<VerificationCodeFragment>())
        assertNotNull(activity.shown<PhoneNumberFragment>())
    }

    @Test
    fun phoneSignInWelcomesBackAUserWithEveryStepDone() {
        signIn("010-5550-0102")
        // Username, email, agree and picture together mark every step done, so the next phone
        // sign-in lands on the welcome back screen.
        updateMe(mapOf("username" to "returner", "email" to "r@example.com", "agree" to 1,
            "profile" to mapOf("picture" to mapOf("url" to "https://img.example/r.jpg"))))
        // Signing out makes the login screen start from the intro and sign in again by phone.
        data.signOut()
        val activity = login()
        phoneSignIn(activity, "010-5550-0102")
        waitFor("the welcome back screen") { activity.shown<WelcomeSigninFragment>() != null }
        // The welcome back screen shows the username saved on the server.
        assertEquals("returner", activity.shown<WelcomeSigninFragment>()!!.find<TextView>(R.id.nickname_text).text.toString())
    }

    @Test
    fun nicknameStepSavesAValidNicknameOnly() {
        signIn("010-5550-0103")
        // Signed in with no username, the login screen opens straight on the nickname step.
        val activity = login()
        val nickname = activity.shown<NicknameFragment>()!!
        nickname.find<EditText>(R.id.nickname_input).setText("a")
        nickname.find<Button>(R.id.next_button).performClick()
        // A one-letter nickname makes Next show the error layout; the rules test gives two letters
        // as the minimum.
        assertEquals(View.VISIBLE, nickname.find<View>(R.id.error_layout).visibility)
        nickname.find<EditText>(R.id.nickname_input).setText("새친구7")
        nickname.find<Button>(R.id.next_button).performClick()
        // The saved nickname is read back into data.me, and data.nickname must then give the same
        // value.
        waitFor("the nickname on the server") { data.me?.nickname == "새친구7" }
        assertEquals("새친구7", data.nickname)
    }

    @Test
    fun logoutFromOnboardingSignsOutAndRestartsTheIntro() {
        signIn("010-5550-0104")
        val activity = login()
        // The nickname step's back button opens an AlertDialog instead of going back.
        activity.shown<NicknameFragment>()!!.find<View>(R.id.back_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming signs the user out, returns to the intro and removes the nickname step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(data.isValid())
        assertNotNull(activity.shown<OnboardingFragment>())
        assertNull(activity.shown<NicknameFragment>())
    }

    /**
     * The !! calls fail the test when nobody is signed in or the user has no id.
     */
    private fun myId() = data.me!!.userId!!

    /** A user who has done every sign-up step, signed in now. */
    private fun signUpComplete(number: String, name: String): String {
        signIn(number)
        // The name is reused in the email and the picture url, so each user made here gets its own
        // values.
        updateMe(mapOf("username" to name, "email" to "$name@example.com", "agree" to 1,
            "profile" to mapOf("picture" to mapOf("url" to "https://img.example/$name.jpg"))))
        // The id is returned so a test can refer to this user after signing in as someone else.
        return myId()
    }

    @Test
    fun profileStepUploadsThePictureThenSavesItsUrl() {
        signIn("010-5550-0105")
        // With a username but no picture, the login screen opens on the profile step.
        updateMe(mapOf("username" to "photo1"))
        val activity = login()
        val profile = activity.shown<ProfileFragment>()!!
        // The bitmap is set on the fragment directly, skipping the gallery.
        profile.profileBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        profile.find<Button>(R.id.submit_button).performClick()
        // The url counts as saved once it holds /images/, which sets it apart from the example
        // urls other tests store.
        waitFor("the profile picture on the user") { data.me?.profileUrl?.contains("/images/") == true }
        assertTrue(server.requests.any { it.startsWith("POST /images/upload/") })
        // From a url of the form …/images/<id>/…, substringAfter then substringBefore leaves <id>;
        // imageBytes then shows the server kept the upload under that id.
        val imageId = data.me!!.profileUrl!!.substringAfter("/images/").substringBefore("/")
        assertNotNull(server.imageBytes(imageId))
        // Once the picture is saved, the next missing step is the email.
        waitFor("the email step") { activity.shown<AddEmailFragment>() != null }
    }

    @Test
    fun emailStepSavesTheEmailThenAsksForTheAgreement() {
        signIn("010-5550-0106")
        // Username and picture are set but the email is missing, so the email step comes first.
        updateMe(mapOf("username" to "mail1", "profile" to mapOf("picture" to mapOf("url" to "https://img.example/m.jpg"))))
        val activity = login()
        val email = activity.shown<AddEmailFragment>()!!
        email.find<EditText>(R.id.email_input).setText("mail1@example.com")
        assertTrue(email.find<Button>(R.id.next_button).isEnabled)
        email.find<Button>(R.id.next_button).performClick()
        waitFor("the agreement step") { activity.shown<AgreementFragment>() != null }
        // By the time the agreement appears, data.me holds the saved email.
        assertEquals("mail1@example.com", data.me!!.email)
    }

    @Test
    fun agreementRecordsTheConsentThenWelcomeDoneStartsTheWelcomeStep() {
        signIn("010-5550-0107")
        updateMe(mapOf("username" to "agree1", "email" to "a@example.com", "profile" to mapOf("picture" to mapOf("url" to "https://img.example/a.jpg"))))
        val activity = login()
        activity.goToAgreement()
        idle()
        // Next is clicked with the boxes as this screen opens them, and here it moves on.
        activity.shown<AgreementFragment>()!!.find<View>(R.id.next_button).performClick()
        waitFor("the welcome done screen") { activity.shown<WelcomeDoneFragment>() != null }
        // agree is set on the user once the server has recorded the consent.
        assertNotNull(data.me!!.agree)
        val done = activity.shown<WelcomeDoneFragment>()!!
        assertEquals("agree1", done.find<TextView>(R.id.nickname_text).text.toString())
        done.find<View>(R.id.signup_button).performClick()
        idle()
        // The sign-up button puts a WelcomeFragment under the tag WelcomeSignup, which later tests
        // look up by that tag.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("WelcomeSignup") as? WelcomeFragment)
    }

    /** The phone's address book: one row per number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(p).apply { rows.forEachIndexed { i, (name, number) -> addRow(arrayOf("c$i", name, number, null)) } }
        /**
         * Read-only: the write methods change nothing and report a null uri or 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        /**
         * A companion field, so it is shared by every instance and survives between tests; each
         * test sets it before the app reads contacts.
         */
        companion object { var rows = listOf<Pair<String, String>>() }
    }

    @Test
    fun welcomeContactsSyncFindsFriendsOnTheAppAndShowsThem() {
        // friend8 signs up first; then a second number signs in whose address book holds friend8's
        // number.
        signUpComplete("010-5550-0108", "friend8")
        data.signOut()
        signIn("010-5550-0109")
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // One contact's number belongs to the user signed up above; the other is a number no test
        // signs in with.
        Contacts.rows = listOf("Eight" to "010-5550-0108", "Nobody" to "010-5550-0999")
        val activity = login()
        activity.startSignup()
        idle()
        (activity.supportFragmentManager.findFragmentByTag("WelcomeSignup") as WelcomeFragment).syncContacts()
        waitFor("the onboarding friends screen") { activity.shown<InviteFriendFragment>() != null }
        assertTrue(server.requests.contains("PUT /contacts"))
    }

    @Test
    fun onboardingFriendsListsARequestAndAcceptsIt() {
        signIn("010-5550-0110")
        // The first user's id is kept so the second user, signed up next, can send it a friend
        // request that waits for the first user's return.
        val me = myId()
        data.signOut()
        val friendId = signUpComplete("010-5550-0111", "asker")
        TestSession.ok { TestSession.net.makeFriendRequest(me, it) }
        data.signOut()
        signIn("010-5550-0110")
        val activity = login()
        // The friends screen is pushed directly, under the tag it uses in the app.
        FragmentUtils.pushFragment(activity.supportFragmentManager, InviteFriendFragment(), "WelcomeInviteFriendsFragment", true)
        idle()
        val friends = activity.shown<InviteFriendFragment>()!!
        // Requests load asynchronously; adapter items are untyped, hence the casts to User.
        waitFor("the request in the list") { friends.getFriendsAdapter().requests.any { (it as User).userId == friendId } }
        val list = friends.find<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out the list makes RecyclerView bind view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // Position 0 is the share row, so position 1 is the first request (view types are listed
        // in the rules test).
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_invite).performClick()
        waitFor("the accepted friend") { friends.getFriendsAdapter().friends.any { (it as User).friendStatus == "accepted" } }
        // Accepting moves the asker from requests to friends, with status accepted.
        assertTrue(friends.getFriendsAdapter().requests.none { (it as User).userId == friendId })
    }

    @Test
    fun onboardingFriendsFindContactsShowsThePhoneBookToInvite() {
        signIn("010-5550-0113")
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        Contacts.rows = listOf("Mom" to "010-5550-0998")
        val activity = login()
        FragmentUtils.pushFragment(activity.supportFragmentManager, InviteFriendFragment(), "WelcomeInviteFriendsFragment", true)
        idle()
        val friends = activity.shown<InviteFriendFragment>()!!
        val list = friends.find<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // Counted before the click, so the wait below sees this upload.
        val sent = server.requests.count { it == "PUT /contacts" }
        // The header's button asks for the contacts; the user allows it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_find_contact).performClick()
        // Robolectric shows no system dialog: the permission is granted on the shadow, then the
        // activity's callback is invoked with the request code it asked with.
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(android.Manifest.permission.READ_CONTACTS), intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        waitFor("the contacts sent") { server.requests.count { it == "PUT /contacts" } > sent }
        TestSession.settle()
        // Laid out again so the list binds the adapter's new rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // recommendedFriends holds the contacts to invite, here only the one contact.
        assertEquals(listOf("Mom"), friends.getFriendsAdapter().recommendedFriends.map { (it as app.friends.Contact).name })
    }

    @Test
    fun notificationStepRecordsTheMissionStart() {
        signIn("010-5550-0112")
        val activity = login()
        // Pushed directly; no earlier step is walked through here.
        FragmentUtils.pushFragment(activity.supportFragmentManager, WelcomeNotificationFragment(), "WelcomeNotification", true)
        idle()
        // startMission is called on the fragment rather than through a view click.
        activity.shown<WelcomeNotificationFragment>()!!.startMission()
        waitFor("the mission start on the user") { data.me?.getMissionStarted() != null }
        // Sign-up is over: the login screen closes into the main screen.
        waitFor("the login screen to close") { activity.isFinishing }
    }

    @Test
    fun inviteLinkArrivalShowsWhoInvited() {
        val inviter = signUpComplete("010-5550-0113", "inviter")
        data.signOut()
        signIn("010-5550-0114")
        // LINK_DATA holds an invite link with its sender's id, provider and task title. It is
        // written with apply before the login screen is built.
        context.getSharedPreferences("LINK_DATA", 0).edit().putString("inviteLink", "https://invite.example/x")
            .putString("fromUserId", inviter).putString("provider", "kakao").putString("todoTitle", "물 마시기").apply()
        val activity = login()
        activity.startSignup()
        idle()
        // handleInviteLink must report that it found and acted on the stored link.
        assertTrue((activity.supportFragmentManager.findFragmentByTag("WelcomeSignup") as WelcomeFragment).handleInviteLink())
        waitFor("the invitation screen") { activity.shown<InvitationFragment>() != null }
        val invitation = activity.shown<InvitationFragment>()!!
        // startsWith allows for text after the inviter's name.
        assertTrue(invitation.find<TextView>(R.id.username).text.startsWith("inviter"))
        assertEquals("물 마시기", invitation.find<TextView>(R.id.todo_title).text.toString())
    }
}
