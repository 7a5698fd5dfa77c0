package b0;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import country.Country;
import app.country.CountryPicker;
import app.crash.store.EditEmailBinding;
import app.friends.Contact;
import app.friends.FeedAdapter;
/* Names of bodies kept as text: the phone screen's country handler of id 12 (no file has it, nothing creates id 12).
import app.onboarding.CountrySelectionHandler;
*/
import app.onboarding.FriendActionHandler;
import app.onboarding.FriendListAdapter;
import app.onboarding.InviteFriendFragment;
import app.onboarding.ProfileFragment;
import app.settings.EditProfileFragment;
import databinding.ProfileBinding;
import app.ui.bindings.PlayerBinding;
import utils.FragmentUtils;
import app.obvivan.ObviVanAdapter;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.belbevia.wwd.LoginActivity;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Several lambdas merged into one class; classId selects which body runs.
public final class s_2 extends Lambda implements Function1 {
    /**
     * Selects which lambda body runs in every invoke overload; each id expects a specific type in
     * captured and in the argument.
     */
    public final int classId;
    public final Object captured;

    public s_2(Object captured, int classId) {
        super(1);
        this.classId = classId;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int classId = this.classId;
        Object captured = this.captured;
        // Ids 0, 4, 5, 18 and any id above 18 take a Throwable and delegate to invoke(Throwable);
        // ids 7, 11 and 14 take a Bitmap; ids 10 and 13 take a Boolean that is only null-checked.
        switch (classId) {
            case 0:
                invoke((Throwable) obj);
                return unit;
/* Library bodies kept as text (ids 1-3, 15-17; 0, 4, 5 and 18 below): fragment's, navigation's, work's and datastore's
   internal lambdas and kotlin/kotlinx internals under obfuscated names (f8, u1, w1, x8, A8, V2, e8, M_2, Q1, b2, p4, K8).
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                return f8.m_2.w0((Collection) captured, P.C_2.k((View) entry.getValue()));
            case 2:
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "key");
                app.callback.A_2 callbackGroup = (app.callback.A_2) captured;
                ArrayList list = callbackGroup.d;
                Collection collection = (Collection) ((Map) callbackGroup.h.getValue()).values();
                ArrayList arrayList = new ArrayList();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    f8.k_2.u0(((u1.x_2) it.next()).b, arrayList);
                }
                // Returns true only when key is absent from all three sources: the d list, every b
                // collection gathered from the h map's values, and the k iterable.
                return Boolean.valueOf(!f8.m_2.K0((Iterable) callbackGroup.k.getValue(), f8.m_2.K0(arrayList, list)).contains(key));
            case 3:
                Intrinsics.checkNotNullParameter((u1.k_2) obj, "entry");
                return new w1.i_2((w1.l_2) captured, (u1.k_2) obj);
*/
            case 4:
                invoke((Throwable) obj);
                return unit;
            case 5:
                invoke((Throwable) obj);
                return unit;
            case 6:
                Country country = (Country) obj;
                // Only id 6 reaches this switch, so the default branch never runs here.
                switch (this.classId) {
                    case 6:
                        ((CountryPicker) captured).select(country);
                        break;
                    default:
/*
                        if (country != null) {
                            CountrySelectionHandler countrySelectionHandler = (CountrySelectionHandler) captured;
                            countrySelectionHandler.countryCode = country.alpha2;
                            CountrySelectionHandler.notifyCountryChanged(countrySelectionHandler);
                            break;
                        }
*/
                        break;
                }
                return unit;
            case 7:
                applyCroppedBitmap((Bitmap) obj);
                return unit;
            case 8:
                Intrinsics.checkNotNullParameter((Map) obj, "it");
                Context context = (Context) captured;
                Toast.makeText(context, FragmentUtils.getString("banner_me_too", context), 0).show();
                return unit;
            case 9:
                List feeds = (List) obj;
                FriendsFeedsFragment friendsFeedsFragment = (FriendsFeedsFragment) captured;
                FeedAdapter feedAdapter = friendsFeedsFragment.feedsAdapter;
                if (feedAdapter != null) {
                    Intrinsics.checkNotNull(feeds);
                    feedAdapter.feeds = feeds;
                    feedAdapter.refresh();
                    // The empty-state background is shown only when the list is empty and no load
                    // is still running, so an empty result during loading keeps the normal
                    // background.
                    if (feeds.isEmpty() && !friendsFeedsFragment.loading) {
                        EditEmailBinding binding = friendsFeedsFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((SwipeRecyclerView) binding.recyclerView).setBackgroundResource(2131099709);
                    } else {
                        EditEmailBinding binding = friendsFeedsFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((SwipeRecyclerView) binding.recyclerView).setBackgroundResource(2131099681);
                    }
                    return unit;
                }
                // An unset adapter throws the uninitialized-property error instead of dropping the
                // feed update.
                Intrinsics.throwUninitializedPropertyAccessException("feedsAdapter");
                throw null;
            case 10:
                ((Boolean) obj).getClass();
                syncContacts();
                return unit;
            case 11:
                applyCroppedBitmap((Bitmap) obj);
                return unit;
            case 12:
                Country pickedCountry = (Country) obj;
                // Id 12 always falls to the default branch, so a null country is ignored and the
                // picker's select is never called.
                switch (this.classId) {
                    case 6:
                        ((CountryPicker) captured).select(pickedCountry);
                        break;
                    default:
/*
                        if (pickedCountry != null) {
                            CountrySelectionHandler countrySelectionHandler = (CountrySelectionHandler) captured;
                            countrySelectionHandler.countryCode = pickedCountry.alpha2;
                            CountrySelectionHandler.notifyCountryChanged(countrySelectionHandler);
                            break;
                        }
*/
                        break;
                }
                return unit;
            case 13:
                ((Boolean) obj).getClass();
                syncContacts();
                return unit;
            case 14:
                applyCroppedBitmap((Bitmap) obj);
                return unit;
/*
            case 15:
                // Returns a fixed marker when the element is the collection itself, so a
                // self-containing collection does not recurse while it is being printed.
                return obj == ((f8.a_2) captured) ? "(this Collection)" : String.valueOf(obj);
            case 16:
                x8.c_2 range = (x8.c_2) obj;
                Intrinsics.checkNotNullParameter(range, "it");
                return A8.i_2.p1((CharSequence) captured, range);
            case 17:
                Throwable error = (Throwable) obj;
                Object converted;
                try {
                    Throwable created = (Throwable) ((Function1) captured).invoke(error);
                    converted = created;
                    // The converted exception is kept only if its message equals the original
                    // message or the original's toString; otherwise null is returned.
                    if (!Intrinsics.areEqual(error.getMessage(), created.getMessage()) && !Intrinsics.areEqual(created.getMessage(), error.toString())) {
                        converted = null;
                    }
                } catch (Throwable failure) {
                    converted = V2.i_2.k(failure);
                }
                // A failure while building the replacement is wrapped by V2.i_2.k, and a wrapped
                // failure comes back as null rather than being thrown.
                return (Throwable) (converted instanceof e8.h_2 ? null : converted);
*/
            case 18:
                invoke((Throwable) obj);
                return unit;
            default:
                invoke((Throwable) obj);
                return unit;
        }
    }

