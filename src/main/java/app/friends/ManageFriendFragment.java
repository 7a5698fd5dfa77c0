/*
 * Shows a friend-management screen that lists friend requests, friends and phone contacts who use
 * the app, and creates invitation links to share. onCreateView binds the views, creates the
 * ContactListAdapter and starts a paged friend-request load. loadContacts reads the address book,
 * shows it in the adapter and sends only hashed E.164 numbers to the server. refreshFriendLists
 * splits the fetched users into the adapter's requests, friends and pendingUsers lists.
 * inviteViaProvider asks the server for a link, shareText opens the system share sheet and stamps
 * lastShareTime, and onResume uses inviteLink and lastShareTime to decide whether to report the
 * link as shared; friendsAdapter must exist before any method reaches getFriendsAdapter.
 */
package app.friends;

import app.wwd.callbacks.FeedsResponseHandler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.R;
import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.AnalyticManager;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.RemoteConfig;
import com.belbevia.wwd.manager.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.todo.listeners.TextChangeListener;
import app.todo.callback.AppContext;
import app.wwd.callbacks.DialogCancelListener;
import app.callback.MultiLambda;
import app.lambdas.ResultLambda;
import binding.ManageFriendBinding;
import clicks.ClickListenerB;
import kotlin.collections.CollectionsKt;
import java.util.Arrays;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;
import kotlin.Pair;
import utils.FragmentUtils;
import androidx.viewbinding.ViewBindings;

/**
 * The register and myScore flags are read in onCreateView and inviteViaProvider, so they must be
 * set before the view is created for the layout to reflect them.
 */
public final class ManageFriendFragment extends Fragment {
    public static final int INITIAL_STATE;

    /**
     * Friend-related users; their friendStatus decides the section each lands in, and the list
     * size is the paging offset for the next friend-request page.
     */
    public final ArrayList<User> users;
    /**
     * App users found among the phone contacts; any whose id is not in users is shown as a pending
     * contact.
     */
    public List contactUsers;
    public ContactListAdapter friendsAdapter;
    public ManageFriendBinding binding;

    /**
     * Progress dialog shown while an invite link is being created; a new one is built only when
     * this is null.
     */
    public Dialog parsePhoto;
    /**
     * Link of the current invitation; it is cleared when each invite starts, and onResume does
     * nothing while it is null.
     */
    public String inviteLink;
    /**
     * Epoch seconds at which shareText last opened the share sheet; -1 means no sheet has been
     * opened since the current invite started.
     */
    public int lastShareTime = -1;

    /**
     * When true, the invite layout is visible, the add button uses the alternate icon and invite
     * analytics are logged under "mission".
     */
    public boolean register;
    /**
     * When true, the add button uses the alternate icon, whatever register is.
     */
    public boolean myScore;

    static {
        INITIAL_STATE = 0;
    }

    public ManageFriendFragment() {
        EmptyList emptyList = EmptyList.INSTANCE;
        // Both lists start empty, so refreshFriendLists works before any server data has arrived.
        contactUsers = new ArrayList<>();
        users = new ArrayList<>();
    }

    /**
     * Reads every contact with no name filter and puts them straight into the adapter, then
     * uploads their hashes; FriendActionListener mode 0 receives the server reply. With no usable
     * numbers it skips the request and refreshes from the lists already held. getFriendsAdapter
     * throws if onCreateView has not run yet.
     */
    public static void loadContacts(ManageFriendFragment fragment) {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ArrayList arrayList = ManageFriendFragment.readPhoneContacts(context, null);
        ContactListAdapter contactListAdapter = fragment.getFriendsAdapter();
        contactListAdapter.contacts = arrayList;
        contactListAdapter.notifyDataSetChanged();
        // Only the hashed phone numbers are sent to the server.
        ArrayList<String> hashedPhones = new ArrayList<>(arrayList.size());
        for (Contact contact : (ArrayList<Contact>) arrayList) {
            hashedPhones.add(contact.hashedPhoneNumber);
        }
        // An empty upload is not sent; the screen is rebuilt from the current users and
        // contactUsers instead.
        if (!hashedPhones.isEmpty()) {
            NetworkManager.Companion companion = NetworkManager.Companion;
            Context networkContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(networkContext, "requireContext(...)");
            companion.getInstance(networkContext).updateContacts(hashedPhones, new FriendActionListener(fragment, 0));
        } else {
            fragment.refreshFriendLists();
        }
    }

