/*
 * Drives a RecyclerView list made of five consecutive sections, whose sizes come from five list
 * fields. getItemCount, getItemViewType and onBindViewHolder each recompute the section bounds
 * from those sizes, so they agree only while the lists stay unchanged between calls.
 * onCreateViewHolder inflates one layout per section type. onBindViewHolder fills request, friend
 * and pending rows from User objects and contact rows from the Contact list filtered by
 * getFilteredContacts. The setters swap whole lists, updateFriendStatus edits pending users in
 * place and refreshes single rows, and the static mergeUsers reconciles two user lists by user id.
 */
package app.friends;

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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevia.wwd.manager.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.RequestOptions;
import app.ui.listeners.ClickListener;
import clicks.ClickListenerB;
import kotlin.Unit;
import utils.FragmentUtils;
import kotlin.jvm.functions.Function2;

/**
 * Backs one list with five sections in a fixed order: headers, friend requests, friends, pending
 * users, then contacts. Positions, view types and binding all depend on that order, so a section
 * must be moved in every method at once.
 */
public final class ContactListAdapter extends RecyclerView.Adapter {
    public final FragmentActivity host;

    /**
     * The constructor takes a FriendActionListener and stores it in this Function2 field, so that
     * listener type must be assignable to Function2.
     */
    public final Function2 callback;

    /**
     * Only the size of this list is read here. It sets how many header rows lead the list, and
     * every one of them binds the same way.
     */
    public List headers;

    /**
     * These four lists start as the shared immutable empty list. They are replaced through the
     * setters rather than mutated.
     */
    public List requests = Collections.emptyList();

    public List friends = Collections.emptyList();

    public List pendingUsers = Collections.emptyList();

    public List contacts = Collections.emptyList();

    public ContactListAdapter(List headers, FragmentActivity host, FriendActionListener callback) {
        this.headers = headers;
        this.host = host;
        this.callback = callback;
    }

    /**
     * Makes target hold exactly the users of source, matched by user id, while keeping the order
     * of surviving target entries. Users missing from source are removed, matched ones are
     * replaced in place by the source object, and new ones are appended in source order. With
     * target [A,B,C] and source [C',D], A and B are dropped, C becomes C', and D is appended,
     * giving [C',D].
     */
    public static final void mergeUsers(ArrayList target, List source) {
        List sourceIdList = new ArrayList(source.size());
        for (Object sourceItem : source) {
            User sourceUser = (User) sourceItem;
            sourceIdList.add(sourceUser.getUserId());
        }
        // A set of the source ids makes the removal pass a constant-time lookup per target user.
        Set sourceIds = new LinkedHashSet(sourceIdList);

        Iterator targetIterator = target.iterator();
        while (targetIterator.hasNext()) {
            User targetUser = (User) targetIterator.next();
            if (!sourceIds.contains(targetUser.getUserId())) {
                targetIterator.remove();
            }
        }

        for (Object sourceItem : source) {
            User sourceUser = (User) sourceItem;
            Iterator targetUsers = target.iterator();
            // Linear search for the first target entry with the same id, leaving -1 when there is
            // none. A source id that appears twice is appended once and then overwritten, so it
            // ends as a single entry holding the later object.
            int targetIndex = 0;
            while (true) {
                if (!targetUsers.hasNext()) {
                    targetIndex = -1;
                    break;
                }
                User targetUser = (User) targetUsers.next();
                if (Objects.equals(targetUser.getUserId(), sourceUser.getUserId())) {
                    break;
                }
                targetIndex++;
            }
            if (targetIndex >= 0) {
                target.set(targetIndex, sourceUser);
            } else {
                target.add(sourceUser);
            }
        }
    }

    /**
     * Each section starts where the previous one ends. With 1 header, 2 requests, 0 friends, 3
     * pending and 4 filtered contacts the count is 1+2+0+3+4 = 10. Contacts are counted after
     * filtering, so the count matches what onBindViewHolder can reach.
     */
    @Override
    public final int getItemCount() {
        int requestStartIndex = this.headers.size();
        int friendStartIndex = requestStartIndex + this.requests.size();
        int contactStartIndex = friendStartIndex + this.friends.size();
        int totalItemCount = getFilteredContacts().size() + contactStartIndex + this.pendingUsers.size();
        Log.d("Contact", this.headers.size() + " : " + this.requests.size() + " : " + this.friends.size() + " : " + this.pendingUsers.size() + " : " + getFilteredContacts().size() + " = " + totalItemCount);
        return totalItemCount;
    }

