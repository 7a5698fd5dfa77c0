/*
 * Shows one scrolling list built from five sections held as separate lists: share-button headers,
 * incoming requests, friends, active friends and recommended contacts. getItemViewType and
 * onBindViewHolder both map a flat position onto these sections by adding up section sizes in the
 * same fixed order. onCreateViewHolder inflates a distinct layout per section, so all three must
 * agree or the bind code will look up views its layout lacks. Callers replace sections with the
 * setters and then call refresh, since the setters never notify RecyclerView themselves;
 * updateFriend and updateActiveFriend instead patch a user in place and redraw just its row. Click
 * listeners reach back into the adapter through the FriendViewHolder each row holds.
 */
package app.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.friends.Contact;
import app.ui.listeners.ClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.User;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;
import kotlin.Unit;

import utils.FragmentUtils;
import kotlin.jvm.functions.Function2;
import clicks.ClickListenerB;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// RecyclerView adapter listing the share options, users and contacts
public final class FriendListAdapter extends RecyclerView.Adapter {

    /**
     * The section lists are held by reference, not copied, so a caller that later mutates a list
     * it passed in changes what the rows show. The bind code fixes their element types: User for
     * requests, friends and active friends, Contact for recommended friends. Share header elements
     * are only counted, never read.
     */
    public List requests;
    public List activeFriends;
    public List recommendedFriends;
    public List friends;
    public final FragmentManager fragment;
    /**
     * ShareOptionClickListener calls this with a share key and "share" when a header share button
     * is tapped; the constructor takes a FriendActionHandler, which therefore has to be a
     * Function2.
     */
    public final Function2 shareCallback;
    public List shareHeaders;

    /**
     * Every section starts as Kotlin's shared empty list, so the count is zero and no rows show
     * until the setters and refresh supply real lists.
     */
    public FriendListAdapter(FragmentManager fragment, FriendActionHandler shareCallback) {
        EmptyList emptyList = EmptyList.INSTANCE;
        this.shareHeaders = emptyList;
        this.requests = emptyList;
        this.friends = emptyList;
        this.activeFriends = emptyList;
        this.recommendedFriends = emptyList;
        this.fragment = fragment;
        this.shareCallback = shareCallback;
    }