    /** The same load for callers holding the fragment (after the friend requests arrived). */
    public final void loadContacts() {
        loadContacts(this);
    }

    /**
     * Each Phone row holds one number, so a contact with several numbers yields several rows and
     * only the first row that parses is kept. Numbers are normalised to E.164 with KR as the
     * default region; for example "010-1234-5678" becomes "+821012345678". When query is non-null,
     * rows whose display name does not contain it, ignoring case, are dropped. Returns an empty
     * list when the provider yields no cursor.
     */
    public static ArrayList readPhoneContacts(Context context, String query) {
        ArrayList contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{"contact_id", "display_name", "data1", "photo_uri"}, null, null, null);
        if (cursor != null) {
            // All four columns are in the projection, so these indexes are valid.
            int idIndex = cursor.getColumnIndex("contact_id");
            int nameIndex = cursor.getColumnIndex("display_name");
            int numberIndex = cursor.getColumnIndex("data1");
            int photoIndex = cursor.getColumnIndex("photo_uri");
            nextRow: while (cursor.moveToNext()) {
                String contactId = cursor.getString(idIndex);
                String displayName = cursor.getString(nameIndex);
                String number = cursor.getString(numberIndex);
                // Rows without a number are skipped before any parsing.
                if (number != null) {
                    String photo = cursor.getString(photoIndex);
                    Uri photoUri = photo != null ? Uri.parse(photo) : null;
                    try {
                        PhoneNumberUtil formatter = PhoneNumberUtil.getInstance();
                        // parse throws for text it cannot read as a phone number; the catch below
                        // logs it and moves on, so one bad entry does not stop the load.
                        String formatted = formatter.format(formatter.parse(number, "KR"), PhoneNumberUtil.PhoneNumberFormat.E164);
                        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
                        // The name filter runs only after a number has parsed, so rows with
                        // unreadable numbers are gone whatever the query.
                        if (query != null) {
                            Intrinsics.checkNotNull(displayName);
                            if (!StringsKt.contains(displayName, query, true)) {
                                continue;
                            }
                        }
                        // Skip further numbers of a contact that is already in the list.
                        if (!contacts.isEmpty()) {
                            for (Contact contact : (ArrayList<Contact>) contacts) {
                                if (Intrinsics.areEqual(contact.contactId, contactId)) {
                                    continue nextRow;
                                }
                            }
                        }
                        Intrinsics.checkNotNull(contactId);
                        Intrinsics.checkNotNull(displayName);
                        // Hashing the E.164 form means the same number written in different local
                        // styles gives the same hash.
                        String hashed = FragmentUtils.hash(formatted);
                        contacts.add(new Contact(contactId, displayName, formatted, hashed, photoUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
        Log.d("Contacts", "Loaded contacts: " + contacts.size());
        return contacts;
    }

    /**
     * Friends are users whose status is anything but "requested"; contacts are contactUsers whose
     * id is not among users. For example, users {a: "requested", b: "accepted"} and contactUsers
     * {b, c} give requests [a], friends [b] and contacts [c]. The signed-in user is then removed
     * from all three, and each result is merged with a copy of the adapter's current list through
     * ContactListAdapter.mergeUsers before the copies replace the adapter's lists.
     */
    public final void refreshFriendLists() {
        ArrayList friendUsers = this.users;
        ArrayList friendIds = new ArrayList<>(friendUsers.size());
        Iterator iterator = friendUsers.iterator();
        while (iterator.hasNext()) {
            friendIds.add(((User) iterator.next()).getUserId());
        }
        // A set of the friend ids makes each contact check a hash lookup.
        Set contactUserIds = CollectionsKt.toSet(friendIds);
        Iterable contactUsers = (Iterable) this.contactUsers;
        ArrayList nonFriendContacts = new ArrayList<>();
        for (Object contactUser : contactUsers) {
            if (!contactUserIds.contains(((User) contactUser).getUserId())) {
                nonFriendContacts.add(contactUser);
            }
        }
        EmptyList emptyList = EmptyList.INSTANCE;
        ArrayList requestList = new ArrayList();
        ArrayList friendList = new ArrayList();
        // Users whose status is "requested" go to the requested section. Every other status,
        // including null, goes to the friends section.
        for (User user : (ArrayList<User>) friendUsers) {
            if (Intrinsics.areEqual(user.getFriendStatus(), "requested")) {
                requestList.add(user);
                continue;
            }
            friendList.add(user);
        }
        DataManager.Companion companion = DataManager.Companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        Me me = companion.getInstance(context).getMe();
        // Without a signed-in user or a user id, the three lists are used unfiltered.
        if (me != null) {
            String userId = me.getUserId();
            if (userId != null) {
                // Leave the signed-in user out of every list.
                ArrayList filteredContacts = new ArrayList<>();
                Iterator contactIterator = nonFriendContacts.iterator();
                while (contactIterator.hasNext()) {
                    Object contactUser = contactIterator.next();
                    if (!Intrinsics.areEqual(((User) contactUser).getUserId(), userId)) {
                        filteredContacts.add(contactUser);
                    }
                }
                ArrayList filteredRequestList = new ArrayList<>();
                Iterator requestIterator = requestList.iterator();
                while (requestIterator.hasNext()) {
                    Object request = requestIterator.next();
                    if (!Intrinsics.areEqual(((User) request).getUserId(), userId)) {
                        filteredRequestList.add(request);
                    }
                }
                requestList = new ArrayList(filteredRequestList);
                ArrayList filteredFriendList = new ArrayList<>();
                Iterator friendIterator = friendList.iterator();
                while (friendIterator.hasNext()) {
                    Object friend = friendIterator.next();
                    if (!Intrinsics.areEqual(((User) friend).getUserId(), userId)) {
                        filteredFriendList.add(friend);
                    }
                }
                friendList = new ArrayList(filteredFriendList);
                nonFriendContacts = filteredContacts;
            }
        }
        // New lists are built and assigned rather than editing the adapter's lists in place, and
        // notifyDataSetChanged redraws every section at once.
        ContactListAdapter contactListAdapter = getFriendsAdapter();
        ArrayList newRequests = new ArrayList((Collection) contactListAdapter.requests);
        ContactListAdapter.mergeUsers(newRequests, requestList);
        ArrayList newFriends = new ArrayList((Collection) contactListAdapter.friends);
        ContactListAdapter.mergeUsers(newFriends, friendList);
        ArrayList newContacts = new ArrayList((Collection) contactListAdapter.pendingUsers);
        ContactListAdapter.mergeUsers(newContacts, nonFriendContacts);
        contactListAdapter.requests = newRequests;
        contactListAdapter.friends = newFriends;
        contactListAdapter.pendingUsers = newContacts;
        contactListAdapter.notifyDataSetChanged();
    }

    /**
     * Requests pages of 50. The first call omits start, and later calls pass the number of users
     * already held; with 50 loaded, the next page starts at 50. FeedsResponseHandler mode 3 gets
     * the reply together with callback and this fragment.
     */
    public final void loadFriendRequests(Function1 callback) {
        Integer limit = 50;
        Map mutableMap2 = MapsKt.toMutableMap(MapsKt.mapOf(new Pair("limit", limit)));
        ArrayList friendUsers = this.users;
        if (friendUsers.size() > 0) {
            mutableMap2.put("start", friendUsers.size());
        }
        NetworkManager.Companion companion = NetworkManager.Companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        companion.getInstance(context).getFriendRequests(mutableMap2, new FeedsResponseHandler(3, callback, this));
    }

    public final ContactListAdapter getFriendsAdapter() {
        ContactListAdapter contactListAdapter = this.friendsAdapter;
        // friendsAdapter is assigned only in onCreateView, so any earlier call throws
        // UninitializedPropertyAccessException here.
        if (contactListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendsAdapter");
            throw null;
        }
        return contactListAdapter;
    }

    public final void inviteViaProvider(String provider, String todo, String recipient) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        LinkedHashMap invitationBindings = new LinkedHashMap();
        invitationBindings.put("provider", provider);
        if (todo != null) {
            invitationBindings.put("todo", todo);
            invitationBindings.put("theme", "theme1");
        }
        boolean mission = this.register;
        String inviteType = "secret";
        if (mission) {
            String linkType = todo == null ? "link" : inviteType;
            AnalyticManager manager = AnalyticManager.INSTANCE;
            manager.logEvent("v2_friend_first_invite", MapsKt.mapOf(new Pair("where", "mission")));
            manager.logEvent("v2_friend_invite_where", MapsKt.mapOf(new Pair("mission", provider + "_" + linkType)));
        } else {
            if (todo == null) {
                inviteType = "link";
            }
            AnalyticManager manager = AnalyticManager.INSTANCE;
            manager.logEvent("friend_invite", MapsKt.mapOf(new Pair(provider, inviteType)));
            manager.logEvent("v2_friend_first_invite", MapsKt.mapOf(new Pair("where", "managefriend")));
            manager.logEvent("v2_friend_invite_where", MapsKt.mapOf(new Pair("managefriend", provider + "_" + inviteType)));
        }
        // Only provider "kakao" gets its own image type; every other provider uses "invite".
        String imageType = "kakao";
        if (!Intrinsics.areEqual(provider, "kakao")) {
            imageType = "invite";
        }
        WWDApplication current = WWDApplication.instance;
        WWDApplication application = AppContext.getApplication();
        invitationBindings.put("$og_image_url", new RemoteConfig(application).getOgImageUrl(imageType, "normal"));
        // One of four localized titles is picked at random for each invite.
        invitationBindings.put("$og_title",
                CollectionsKt.random((Collection) Arrays.asList(new String[]{FragmentUtils.getString("share_invitation_title1", null),
                FragmentUtils.getString("share_invitation_title2", null), FragmentUtils.getString("share_invitation_title3", null),
                FragmentUtils.getString("share_invitation_title4", null)}), Random.Default));
        if (todo != null) {
            WWDApplication missionApplication = AppContext.getApplication();
            invitationBindings.put("$og_image_url", new RemoteConfig(missionApplication).getOgImageUrl(imageType, "mission"));
            invitationBindings.put("$og_title", todo);
        }
        // Resetting both fields keeps onResume from reporting an earlier link while this one is
        // still being created.
        inviteLink = null;
        lastShareTime = -1;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        if (parsePhoto == null) {
            Dialog progressDialog = new Dialog(context);
            Window window = progressDialog.getWindow();
            Intrinsics.checkNotNull(window);
            // Black at alpha 0x33, about 20% opacity, behind the spinner.
            int backgroundColor = Color.parseColor("#33000000");
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            progressDialog.setContentView(new ProgressBar(context));
            // Touches outside the dialog do not dismiss it while the request runs.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogCancelListener(1));
            progressDialog.show();
            if (parsePhoto == null) {
                parsePhoto = progressDialog;
            }
        }
        NetworkManager.Companion companion = NetworkManager.Companion;
        Context networkContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(networkContext, "requireContext(...)");
        companion.getInstance(networkContext).makeInviteLink(invitationBindings,
                new ShareInviteHandler(this, provider, todo, recipient, invitationBindings));
    }

    /**
     * Opens a text-input dialog tagged "InviteFriendMission"; its ResultLambda holds this
     * fragment, provider and contact for when the dialog returns a result.
     */
    public final void showInviteMissionDialog(Contact contact, String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        inputDialogFragment.onResult = new ResultLambda(this, provider, contact, 5);
        FragmentManager parentFragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
        FragmentUtils.showDialogFragment(parentFragmentManager, inputDialogFragment, "InviteFriendMission", true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_managefriend, container, false);
        int missingId = R.id.addButton;
        LinearLayout addButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.addButton);
        if (addButton != null) {
            missingId = R.id.contactText;
            TextView contactText = (TextView) ViewBindings.findChildViewById(view, R.id.contactText);
            if (contactText != null) {
                missingId = R.id.friendAddButton;
                ImageButton friendAddButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.friendAddButton);
                if (friendAddButton != null) {
                    missingId = R.id.friendList;
                    RecyclerView friendList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.friendList);
                    if (friendList != null) {
                        missingId = R.id.inviteLayout;
                        RelativeLayout inviteLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.inviteLayout);
                        if (inviteLayout != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            missingId = R.id.searchText;
                            EditText searchText = (EditText) ViewBindings.findChildViewById(view, R.id.searchText);
                            if (searchText != null) {
                                missingId = R.id.shareLayout;
                                LinearLayout shareLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.shareLayout);
                                if (shareLayout != null) {
                                    // The root ConstraintLayout fills two constructor slots: the
                                    // binding root and a layout field.
                                    this.binding = new ManageFriendBinding(root, addButton, contactText, friendAddButton,
                                            friendList, inviteLayout, root, searchText, shareLayout);
                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                    Context context = requireContext();
                                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                                    // In mission mode the invite layout is shown and the button
                                    // icon is swapped; otherwise the invite layout is removed from
                                    // the layout pass.
                                    if (this.register) {
                                        ManageFriendBinding missionBinding = this.binding;
                                        Intrinsics.checkNotNull(missionBinding);
                                        ((RelativeLayout) missionBinding.inviteLayout).setVisibility(View.VISIBLE);
                                        ManageFriendBinding missionIconBinding = this.binding;
                                        Intrinsics.checkNotNull(missionIconBinding);
                                        ((ImageButton) missionIconBinding.friendAddButton).setImageResource(2131230987);
                                    } else {
                                    ManageFriendBinding layoutBinding = this.binding;
                                    Intrinsics.checkNotNull(layoutBinding);
                                    ((RelativeLayout) layoutBinding.inviteLayout).setVisibility(View.GONE);
                                    }
                                    // myScore swaps the same icon independently, so the icon
                                    // changes when either flag is set.
                                    if (myScore) {
                                        ManageFriendBinding iconBinding = this.binding;
                                        Intrinsics.checkNotNull(iconBinding);
                                        ((ImageButton) iconBinding.friendAddButton).setImageResource(2131230987);
                                    }
                                    // The adapter starts with a single fixed item whose id is
                                    // "share"; contacts and users are added later through the
                                    // adapter's fields.
                                    List shareItems = CollectionsKt.listOf(MapsKt.mapOf(new Pair("id", "share")));
                                    FragmentActivity activity = requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                                    // FriendActionListener mode 2 receives the adapter's row
                                    // actions.
                                    FriendActionListener actionListener = new FriendActionListener(this, 2);
                                    friendsAdapter = new ContactListAdapter(shareItems, activity, actionListener);
                                    ManageFriendBinding buttonBinding = this.binding;
                                    Intrinsics.checkNotNull(buttonBinding);
                                    ((ImageButton) buttonBinding.friendAddButton).setOnClickListener(new ClickListenerB(this, 13));
                                    ManageFriendBinding listBinding = this.binding;
                                    Intrinsics.checkNotNull(listBinding);
                                    RecyclerView friendRecycler = (RecyclerView) listBinding.friendList;
                                    friendRecycler.setLayoutManager(new LinearLayoutManager(context));
                                    friendRecycler.setAdapter(getFriendsAdapter());
                                    ManageFriendBinding searchBinding = this.binding;
                                    Intrinsics.checkNotNull(searchBinding);
                                    ((EditText) searchBinding.searchText).addTextChangedListener(new TextChangeListener(this, 5));
                                    loadFriendRequests(new MultiLambda(10, this, context));
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding holds the destroyed views; clearing it drops them, and later checkNotNull
        // calls on binding would throw until onCreateView runs again.
        binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("Manage Friend", "Pause..");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("Manage Friend", "Resume..");
        // The share sheet pauses this fragment, so the next resume decides whether the link counts
        // as shared. For example, with shareText at second 1000, a resume at 1004 (4 < 6) only
        // logs, while a resume at 1010 calls makeInviteLinkShared. With lastShareTime still -1 the
        // first test fails and the link is reported.
        if (this.inviteLink != null) {
            // Coming back within 6 seconds of opening the share sheet is not counted as a share.
            if (lastShareTime > 0 && (int) (new Date().getTime() / 1000L) - lastShareTime < 6) {
                String link = this.inviteLink;
                Intrinsics.checkNotNull(link);
                Log.d("Manage Friend",
                        "Invitation Link Share Sheet.. " + link + " " + ((int) (new Date().getTime() / 1000L) - lastShareTime));
            } else {
                String link = this.inviteLink;
                Intrinsics.checkNotNull(link);
                Log.d("Manage Friend", "Invitation Link Shared ".concat(link));
                NetworkManager.Companion companion = NetworkManager.Companion;
                WWDApplication current = WWDApplication.instance;
                NetworkManager registerRequest = companion.getInstance(AppContext.getApplication());
                String sharedLink = this.inviteLink;
                Intrinsics.checkNotNull(sharedLink);
                // The server is told which link was shared, and FriendActionListener mode 1
                // handles the reply.
                registerRequest.makeInviteLinkShared(MapsKt.mapOf(new Pair("invitation_link", sharedLink)),
                        new FriendActionListener(this, 1));
            }
        }
    }

    /**
     * Sends message as plain text through the system chooser, then stamps the time in epoch
     * seconds for onResume's 6-second test.
     */
    public final void shareText(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", message);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, "초대 메시지 공유");
        requireContext().startActivity(chooser);
        // The stamp is taken after startActivity returns, just before this fragment pauses for the
        // chooser.
        lastShareTime = (int) (new Date().getTime() / 1000L);
    }
}