    /**
     * Returns 0 to 4 for headers, requests, friends, pending and contacts, using the same
     * cumulative bounds as getItemCount. A position past the end falls back to 0.
     */
    @Override
    public final int getItemViewType(int position) {
        int headerSize = this.headers.size();
        if (position < headerSize) {
            return 0;
        }
        int headerSize2 = this.headers.size();
        if (position < this.requests.size() + headerSize2) {
            return 1;
        }
        int headerSize3 = this.headers.size();
        int requestSize = this.requests.size();
        if (position < this.friends.size() + requestSize + headerSize3) {
            return 2;
        }
        int headerSize4 = this.headers.size();
        int requestSize2 = this.requests.size();
        int friendSize = this.friends.size();
        if (position < this.pendingUsers.size() + requestSize2 + friendSize + headerSize4) {
            return 3;
        }
        int headerSize5 = this.headers.size();
        int requestSize3 = this.requests.size();
        int friendSize2 = this.friends.size();
        int pendingSize = this.pendingUsers.size();
        if (position < getFilteredContacts().size() + requestSize3 + friendSize2 + pendingSize + headerSize5) {
            return 4;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder to come from onCreateViewHolder, which always builds a
        // UserViewHolder.
        UserViewHolder userHolder = (UserViewHolder) holder;

        int headerSize = this.headers.size();
        ContactListAdapter adapter = userHolder.adapter;
        Context context = userHolder.context;
        if (position < headerSize) {
            ViewGroup inviteGroup = (ViewGroup) userHolder.itemView.findViewById(2131362647);
            ViewGroup useListGroup = (ViewGroup) userHolder.itemView.findViewById(2131362646);
            ViewGroup expandContactGroup = (ViewGroup) userHolder.itemView.findViewById(2131362648);
            ViewGroup permissionGroup = (ViewGroup) userHolder.itemView.findViewById(2131362032);
            Objects.requireNonNull(context);
            // 0 is PackageManager.PERMISSION_GRANTED. Once contacts can be read, the group
            // containing that button is hidden.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0) {
                permissionGroup.setVisibility(View.GONE);
            }

            ((Button) permissionGroup.findViewById(2131362243)).setOnClickListener(new ClickListenerB(userHolder, 12));
            // The three groups share one listener class, told apart only by the integer argument.
            inviteGroup.setOnClickListener(new ShareClickListener(adapter, 0));
            useListGroup.setOnClickListener(new ShareClickListener(adapter, 1));
            expandContactGroup.setOnClickListener(new ShareClickListener(adapter, 2));
        } else {
            int headerSize2 = this.headers.size();
            if (position < this.requests.size() + headerSize2) {
                // The position is made section-relative by subtracting the header count. With 1
                // header, position 1 is requests.get(0).
                User user = (User) this.requests.get(position - this.headers.size());
                ViewGroup layout = (ViewGroup) userHolder.itemView.findViewById(2131362251);
                ImageView imageView = (ImageView) userHolder.itemView.findViewById(2131362511);
                TextView nameView = (TextView) userHolder.itemView.findViewById(2131362835);
                Button actionButton = (Button) userHolder.itemView.findViewById(2131361822);
                ImageButton removalButton = (ImageButton) userHolder.itemView.findViewById(2131362062);
                String userId = user.getUserId();
                // The view is shown only on the row whose user id equals that of the first
                // request, so it appears at the top of the section. It is hidden on every other
                // row, which matters because recycled rows keep their old visibility.
                User firstRequest = (User) firstOrNull(adapter.requests);
                if (Objects.equals(userId, firstRequest != null ? firstRequest.getUserId() : null)) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                // The default image is set before any Glide load, so a recycled row whose user has
                // no picture URL does not keep another user's picture.
                imageView.setImageResource(2131231264);
                String imageUrl = user.getProfilePictureUrl();
                if (imageUrl != null) {
                    Objects.requireNonNull(context);
                    Glide.with(context).load(imageUrl).apply(new RequestOptions().transform(new CircleCrop())).into(imageView);
                }
                String userName = user.getUsername();
                if (userName != null) {
                    nameView.setText(userName);
                }
                actionButton.setOnClickListener(new FriendActionClickListener(adapter, user, 0));
                removalButton.setOnClickListener(new FriendActionClickListener(adapter, user, 1));
            } else {
                int headerSize3 = this.headers.size();
                int friendStart = headerSize3 + this.requests.size();
                if (position < this.friends.size() + friendStart) {
                    // The offset is headers plus requests. With 1 header and 2 requests, position 3
                    // is friends.get(0).
                    User friendUser = (User) this.friends.get(position - (this.headers.size() + this.requests.size()));
                    ViewGroup layout2 = (ViewGroup) userHolder.itemView.findViewById(2131362251);
                    ImageView imageView2 = (ImageView) userHolder.itemView.findViewById(2131362511);
                    TextView nameView2 = (TextView) userHolder.itemView.findViewById(2131362835);
                    ImageButton removalButton2 = (ImageButton) userHolder.itemView.findViewById(2131362062);
                    String friendUserId = friendUser.getUserId();
                    // The same first-row rule as the request section, measured against the first
                    // friend.
                    User firstFriend = (User) firstOrNull(adapter.friends);
                    if (Objects.equals(friendUserId, firstFriend != null ? firstFriend.getUserId() : null)) {
                        layout2.setVisibility(View.VISIBLE);
                    } else {
                        layout2.setVisibility(View.GONE);
                    }
                    imageView2.setImageResource(2131231264);
                    String imageUrl2 = friendUser.getProfilePictureUrl();
                    if (imageUrl2 != null) {
                        Objects.requireNonNull(context);
                        Glide.with(context).load(imageUrl2).apply(new RequestOptions().transform(new CircleCrop())).into(imageView2);
                    }
                    String userName2 = friendUser.getUsername();
                    if (userName2 != null) {
                        nameView2.setText(userName2);
                    }
                    // Friend rows only get the removal action, with argument 2. Request rows
                    // get actions 0 and 1.
                    removalButton2.setOnClickListener(new FriendActionClickListener(adapter, friendUser, 2));
                } else {
                    int headerSize4 = this.headers.size();
                    int friendStart2 = headerSize4 + this.requests.size();
                    int contactStart = friendStart2 + this.friends.size();
                    if (position < this.pendingUsers.size() + contactStart) {
                        // The offset is headers plus requests plus friends. With 1 header, 2
                        // requests and 0 friends, position 3 is pendingUsers.get(0).
                        User pendingUser = (User) this.pendingUsers.get(position - (this.headers.size() + this.requests.size() + this.friends.size()));
                        ViewGroup layout3 = (ViewGroup) userHolder.itemView.findViewById(2131362251);
                        ImageView imageView3 = (ImageView) userHolder.itemView.findViewById(2131362511);
                        TextView contactNameView = (TextView) userHolder.itemView.findViewById(2131362031);
                        TextView nameView3 = (TextView) userHolder.itemView.findViewById(2131362835);
                        ViewGroup addComponent = (ViewGroup) userHolder.itemView.findViewById(2131362547);
                        ImageView statusIcon = (ImageView) userHolder.itemView.findViewById(2131362548);
                        TextView textComponent = (TextView) userHolder.itemView.findViewById(2131362549);
                        String pendingUserId = pendingUser.getUserId();
                        User firstPending = (User) firstOrNull(adapter.pendingUsers);
                        if (Objects.equals(pendingUserId, firstPending != null ? firstPending.getUserId() : null)) {
                            layout3.setVisibility(View.VISIBLE);
                        } else {
                            layout3.setVisibility(View.GONE);
                        }
                        imageView3.setImageResource(2131231264);
                        String imageUrl3 = pendingUser.getProfilePictureUrl();
                        if (imageUrl3 != null) {
                            Objects.requireNonNull(context);
                            Glide.with(context).load(imageUrl3).apply(new RequestOptions().transform(new CircleCrop())).into(imageView3);
                        }
                        String friendName = pendingUser.getUsername();
                        if (friendName != null) {
                            nameView3.setText(friendName);
                            // The plain username is overwritten by the extended text only when
                            // both the username and the active-friend count are non-null.
                            Number componentCount = pendingUser.getActiveFriends();
                            if (componentCount != null) {
                                int activeFriendCount = componentCount.intValue();
                                nameView3.setText(new StringBuilder(friendName).append(" • Sample App 친구 ").append(FragmentUtils.formatCount(activeFriendCount, false)).append('명').toString());
                            }
                        }
                        // The pending user is matched to a device contact by hashed phone number.
                        // Only the first match supplies the shown contact name. With no match, the
                        // contact name view is cleared.
                        ArrayList matchingContacts = new ArrayList();
                        for (Object contactItem : adapter.contacts) {
                            // Objects.equals treats two nulls as equal, so a contact without a
                            // hash matches a pending user without one.
                            if (Objects.equals(((Contact) contactItem).hashedPhoneNumber, pendingUser.getHashedPhoneNumber())) {
                                matchingContacts.add(contactItem);
                            }
                        }
                        Contact contactInfo = (Contact) firstOrNull(matchingContacts);
                        if (contactInfo != null) {
                            contactNameView.setText(contactInfo.name);
                        } else {
                            contactNameView.setText("");
                        }
                        // Only the exact status "requested" selects the first icon, label, colour
                        // and background. Any other value, including null, selects the second set.
                        if (Objects.equals(pendingUser.getFriendStatus(), "requested")) {
                            statusIcon.setImageResource(2131231289);
                            Objects.requireNonNull(context);
                            textComponent.setText(FragmentUtils.localize("전송됨", context));
                            textComponent.setTextColor(Color.parseColor("#00DB16"));
                            addComponent.setBackgroundResource(2131230933);
                        } else {
                            statusIcon.setImageResource(2131231294);
                            Objects.requireNonNull(context);
                            textComponent.setText(FragmentUtils.localize("요청", context));
                            textComponent.setTextColor(Color.parseColor("#FFFFFF"));
                            addComponent.setBackgroundResource(2131230934);
                        }
                        addComponent.setOnClickListener(new FriendActionClickListener(pendingUser, adapter));
                    } else {
                        int headerSize5 = this.headers.size();
                        int friendStart3 = headerSize5 + this.requests.size();
                        int contactStart2 = friendStart3 + this.friends.size();
                        int pendingEnd = contactStart2 + this.pendingUsers.size();
                        // The offset is the combined size of all four earlier sections. With
                        // 1+2+0+3 before it, position 6 is the first filtered contact.
                        if (position < getFilteredContacts().size() + pendingEnd) {
                            Contact contact = (Contact) getFilteredContacts().get(position - (this.headers.size() + this.requests.size() + this.friends.size() + this.pendingUsers.size()));
                            ViewGroup item = (ViewGroup) userHolder.itemView.findViewById(2131362251);
                            ImageView contactImageView = (ImageView) userHolder.itemView.findViewById(2131362511);
                            TextView nameTextView = (TextView) userHolder.itemView.findViewById(2131362031);
                            ViewGroup contactLayout = (ViewGroup) userHolder.itemView.findViewById(2131362547);
                            // The first-row check uses the filtered list, not the raw contacts, so
                            // the view is shown on the first contact row that is actually
                            // displayed.
                            Contact result = (Contact) firstOrNull(adapter.getFilteredContacts());
                            String firstContactId = result != null ? result.contactId : null;
                            if (Objects.equals(contact.contactId, firstContactId)) {
                                item.setVisibility(View.VISIBLE);
                            } else {
                                item.setVisibility(View.GONE);
                            }
                            contactImageView.setImageResource(2131231264);
                            Uri photoUri = contact.photoUri;
                            if (photoUri != null) {
                                Glide.with(context).load(photoUri).circleCrop().into(contactImageView);
                            }
                            nameTextView.setText(contact.name);
                            contactLayout.setOnClickListener(new ClickListener(8, adapter, contact));
                        }
                    }
                }
            }
        }
    }