    /**
     * Reconciles users in place so that it ends up holding the users of newUsers, matched by user
     * id. It first drops each entry whose id is absent from newUsers, then for each new user
     * overwrites the first entry with the same id at its position or appends it. Survivors keep
     * their order and newcomers follow in newUsers order: users [A, B, C] with newUsers [C2, D],
     * where C2 shares C's id, become [C] and then [C2, D]. users must support remove, set and add;
     * ids compare with equals, so two null ids match.
     */
    public static final void mergeWith(List users, List newUsers) {
        Iterable iterable = newUsers;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((User) it.next()).getUserId());
        }
        // The id set makes the membership test in the removal pass a hash lookup instead of a scan
        // of newUsers.
        Set set = CollectionsKt.toSet(arrayList);
        // Removing through the iterator lets entries be dropped while walking the list without
        // skipping the next element.
        Iterator it2 = users.iterator();
        while (it2.hasNext()) {
            if (!set.contains(((User) it2.next()).getUserId())) {
                it2.remove();
            }
        }
        Iterator it3 = iterable.iterator();
        while (it3.hasNext()) {
            User user = (User) it3.next();
            // Linear search for the first entry with this id; i ends as -1 when nothing matches,
            // which selects the append branch below.
            Iterator it4 = users.iterator();
            int i = 0;
            while (true) {
                if (it4.hasNext()) {
                    if (Intrinsics.areEqual(((User) it4.next()).getUserId(), user.getUserId())) {
                        break;
                    } else {
                        i++;
                    }
                } else {
                    i = -1;
                    break;
                }
            }
            if (i >= 0) {
                users.set(i, user);
            } else {
                users.add(user);
            }
        }
    }

    /** Redraws every row after the sections were replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void setShareHeaders(List shareHeaders) {
        this.shareHeaders = shareHeaders;
    }

    public final void setRequests(List requests) {
        this.requests = requests;
    }

    public final void setFriends(List friends) {
        this.friends = friends;
    }

    public final void setActiveFriends(List activeFriends) {
        this.activeFriends = activeFriends;
    }

    public final void setRecommendedFriends(List recommendedFriends) {
        this.recommendedFriends = recommendedFriends;
    }

    @Override
    public final int getItemCount() {
        // Every section getItemViewType and onBindViewHolder give a range is counted.
        return this.friends.size() + this.activeFriends.size() + this.requests.size() + this.shareHeaders.size() + this.recommendedFriends.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Rows are split into ranges in this order: share headers (0), requests (1), friends (2),
        // active friends (3), then recommended friends (4). For example, with sizes
        // 1, 2, 3 and 4, position 5 is type 2 and position 6 is type 3. A position past every
        // range falls back to type 0.
        return position < this.shareHeaders.size() ? 0 : position < this.shareHeaders.size() + this.requests.size() ? 1 : position < this.shareHeaders.size() + this.requests.size() + this.friends.size() ? 2 : position < this.shareHeaders.size() + this.requests.size() + this.friends.size() + this.activeFriends.size() ? 3 : position < this.shareHeaders.size() + this.requests.size() + this.friends.size() + this.activeFriends.size() + this.recommendedFriends.size() ? 4 : 0;
    }

    /**
     * Chooses the section with the same cumulative-size comparisons as getItemViewType and binds
     * from that section's element at position minus the sizes of the sections before it. The
     * holder was inflated for the same view type, so each branch may only look up ids that layout
     * has; Intrinsics.checkNotNullExpressionValue throws when findViewById finds nothing.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only FriendViewHolder instances.
        FriendViewHolder holder = (FriendViewHolder) viewHolder;

        if (position < this.shareHeaders.size()) {
            View findViewById = holder.itemView.findViewById(R.id.btn_kakao_share);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            ViewGroup viewGroup = (ViewGroup) findViewById;
            View findViewById2 = holder.itemView.findViewById(R.id.btn_instagram_share);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            ViewGroup viewGroup2 = (ViewGroup) findViewById2;
            View findViewById3 = holder.itemView.findViewById(R.id.btn_other_share);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            ViewGroup viewGroup3 = (ViewGroup) findViewById3;
            View findViewById4 = holder.itemView.findViewById(R.id.rl_contact_sync);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            ViewGroup viewGroup4 = (ViewGroup) findViewById4;
            // A result of 0 is PackageManager.PERMISSION_GRANTED, so the contact-sync prompt is
            // hidden once contacts can already be read.
            if (ContextCompat.checkSelfPermission(holder.context, "android.permission.READ_CONTACTS") == 0) {
                viewGroup4.setVisibility(View.GONE);
            }

            FriendListAdapter friendListAdapter = holder.adapter;
            ((Button) viewGroup4.findViewById(R.id.tv_find_contact)).setOnClickListener(new ClickListenerB(holder, 21));

            // Each share button gets its own option code, 0, 1 or 2, which
            // ShareOptionClickListener turns into the key passed to shareCallback.
            viewGroup.setOnClickListener(new ShareOptionClickListener(friendListAdapter, 0));
            viewGroup2.setOnClickListener(new ShareOptionClickListener(friendListAdapter, 1));
            viewGroup3.setOnClickListener(new ShareOptionClickListener(friendListAdapter, 2));

        } else if (position < this.shareHeaders.size() + this.requests.size()) {
            // Example: with 1 header, position 2 reads requests.get(1).
            final int index = position - this.shareHeaders.size();
            final User user = (User) this.requests.get(index);
            Intrinsics.checkNotNullParameter(user, "item");
            View findViewById5 = holder.itemView.findViewById(R.id.user_icon_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            ViewGroup viewGroup5 = (ViewGroup) findViewById5;
            View findViewById6 = holder.itemView.findViewById(R.id.iv_user_image);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            ImageView imageView = (ImageView) findViewById6;
            View findViewById7 = holder.itemView.findViewById(R.id.tv_username);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
            TextView textView = (TextView) findViewById7;
            View findViewById8 = holder.itemView.findViewById(R.id.btn_invite);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
            Button button = (Button) findViewById8;
            View findViewById9 = holder.itemView.findViewById(R.id.additional_action);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
            ImageButton imageButton = (ImageButton) findViewById9;
            viewGroup5.setVisibility(View.GONE);


            // The placeholder is set before any load, so a recycled row shows the default picture
            // rather than the previous user's when this user has no URL; Glide replaces it with a
            // circle-cropped image when a URL exists.
            imageView.setImageResource(R.drawable.user_thumb_f);
            String str = user.getProfilePictureUrl();
            if (str != null) {
                Context context = holder.context;
                Intrinsics.checkNotNull(context);

                Glide.with(context).load(str).apply(
                        RequestOptions.circleCropTransform()).into(
                        imageView);
            }
            String str2 = user.getUsername();
            if (str2 != null) {
                textView.setText(str2);
            }
            // Both controls get a listener carrying this adapter and user; only the trailing code,
            // 1 for the invite button and 2 for the extra action, tells them apart.
            button.setOnClickListener(new FriendActionListener(holder.adapter, user, 1));
            imageButton.setOnClickListener(new FriendActionListener(holder.adapter, user, 2));
        } else if (position < this.shareHeaders.size() + this.requests.size() + this.friends.size()) {
            // Example: with 1 header and 2 requests, position 4 reads friends.get(1).
            int index = position - (this.shareHeaders.size() + this.requests.size());
            final User user = (User) this.friends.get(index);
            Intrinsics.checkNotNullParameter(user, "item");
            View findViewById10 = holder.itemView.findViewById(R.id.user_icon_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
            ViewGroup viewGroup6 = (ViewGroup) findViewById10;
            View findViewById11 = holder.itemView.findViewById(R.id.iv_user_image);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
            ImageView imageView2 = (ImageView) findViewById11;
            View findViewById12 = holder.itemView.findViewById(R.id.tv_username);
            Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
            TextView textView2 = (TextView) findViewById12;
            View findViewById13 = holder.itemView.findViewById(R.id.additional_action);
            Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
            // additional_action is cast to LinearLayout here but to ImageButton in the request
            // branch, so each cast relies on the layout inflated for its own view type.
            LinearLayout addFriendButton = (LinearLayout) findViewById13;
            View findViewById14 = holder.itemView.findViewById(R.id.imageView2);
            Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
            ImageView imageView3 = (ImageView) findViewById14;
            View findViewById15 = holder.itemView.findViewById(R.id.textView2);
            Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
            TextView textView3 = (TextView) findViewById15;
            viewGroup6.setVisibility(View.GONE);


            imageView2.setImageResource(R.drawable.user_thumb_f);
            String str3 = user.getProfilePictureUrl();
            if (str3 != null) {
                Context context2 = holder.context;
                Intrinsics.checkNotNull(context2);

                Glide.with(context2).load(str3).apply(
                        RequestOptions.circleCropTransform()).into(
                        imageView2);
            }
            String str4 = user.getUsername();
            if (str4 != null) {
                textView2.setText(str4);
            }


            // The status picks one of three looks for the action button: "requested" gets the sent
            // style with green text, "canceled" or "deleted" get the request style, and any other
            // value, null included, falls to the already-friends style. Intrinsics.areEqual
            // compares null without throwing.
            if (Intrinsics.areEqual(user.getFriendStatus(), "requested")) {
                imageView3.setImageResource(R.drawable.invite_talk);
                Context context3 = holder.context;
                Intrinsics.checkNotNull(context3);
                // The label text comes from FragmentUtils.getString with the holder's context,
                // captured from the item view when the holder was built.
                textView3.setText(FragmentUtils.getString("전송됨", context3));
                textView3.setTextColor(Color.parseColor("#00DB16"));
                addFriendButton.setBackgroundResource(R.drawable.bottom_btn_bg_green);
            } else if (Intrinsics.areEqual(user.getFriendStatus(), "canceled") || Intrinsics.areEqual(user.getFriendStatus(), "deleted")) {
                imageView3.setImageResource(R.drawable.invite_plus);
                Context context4 = holder.context;
                Intrinsics.checkNotNull(context4);
                textView3.setText(FragmentUtils.getString("요청", context4));

                textView3.setTextColor(Color.parseColor("#FFFFFF"));
                addFriendButton.setBackgroundResource(R.drawable.bottom_btn_bg_green_active);
            } else {
                imageView3.setImageResource(R.drawable.invite_confirm);
                Context context5 = holder.context;
                Intrinsics.checkNotNull(context5);
                textView3.setText(FragmentUtils.getString("친구", context5));

                textView3.setTextColor(Color.parseColor("#FFFFFF"));
                addFriendButton.setBackgroundResource(R.drawable.bottom_btn_bg_invited);
            }

            // The argument order here, user before adapter, differs from the request branch. The
            // constructor overloads decide which action runs.
            addFriendButton.setOnClickListener(new FriendActionListener(user, holder.adapter, 0));

        } else if (position < this.shareHeaders.size() + this.requests.size() + this.friends.size() + this.activeFriends.size()) {
            // Example: sizes 1, 2 and 3 for headers, requests and friends put position 6 at
            // activeFriends.get(0).
            int index2 = position - (this.shareHeaders.size() + this.requests.size() + this.friends.size());
            final User user2 = (User) this.activeFriends.get(index2);
            Intrinsics.checkNotNullParameter(user2, "item");
            View findViewById16 = holder.itemView.findViewById(R.id.user_icon_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
            ViewGroup viewGroup7 = (ViewGroup) findViewById16;
            View findViewById17 = holder.itemView.findViewById(R.id.iv_user_image);
            Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
            ImageView imageView4 = (ImageView) findViewById17;
            View findViewById18 = holder.itemView.findViewById(R.id.tv_username_kakao);
            Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
            TextView textView4 = (TextView) findViewById18;
            View findViewById19 = holder.itemView.findViewById(R.id.tv_username);
            Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
            TextView textView5 = (TextView) findViewById19;
            View findViewById20 = holder.itemView.findViewById(R.id.request_button);
            Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(...)");
            ViewGroup viewGroup8 = (ViewGroup) findViewById20;
            View findViewById21 = holder.itemView.findViewById(R.id.request_button_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(...)");
            ImageView imageView5 = (ImageView) findViewById21;
            View findViewById22 = holder.itemView.findViewById(R.id.request_button_text);
            Intrinsics.checkNotNullExpressionValue(findViewById22, "findViewById(...)");
            TextView textView6 = (TextView) findViewById22;
            viewGroup7.setVisibility(View.GONE);


            imageView4.setImageResource(R.drawable.user_thumb_f);
            String str5 = user2.getProfilePictureUrl();
            if (str5 != null) {
                Context context6 = holder.context;
                Intrinsics.checkNotNull(context6);
                Glide.with(context6).load(str5).apply(
                        RequestOptions.circleCropTransform()).into(
                        imageView4);
            }

            String str6 = user2.getUsername();
            if (str6 != null) {

                textView5.setText(str6);

                // When an active-friend count exists, the name just set is replaced by the name, a
                // fixed label, the count formatted by FragmentUtils.formatNumber and a
                // one-character suffix; the count is truncated to an int first.
                Number activeFriendCount = user2.getActiveFriends();
                if (activeFriendCount != null) {
                    StringBuilder sb = new StringBuilder(str6).append(" • What We Do 친구 ");
                    sb.append(FragmentUtils.formatNumber(activeFriendCount.intValue(), false));
                    sb.append('명');
                    textView5.setText(sb.toString());
                }

            }

            // Debug log of how many recommended contacts this bind is about to scan.
            Log.d("Active Contact", "recommended contacts: " + holder.adapter.recommendedFriends.size());

            // Keep only the contacts whose hashed phone number matches this user
            ArrayList<Contact> friendsOfActiveFriend = new ArrayList<>();
            // Each element of recommendedFriends is cast to Contact, so a section holding anything
            // else throws ClassCastException here. The whole recommended list is scanned for every
            // bound active-friend row. areEqual also treats two null hashes as equal, so a user
            // without a hashed number pairs with any contact lacking one.
            for (Contact friend : (List<Contact>) holder.adapter.recommendedFriends) {
                if (Intrinsics.areEqual(friend.hashedPhoneNumber, user2.getHashedPhoneNumber())) {
                    friendsOfActiveFriend.add(friend);
                }
            }
            // Only the first matching contact's name is shown; with no match the secondary name
            // view is not touched.
            Contact firstFriend = (Contact) CollectionsKt.firstOrNull(friendsOfActiveFriend);


            if (firstFriend != null) {
                textView4.setText(firstFriend.name);
            }

            // Only "requested" gets the sent style; any other status, including "canceled" or
            // null, shows the request style.
            if (Intrinsics.areEqual(user2.getFriendStatus(), "requested")) {
                imageView5.setImageResource(R.drawable.invite_talk);
                Context context7 = holder.context;
                Intrinsics.checkNotNull(context7);
                textView6.setText(FragmentUtils.getString("전송됨", context7));

                textView6.setTextColor(Color.parseColor("#00DB16"));
                viewGroup8.setBackgroundResource(R.drawable.bottom_btn_bg_green);
            } else {
                imageView5.setImageResource(R.drawable.invite_plus);
                Context context8 = holder.context;
                Intrinsics.checkNotNull(context8);
                textView6.setText(FragmentUtils.getString("요청", context8));

                textView6.setTextColor(Color.parseColor("#FFFFFF"));
                viewGroup8.setBackgroundResource(R.drawable.bottom_btn_bg_green_active);
            }

            // The listener gets code 3, unlike the 0 used for friend rows, with user before
            // adapter as in the friends branch.
            viewGroup8.setOnClickListener(new FriendActionListener(user2, holder.adapter, 3));

        } else if (position < this.shareHeaders.size() + this.requests.size() + this.friends.size() + this.activeFriends.size() + this.recommendedFriends.size()) {
            // Example: sizes 1, 2, 3 and 4 put position 10 at recommendedFriends.get(0).
            int index3 = position - (this.shareHeaders.size() + this.requests.size() + this.friends.size() + this.activeFriends.size());
            final Contact contact2 = (Contact) this.recommendedFriends.get(index3);
            Intrinsics.checkNotNullParameter(contact2, "item");
            View findViewById23 = holder.itemView.findViewById(R.id.user_icon_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById23, "findViewById(...)");
            ViewGroup viewGroup9 = (ViewGroup) findViewById23;
            View findViewById24 = holder.itemView.findViewById(R.id.iv_user_image);
            Intrinsics.checkNotNullExpressionValue(findViewById24, "findViewById(...)");
            ImageView imageView6 = (ImageView) findViewById24;
            View findViewById25 = holder.itemView.findViewById(R.id.tv_username_kakao);
            Intrinsics.checkNotNullExpressionValue(findViewById25, "findViewById(...)");
            TextView textView7 = (TextView) findViewById25;
            View findViewById26 = holder.itemView.findViewById(R.id.request_button);
            Intrinsics.checkNotNullExpressionValue(findViewById26, "findViewById(...)");
            ViewGroup viewGroup10 = (ViewGroup) findViewById26;
            viewGroup9.setVisibility(View.GONE);


            imageView6.setImageResource(R.drawable.user_thumb_f);
            // Contacts carry a photo Uri rather than a URL string; when it is null only the
            // placeholder remains.
            Uri uri = contact2.photoUri;
            if (uri != null) {
                ((RequestBuilder) Glide.with(holder.context).load(uri).circleCrop()).into(imageView6);
            }
            textView7.setText(contact2.name);

            // Tapping the request button hands the contact and adapter to ClickListener with code
            // 11.
            viewGroup10.setOnClickListener(new ClickListener(11, holder.adapter, contact2));

        }
    }

    /**
     * Maps each view type from getItemViewType to its layout, inflated with attachToRoot false so
     * RecyclerView attaches the row itself. Every holder gets this adapter so its listeners can
     * reach shareCallback and the section lists. Types outside 0 to 4 throw, though
     * getItemViewType only returns those.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        FriendViewHolder friendViewHolder;
        switch (viewType) {
            case 0:
                View inflate7 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.create_friend_selection_headder, recyclerView, false);
                Intrinsics.checkNotNull(inflate7);
                friendViewHolder = new FriendViewHolder(FriendListAdapter.this, inflate7);
                break;
            case 1:
                View inflate2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.friend_adapter_default, recyclerView, false);
                Intrinsics.checkNotNull(inflate2);
                friendViewHolder = new FriendViewHolder(FriendListAdapter.this, inflate2);
                break;
            case 2:
                View inflate3 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.friend_adapter_request_receive, recyclerView, false);
                Intrinsics.checkNotNull(inflate3);
                friendViewHolder = new FriendViewHolder(FriendListAdapter.this, inflate3);
                break;
            case 3:
                View inflate4 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.friend_adapter_contact_not_added, recyclerView, false);
                Intrinsics.checkNotNull(inflate4);
                friendViewHolder = new FriendViewHolder(FriendListAdapter.this, inflate4);
                break;
            case 4:
                View inflate5 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.friend_adapter_recommendation_2, recyclerView, false);
                Intrinsics.checkNotNull(inflate5);
                friendViewHolder = new FriendViewHolder(FriendListAdapter.this, inflate5);
                break;
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
        return friendViewHolder;
    }

    /**
     * Copies friendStatus and friendId from user onto each active friend whose id equals userId
     * and redraws each such row; the section's order and size stay the same. The row position is
     * the index plus the header, request and friend counts: counts 1, 2 and 3 with index 1 redraw
     * position 7. A null userId does nothing; user is read only on a match, so it must be non-null
     * then.
     */
    public final void updateActiveFriend(String userId, User user) {
        if (userId != null) {
            Iterable friends = this.activeFriends;
            ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(friends, 10));
            int index = 0;
            Iterator iterator = friends.iterator();
            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                // Guards against the index wrapping past Integer.MAX_VALUE; throwIndexOverflow
                // raises the error itself, so the following throw is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                User friend = (User) iterator.next();
                Object mapped = friend;
                if (Intrinsics.areEqual(friend.getUserId(), userId)) {
                    // The User object is changed in place, so the new status survives later
                    // rebinds without replacing the section list.
                    friend.setFriendStatus(user.getFriendStatus());
                    friend.setFriendId(user.getFriendId());
                    notifyItemChanged(((this.shareHeaders.size() + this.requests.size() + this.friends.size()) + index));
                    mapped = Unit.INSTANCE;
                }
                results.add(mapped);
                index = nextIndex;
            }
        }
    }

    /**
     * Same as updateActiveFriend, but for friends. Their rows start right after the share
     * headers and requests.
     */
    public final void updateFriend(String userId, User user) {
        if (userId != null) {
            Iterable friends = this.friends;
            ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(friends, 10));
            int index = 0;
            Iterator iterator = friends.iterator();
            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                User friend = (User) iterator.next();
                Object mapped = friend;
                if (Intrinsics.areEqual(friend.getUserId(), userId)) {
                    friend.setFriendStatus(user.getFriendStatus());
                    friend.setFriendId(user.getFriendId());
                    // Example: with 1 header and 2 requests, the friend at index 0 redraws
                    // position 3.
                    notifyItemChanged(((this.shareHeaders.size() + this.requests.size()) + index));
                    mapped = Unit.INSTANCE;
                }
                results.add(mapped);
                index = nextIndex;
            }
        }
    }
}
