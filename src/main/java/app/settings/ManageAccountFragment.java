/*
 * Builds the account screen. It inflates the layout, looks up its four required child views by
 * hand, and shows three rows made from the current user held by DataManager: phone number, email
 * and logout. The rows are plain maps shown by a MapItemAdapter. Taps on rows, the back button and
 * the logout button each go to a separate listener object. The binding lives only between
 * onCreateView and onDestroyView.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;
import java.util.Map;

import app.crash.store.EditEmailBinding;
import app.ui.listeners.ClickListener;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import clicks.ClickListenerB;
import kotlin.collections.MapsKt;
import utils.FragmentUtils;
import kotlin.collections.CollectionsKt;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.NumberParseException;
import androidx.viewbinding.ViewBindings;

public final class ManageAccountFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Non-null only while the view exists: it is set in onCreateView and cleared in onDestroyView,
     * so code that reaches it outside that span fails at its checkNotNull.
     */
    public EditEmailBinding binding;

    public MapItemAdapter settingsAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131558502, container, false);
        // id is updated before each lookup, so if one returns null the exception below names the
        // view that was missing.
        int id = 2131361856;
        SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(view, 2131361856);
        if (swipeRecyclerView != null) {
            id = 2131361942;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, 2131361942);
            if (backButton != null) {
                id = 2131361946;
                Button logoutButton = (Button) ViewBindings.findChildViewById(view, 2131361946);
                if (logoutButton != null) {
                    id = 2131362113;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, 2131362113);
                    if (titleTextView != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        EditEmailBinding binding = new EditEmailBinding(constraintLayout, swipeRecyclerView, backButton, logoutButton, titleTextView, constraintLayout, 11);
                        this.binding = binding;
                        ConstraintLayout root = (ConstraintLayout) binding.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        Context requireContext = requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        // Rows are built once per view creation, so a change to the user's phone
                        // or email shows only after the view is recreated.
                        List settings = ManageAccountFragment.buildSettingItems(requireContext);
                        Intrinsics.checkNotNullExpressionValue(requireActivity(), "requireActivity(...)");
                        MapItemAdapter mapItemAdapter = new MapItemAdapter();
                        mapItemAdapter.items = settings;
                        // Assigned here and read back below, so the null branch after it is the
                        // lateinit guard and is not reached on this path.
                        this.settingsAdapter = mapItemAdapter;
                        EditEmailBinding lb = this.binding;
                        Intrinsics.checkNotNull(lb);
                        ((ImageButton) lb.backButton).setOnClickListener(new ClickListenerB(this, 28));
                        EditEmailBinding lb2 = this.binding;
                        Intrinsics.checkNotNull(lb2);
                        SwipeRecyclerView recyclerView = (SwipeRecyclerView) lb2.recyclerView;
                        // Row taps go to ListItemActionHandler with the context captured now. It
                        // receives the row's adapter position, so it depends on the row order set
                        // in buildSettingItems.
                        recyclerView.setOnItemClickListener(new ListItemActionHandler(0, this, requireContext));
                        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext, 1, false));
                        MapItemAdapter mapItemAdapter2 = this.settingsAdapter;
                        if (mapItemAdapter2 != null) {
                            recyclerView.setAdapter(mapItemAdapter2);
                            EditEmailBinding lb3 = this.binding;
                            Intrinsics.checkNotNull(lb3);
                            ((Button) lb3.logoutButton).setOnClickListener(new ClickListener(16, this, requireContext));
                            return root;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
                        throw null;
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the recorded id
        // into its resource name for the message.
        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    public static final List<Map<String, Object>> buildSettingItems(Context context) {
        // checkNotNull throws NullPointerException when no current user is stored, so this screen
        // must open only after one exists.
        Me me = DataManager.Companion.getInstance(context).getMe();
        Intrinsics.checkNotNull(me);
        String phoneNumber;
        String email = me.getEmail();
        // A missing email shows as an empty detail instead of null.
        if (email == null) {
            email = "";
        }
        String phone = me.getPhonenumber();
        if (phone != null) {
            PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
            try {
                // Parses with the default region KR, so a number without a country prefix is read
                // as a number of that region, then formats it in national style.
                phoneNumber = instance.format(instance.parse(phone, "KR"), PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                Intrinsics.checkNotNull(phoneNumber);
            } catch (NumberParseException e) {
                e.printStackTrace();
                // A number the library cannot parse is shown exactly as stored, and the row is
                // kept.
                phoneNumber = phone;
            }
        } else {
            phoneNumber = "";
        }
        Map phoneItem = MapsKt.mapOf(new Pair[]{new Pair("title", FragmentUtils.getString("settings_item_title_phonenumber", context)), new Pair("icon", 2131231268), new Pair("detail", phoneNumber)});
        Map emailItem = MapsKt.mapOf(new Pair[]{new Pair("title", FragmentUtils.getString("settings_item_title_email", context)), new Pair("icon", 2131231263), new Pair("detail", email)});
        // Unlike the two rows above, the logout row carries no detail key.
        Map logoutItem = MapsKt.mapOf(new Pair[]{new Pair("title", FragmentUtils.getString("settings_item_title_logout", context)), new Pair("icon", 2131231266)});
        // Row order is phone, email, logout, and position-based click handling relies on it.
        return (List) CollectionsKt.listOf(new Map[]{phoneItem, emailItem, logoutItem});
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("ManageAccount", "Resume..");
    }
}