    /**
     * Each view type from getItemViewType maps to its own layout, and all five share
     * UserViewHolder. getItemViewType only returns 0 to 4, so the default branch is reached only
     * if a caller passes another type.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View view;
        switch (viewType) {
            case 0:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(2131558534, parent, false);
                Objects.requireNonNull(view);
                return new UserViewHolder(this, view);
            case 1:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(2131558533, parent, false);
                Objects.requireNonNull(view);
                return new UserViewHolder(this, view);
            case 2:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(2131558530, parent, false);
                Objects.requireNonNull(view);
                return new UserViewHolder(this, view);
            case 3:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(2131558531, parent, false);
                Objects.requireNonNull(view);
                return new UserViewHolder(this, view);
            case 4:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(2131558532, parent, false);
                Objects.requireNonNull(view);
                return new UserViewHolder(this, view);
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    // Contacts whose hashed phone number already belongs to a friend or pending user are left out.
    public final List getFilteredContacts() {
        // When friends and pendingUsers are both empty, the contacts list itself is returned
        // instead of a new list. Otherwise the filter runs again on every call, costing contacts
        // times (friends plus pending) comparisons each time getItemCount, getItemViewType or
        // onBindViewHolder calls it.
        if (!this.friends.isEmpty() || !this.pendingUsers.isEmpty()) {
            ArrayList filtered = new ArrayList();
            contactLoop:
            for (Object contactItem : this.contacts) {
                Contact contact = (Contact) contactItem;
                for (Object userItem : this.friends) {
                    // A contact is skipped as soon as any friend or pending user has an equal
                    // hash. A null hash matches a null hash.
                    if (Objects.equals(contact.hashedPhoneNumber, ((User) userItem).getHashedPhoneNumber())) {
                        continue contactLoop;
                    }
                }
                for (Object userItem : this.pendingUsers) {
                    if (Objects.equals(contact.hashedPhoneNumber, ((User) userItem).getHashedPhoneNumber())) {
                        continue contactLoop;
                    }
                }
                filtered.add(contact);
            }
            return filtered;
        }
        return this.contacts;
    }

    /**
     * Copies the friend status and friend id from user onto every pending entry with the given id,
     * and refreshes that row. The adapter position is the pending index plus headers, requests and
     * friends. For example, 1+2+0 puts pending index 1 at position 4. A null userId does
     * nothing.
     */
    public final void updateFriendStatus(String userId, User user) {
        if (userId != null) {
            int pendingStart = this.headers.size() + this.requests.size() + this.friends.size();

            List pendingList = this.pendingUsers;
            ArrayList mapped = new ArrayList(pendingList.size());

            int index = 0;
            for (Object pendingItem : pendingList) {
                int nextIndex = index + 1;
                // The index only goes negative after an int overflow, and then it throws instead
                // of refreshing a wrong position.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow");
                }
                User pendingUser = (User) pendingItem;
                Object mappedItem = pendingUser;
                if (Objects.equals(pendingUser.getUserId(), userId)) {
                    // The pending User object is changed in place, so any other list holding the
                    // same object sees the new status too.
                    pendingUser.setFriendStatus(user.getFriendStatus());
                    pendingUser.setFriendId(user.getFriendId());
                    notifyItemChanged(index + pendingStart);
                    mappedItem = Unit.INSTANCE;
                }
                mapped.add(mappedItem);
                index = nextIndex;
            }
        }
    }

    /**
     * The setters only replace the reference and call no notify method. The caller must notify the
     * adapter afterwards, or RecyclerView keeps working from counts and positions computed from
     * the old lists.
     */
    public final void setHeaders(List headers) {
        this.headers = headers;
    }

    public final void setRequests(List requests) {
        this.requests = requests;
    }

    public final void setFriends(List friends) {
        this.friends = friends;
    }

    public final void setPendingUsers(List pendingUsers) {
        this.pendingUsers = pendingUsers;
    }

    public final void setContacts(List contacts) {
        this.contacts = contacts;
    }

    // Returns the first element of the list, or null when it is empty.
    private static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

}