    public final void invoke(Throwable error) {
        int classId = this.classId;
        Object captured = this.captured;
        switch (classId) {
/*
            case 0:
                // A null error still runs the path cleanup below; only a non-null error is
                // forwarded to g.
                if (error != null) {
                    ((M_2) captured).g.g(new j_2(error));
                }
                Object lock = M_2.k;
                M_2 dataStore = (M_2) captured;
                // Removal from the shared M_2.j map is guarded by the static lock M_2.k, and the
                // key is the absolute path of d().
                synchronized (lock) {
                    M_2.j.remove(dataStore.d().getAbsolutePath());
                }
                return;
            case 4:
                Q1.l_2 requestHolder = (Q1.l_2) captured;
                // Normal completion requires the future to be done already; otherwise the
                // requirement check throws IllegalArgumentException.
                if (error == null) {
                    if (!requestHolder.r.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    return;
                } else if (error instanceof CancellationException) {
                    requestHolder.r.cancel(true);
                    return;
                } else {
                    b2.i_2 future = requestHolder.r;
                    // The cause, when present, is reported instead of the wrapper, so the future
                    // fails with the underlying exception.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        error = cause;
                    }
                    future.k(error);
                    return;
                }
            case 5:
                ((p4.c_2) captured).cancel(false);
                return;
            case 18:
                ((K8.h_2) captured).b();
                return;
*/
            default:
                ((CancellationTokenSource) captured).cancel();
                return;
        }
    }

