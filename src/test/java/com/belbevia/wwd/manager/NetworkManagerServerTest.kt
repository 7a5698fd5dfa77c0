/*
 * Runs the app's server calls end to end: each test signs in through TestSession, calls
 * NetworkManager methods that answer through a callback, and checks both the reply maps and what
 * DataManager keeps afterwards (access token, current user, repeat rules). TestSession's ok hands
 * back only the reply data, while call gives the data and error pair so a refusal can be checked.
 * The server and the DataManager singleton hold the shared state, and each test signs in with a
 * number from newNumber, except where it signs back in as a user it made earlier. signIn, addTodo
 * and day build on each other: a to-do is added inside one fixed UTC day, and day reads that same
 * window back.
 */
package com.belbevia.wwd.manager

import android.content.Context
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.TestSession.call
import com.belbevia.wwd.TestSession.idleUntil
import com.belbevia.wwd.TestSession.newNumber
import com.belbevia.wwd.TestSession.ok
import com.belbevia.wwd.TestSession.server
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.FragmentUtils
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The app's server jobs, through NetworkManager and DataManager, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NetworkManagerServerTest {
    /**
     * Set again before every test in setUp; net is TestSession's own instance rather than one
     * built here.
     */
    private lateinit var context: Context
    private lateinit var net: NetworkManager
    private lateinit var data: DataManager

    // 2024-06-10 (a Monday), as the UTC day bounds the home list asks for.
    private val dayStart = 1717977600
    /**
     * The last second of that day, so 1717977600 + 86399 = 1718063999, used as the inclusive upper
     * bound in day() and as each added to-do's fe.
     */
    private val dayEnd = dayStart + 86399

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        data = DataManager.getInstance(context)
        net = TestSession.net
    }

    /**
     * Starts DataManager's repeat sync and returns only once its callback has counted the latch
     * down; idleUntil's condition is a 10 ms await that becomes true after the countdown.
     */
    private fun syncRepeats() = CountDownLatch(1).also { done -> data.syncTodoRepeats { done.countDown() } }
        .let { idleUntil { it.await(10, TimeUnit.MILLISECONDS) } }

    /**
     * Unchecked casts of untyped reply data: only the outer Map or List type is checked at run
     * time, so a wrong element type fails later, where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun map(v: Any?) = v as Map<String, Any?>
    @Suppress("UNCHECKED_CAST")
    private fun list(v: Any?) = v as List<Map<String, Any?>>

    /** Signs in through the app (TestSession) with this name and returns the user id. */
    private fun signIn(number: String = newNumber(), name: String? = "user${number.takeLast(4)}"): String {
        val id = TestSession.signIn(number)
        // A null name skips updateMe, leaving the profile as sign-in left it.
        if (name != null) ok { net.updateMe(mapOf("username" to name), true, it) }
        return id
    }

    /**
     * Due one hour into the day (dayStart + 3600), with fs and fe spanning the whole day, so day()
     * finds it; the returned id is the one the server's reply gives.
     */
    private fun addTodo(title: String, status: String = "todo"): String {
        val item = TodoItem(mutableMapOf("id" to "$dayStart", "local_id" to "${Date().time}", "title" to title, "theme" to "theme1",
            "private" to false, "status" to status, "duedateutc" to dayStart + 3600, "fs" to dayStart, "fe" to dayEnd))
        return map(ok { net.addTodoItem(item, it) })["id"] as String
    }

    private fun day(): List<Map<String, Any?>> = list(ok {
        net.getTodoItems(mapOf("status" to "done,todo", "duedateutc_from" to dayStart, "duedateutc_to" to dayEnd), it)
    })

    @Test
    fun signInRequestsACodeVerifiesItAndLoadsTheUser() {
        val number = newNumber()
        assertEquals(number, map(ok { net.requestVerifyNumber(number, "KR", it) })["number"])
        // codeFor reads the code the server issued for the number, and !! fails the test if none
        // was issued.
        val verified = map(ok { net.verifyCode(number, server.codeFor(number)!!, "KR", it) })
        assertEquals(server.userIdFor(number), verified["id"])
        // verifyCode stores the access token in DataManager as it completes.
        assertEquals(verified["access_token"], data.getAccessToken())
        assertEquals(server.userIdFor(number), map(ok { net.getMe(it) })["id"])
        assertEquals(server.userIdFor(number), data.me!!.userId)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneStillWorks() {
        val number = newNumber()
        ok { net.requestVerifyNumber(number, "KR", it) }
        val code = server.codeFor(number)!!
        // Picks a six-digit code that must differ from the real one: 000000, unless that is the
        // real code.
        val wrong = if (code == "000000") "111111" else "000000"
        val (d, e) = call { net.verifyCode(number, wrong, "KR", it) }
        assertNull(d)
        assertEquals("The verification code is not correct.", e?.message)
        // A refused code creates no user, so the right code can still create one afterwards.
        assertNull(server.userIdFor(number))
        ok { net.verifyCode(number, code, "KR", it) }
        assertEquals(server.userIdFor(number), data.me!!.userId)
    }

    @Test
    fun aTodoIsAddedEditedDeletedAndUndoneOnItsDay() {
        signIn()
        val id = addTodo("walk the dog")
        assertEquals(listOf(id), day().map { it["id"] })

        // Built from the server's own map, so the edit sends back every returned field with only
        // status changed.
        val edited = TodoItem(day().first().toMutableMap())
        edited.status = "done"
        assertEquals("done", map(ok { net.editTodoItem(edited, it) })["status"])
        assertEquals(listOf("done"), day().map { it["status"] })

        ok { net.deleteTodoItem(edited, it) }
        assertEquals(emptyList<Any>(), day())
        // undeleteTodoItem is given no item or id, yet the same id comes back in the day's list.
        ok { net.undeleteTodoItem(it) }
        assertEquals(listOf(id), day().map { it["id"] })
    }

    @Test
    fun repeatsSyncIntoTheLocalStoreAndLeaveWhenDeleted() {
        signIn()
        // Weekly on day 0; since the check at dayStart + 3600 (the Monday, passed to Date in
        // milliseconds) expects an item, index 0 stands for Monday.
        val rule = map(ok {
            net.addTodoItemRepeats(mapOf("title" to "stretch", "theme" to "theme2", "frequency" to "weekly", "daysofweek" to listOf(0), "active" to true), it)
        })
        syncRepeats()
        assertEquals(listOf("stretch"), data.getActiveTodoRepeats().map { it.title })
        assertEquals(listOf("stretch"), data.getRepeatedTodoItemsWithDate(Date((dayStart + 3600) * 1000L), emptyList()).map { it.title })

        // Deleting on the server alone leaves the local rule in place; it goes only after the next
        // sync.
        ok { net.deleteTodoItemRepeats(rule["id"] as String, it) }
        syncRepeats()
        assertEquals(emptyList<String>(), data.getActiveTodoRepeats().map { it.title })
    }

    @Test
    fun aFriendRequestIsSentAndAccepted() {
        val bob = newNumber()
        // bob is signed in first so his id exists; the next signIn makes a new user current, and
        // signIn(bob) later switches back.
        val bobId = signIn(bob)
        val aliceId = signIn()
        val sent = map(ok { net.makeFriendRequest(bobId, it) })
        assertEquals("requested", sent["status"])
        // Only the one asked may accept.
        assertEquals("A requested friend can't be accepted", call { net.modifyFriend(sent["id"] as String, "accepted", it) }.second?.message)

        signIn(bob)
        // single() fails unless bob has exactly one pending request.
        val request = list(ok { net.getFriendRequests(mapOf("limit" to 50), it) }).single()
        assertEquals(aliceId, map(request["user"])["id"])
        assertEquals("accepted", map(ok { net.modifyFriend(request["id"] as String, "accepted", it) })["status"])
        assertEquals(listOf(aliceId), list(ok { net.getFriends(mapOf("status" to "accepted"), it) }).map { map(it["user"])["id"] })
    }

    @Test
    fun contactsMatchJoinedUsersByTheHashOfTheirNumber() {
        val bob = newNumber()
        val bobId = signIn(bob)
        signIn()
        // As the contacts screens send them: the number in international form, hashed.
        val util = PhoneNumberUtil.getInstance()
        // Each number is parsed with KR as the default region, formatted internationally and
        // hashed; the second number is not signed in by this test, so only bob is expected back as
        // joined.
        val hashes = listOf(bob, "+821099990000").map { FragmentUtils.hash(util.format(util.parse(it, "KR"), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)) }
        val joined = list(map(ok { net.updateContacts(hashes, it) })["joined"])
        assertEquals(listOf(bobId), joined.map { it["id"] })
    }

    @Test
    fun commentsAreAddedPagedAndDeleted() {
        signIn()
        val todo = addTodo("read a book")
        // Adds c1, c2 and c3 in that order and keeps their ids, so ids[1] is c2's and ids[2] is
        // c3's.
        val ids = (1..3).map { n -> map(ok { net.addComment(todo, mapOf("comment" to "c$n"), it) })["id"] as String }
        // Limit 2 with order -1 gives the newest two, listed as c2 then c3.
        val newest = list(ok { net.getComments(todo, mapOf("limit" to 2, "order" to -1), it) })
        assertEquals(listOf("c2", "c3"), newest.map { it["comment"] })
        // lt pages to comments before c2's id, which leaves only c1.
        val older = list(ok { net.getComments(todo, mapOf("limit" to 2, "order" to -1, "lt" to ids[1]), it) })
        assertEquals(listOf("c1"), older.map { it["comment"] })
        ok { net.deleteComment(todo, ids[2], it) }
        assertEquals(listOf("c1", "c2"), list(ok { net.getComments(todo, mapOf("limit" to 10, "order" to -1), it) }).map { it["comment"] })
    }

    @Test
    fun aReactionIsAddedAndTakenBack() {
        signIn()
        addTodo("clap for me")
        // single() requires the day to hold only this to-do.
        val item = TodoItem(day().single().toMutableMap())
        // updateWithData merges the reply into the item, so reactedByMe and totalReactions reflect
        // the server's new state; reactedByMe's value is what deleteReaction takes.
        item.updateWithData(map(ok { net.addReaction(item.id, mapOf("type" to "\uD83D\uDC4F"), it) }))
        val mine = item.reactedByMe()
        assertNotNull(mine)
        assertEquals(1, item.totalReactions)
        item.updateWithData(map(ok { net.deleteReaction(item.id, mine!!, it) }))
        assertNull(item.reactedByMe())
        assertEquals(0, item.totalReactions)
    }

    @Test
    fun invitedFriendsDoneTodosMakeAnUnreadFeed() {
        val bob = newNumber()
        signIn(bob, "bob")
        addTodo("ran 5k", "done")
        // bob's invite link; the next signIn makes a new user, who follows it and becomes bob's
        // accepted friend without a request step.
        val link = map(ok { net.makeInviteLink(mapOf("provider" to "sms"), it) })["url"] as String

        signIn()
        assertEquals("accepted", map(ok { net.makeFriendRequestWithInvitationLink(link, it) })["status"])
        // The unread count comes back as a Double, as numbers do in untyped JSON maps; it reads
        // 1.0 after this call with false, then 0.0 after the call with true below.
        val (feeds, e) = call { net.getFeeds(mapOf("limit" to 1, "meta" to "unread"), false, it) }
        assertNull(e)
        val feed = Feed(list(feeds!!.data).single())
        assertEquals("bob", feed.user?.username)
        assertEquals(listOf("ran 5k"), feed.todoItems.map { it.title })
        assertEquals(1.0, feeds.meta!!["unread"])
        assertEquals(0.0, call { net.getFeeds(mapOf("limit" to 1), true, it) }.first!!.meta!!["unread"])
    }

    @Test
    fun notificationsArePagedNewestFirstAndTheUnreadCountReset() {
        val bob = newNumber()
        val bobId = signIn(bob, "bob")
        // Three new users each send bob a request, and askers keeps their ids in the order they
        // asked.
        val askers = (1..3).map { signIn().also { ok { net.makeFriendRequest(bobId, it) } } }
        // A null name skips updateMe, so bob's unread count is read as his sign-in left it.
        signIn(bob, null)
        assertEquals(3, data.me!!.unread)
        val first = list(ok { net.getNotifications(mapOf("limit" to 2, "start" to 0), it) })
        val rest = list(ok { net.getNotifications(mapOf("limit" to 2, "start" to 2), it) })
        // Pages of two from start 0 and start 2 together hold all three, newest first, hence
        // askers reversed.
        assertEquals(askers.reversed(), (first + rest).map { map(map(it["friend"])["user"])["id"] })
        assertEquals(setOf("friends_requested"), (first + rest).map { it["type"] }.toSet())
        // data.me shows the reset count right after this call, as the next check requires.
        ok { net.updateMe(mapOf("notifications.unread" to 0), true, it) }
        assertEquals(0, data.me!!.unread)
    }

    @Test
    fun inviteLinksCountWhenSharedAndUnlockTheMission() {
        signIn()
        val links = (1..3).map { map(ok { net.makeInviteLink(mapOf("provider" to "sms"), it) })["url"] as String }
        ok { net.makeInviteLinkShared(mapOf("invitation_link" to links[0]), it) }
        // The second share of the same link is not counted again, so the count stays at 1.
        ok { net.makeInviteLinkShared(mapOf("invitation_link" to links[0]), it) }
        assertEquals(1, data.me!!.invitationShared)
        links.drop(1).forEach { l -> ok { net.makeInviteLinkShared(mapOf("invitation_link" to l), it) } }
        assertEquals(3, data.me!!.invitationShared)
        // Three shares unlock invitation_link_share3; after claiming it, getMe reloads the user
        // and the new-mission list is empty.
        assertEquals(listOf("invitation_link_share3"), data.me!!.getNewMissionIds())
        ok { net.claimMissionWithIds(listOf("invitation_link_share3"), it) }
        ok { net.getMe(it) }
        assertEquals(emptyList<String>(), data.me!!.getNewMissionIds())
    }

    @Test
    fun anImageGetsAnUploadUrlAndIsUploadedThere() {
        signIn()
        val target = map(ok { net.getUploadCloudflareUrl("done.jpg", it) })
        // Bytes 0 through 255 in order, so any byte lost or moved in the upload fails the
        // contentEquals check.
        val bytes = ByteArray(256) { it.toByte() }
        val (uploaded, error) = call { net.uploadImageToCloudflareWithUrl(target["upload_url"] as String, bytes, "done.jpg", it) }
        assertNull(error)
        // The image's URL (the reply's result.variants[0]) reaches the caller as data.
        assertEquals("${server.url}/images/${target["id"]}/public", uploaded?.data)
        assertTrue(bytes.contentEquals(server.imageBytes(target["id"] as String)))
        // The upload URL is good for one upload only.
        assertNotNull(call { net.uploadImageToCloudflareWithUrl(target["upload_url"] as String, bytes, "done.jpg", it) }.second)
    }
}