    public final void applyCroppedBitmap(Bitmap bitmap) {
        int classId = this.classId;
        Object captured = this.captured;
        switch (classId) {
            case 7:
                if (bitmap != null) {
                    Function1 callback = ((LoginActivity) captured).stateHolder;
                    if (callback != null) {
                        callback.invoke(bitmap);
                    }
                }
                ((LoginActivity) captured).stateHolder = null;
                return;
            case 11:
                Intrinsics.checkNotNullParameter(bitmap, "it");
                ProfileFragment profileFragment = (ProfileFragment) captured;
                profileFragment.getClass();
                // Center-crops to a square on the shorter side, then scales to 400x400. For
                // 800x600, the x offset is 400-300 = 100 and the square is 600x600.
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 2) - (bitmap.getHeight() / 2), 0, bitmap.getHeight(), bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(cropped, 400, 400, true);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(...)");
                } else {
                    // For a portrait image such as 600x800, the y offset is 400-300 = 100 and the
                    // square is 600x600.
                    Bitmap cropped = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() / 2) - (bitmap.getWidth() / 2), bitmap.getWidth(), bitmap.getWidth());
                    bitmap = Bitmap.createScaledBitmap(cropped, 400, 400, true);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(...)");
                }
                profileFragment.profileBitmap = bitmap;
                ProfileBinding profileBinding = profileFragment.binding;
                Intrinsics.checkNotNull(profileBinding);
                ((ImageView) profileBinding.profileImage).setImageBitmap(profileFragment.profileBitmap);
                profileFragment.updateSubmitButton();
                return;
            default:
                Intrinsics.checkNotNullParameter(bitmap, "it");
                EditProfileFragment editProfileFragment = (EditProfileFragment) captured;
                editProfileFragment.getClass();
                // Same center-crop and 400x400 scaling as the profile fragment branch, stored as
                // selectedBitmap before the save button state is updated.
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 2) - (bitmap.getHeight() / 2), 0, bitmap.getHeight(), bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(cropped, 400, 400, true);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(...)");
                } else {
                    Bitmap cropped = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() / 2) - (bitmap.getWidth() / 2), bitmap.getWidth(), bitmap.getWidth());
                    bitmap = Bitmap.createScaledBitmap(cropped, 400, 400, true);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(...)");
                }
                editProfileFragment.selectedBitmap = bitmap;
                PlayerBinding playerBinding = editProfileFragment.getBinding();
                Intrinsics.checkNotNull(playerBinding);
                Bitmap selected = editProfileFragment.selectedBitmap;
                playerBinding.thumbnailImage.setImageBitmap(selected);
                editProfileFragment.updateSaveButtonState();
                return;
        }
    }

    public final void syncContacts() {
        int classId = this.classId;
        Object captured = this.captured;
        switch (classId) {
            case 10:
                ((ObviVanAdapter) captured).refresh();
                return;
            default:
                InviteFriendFragment inviteFriendFragment = (InviteFriendFragment) captured;
                int initialValue = InviteFriendFragment.initialValue;
                Context context = inviteFriendFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // The adapter shows the fresh contacts before the upload; categorizeFriends runs
                // directly only when there are no hashed numbers to send.
                ArrayList contacts = InviteFriendFragment.readContacts(context, null);
                FriendListAdapter friendsAdapter = inviteFriendFragment.getFriendsAdapter();
                friendsAdapter.recommendedFriends = contacts;
                friendsAdapter.refresh();
                // t0 gives the initial capacity, one hashed number per contact.
                ArrayList arrayList = new ArrayList(contacts.size());
                Iterator it = contacts.iterator();
                while (it.hasNext()) {
                    arrayList.add(((Contact) it.next()).hashedPhoneNumber);
                }
                if (!arrayList.isEmpty()) {
                    NetworkManager.Companion companion = NetworkManager.Companion;
                    Context requestContext = inviteFriendFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requestContext, "requireContext(...)");
                    // With a non-empty list, the follow-up is left to FriendActionHandler after
                    // updateContacts.
                    companion.getInstance(requestContext).updateContacts(arrayList, new FriendActionHandler(inviteFriendFragment, 0));
                    return;
                }
                inviteFriendFragment.categorizeFriends();
                return;
        }
    }
}
