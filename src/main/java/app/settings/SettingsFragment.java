/*
 * Builds the main settings screen. It inflates the shared list layout, names it, and fills it with
 * nine fixed rows built from localized strings, icons and the app's own version. Row taps go to
 * SettingsItemClickListener and the back button goes to ClickListenerB. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.SettingsItemClickListener;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Map;

import app.ui.bindings.SwipeListBinding;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import clicks.ClickListenerB;
import kotlin.collections.MapsKt;
import utils.FragmentUtils;
import kotlin.collections.CollectionsKt;

public final class SettingsFragment extends Fragment {
  public static final int REQUEST_CODE = 0;

  /**
   * Cleared in onDestroyView, so it is non-null only while the view exists.
   */
  public SwipeListBinding binding;

  public MapItemAdapter settingsAdapter;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    SwipeListBinding binding = SwipeListBinding.inflate(inflater, container);
    this.binding = binding;

    ConstraintLayout root = binding.root;
    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

    // requireContext throws IllegalStateException if the fragment is not attached, which it is
    // while onCreateView runs.
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");

    // Rows are rebuilt each time the view is created, so the version detail reflects the package
    // installed at that moment.
    List items = SettingsFragment.buildSettingItems(context);
    Intrinsics.checkNotNullExpressionValue(requireActivity(), "requireActivity(...)");

    MapItemAdapter adapter = new MapItemAdapter();
    adapter.items = items;
    settingsAdapter = adapter;

    SwipeListBinding binding2 = this.binding;
    Intrinsics.checkNotNull(binding2);
    binding2.backButton.setOnClickListener(new ClickListenerB(this, 27));
    // The list layout is shared by several screens, so each one names itself.
    binding2.titleText.setText(FragmentUtils.getString("settings_title", context));

    SwipeListBinding binding3 = this.binding;
    Intrinsics.checkNotNull(binding3);
    // Taps arrive as adapter positions, which map onto the row order returned by
    // buildSettingItems.
    binding3.recyclerView.setOnItemClickListener(new SettingsItemClickListener(29, this, context));
    binding3.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));

    MapItemAdapter adapter2 = this.settingsAdapter;
    // settingsAdapter was assigned just above, so this guard does not fire here.
    if (adapter2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
      throw null;
    }
    binding3.recyclerView.setAdapter(adapter2);

    return root;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Drops the reference to the destroyed views, since the fragment itself can stay on the back
    // stack.
    this.binding = null;
  }

  public static final List buildSettingItems(Context context) {
    // Only the manage account, repeat and faq rows carry a header string, and only the add-widget
    // row carries an image entry besides its icon.
    Map manageAccountItem = MapsKt.mapOf(new Pair[] {new Pair("header", FragmentUtils.getString("settings_header_me", context)), new Pair("title", FragmentUtils.getString("settings_item_title_manage_account", context)), new Pair("icon", 2131231262)});
    Map repeatItem = MapsKt.mapOf(new Pair[] {new Pair("header", FragmentUtils.getString("settings_header_default", context)), new Pair("title", FragmentUtils.getString("settings_item_title_repeat", context)), new Pair("icon", 2131231271)});
    Map notificationItem = MapsKt.mapOf(new Pair[] {new Pair("title", FragmentUtils.getString("settings_item_title_notification_settings", context)), new Pair("icon", 2131231267)});
    Map addWidgetItem = MapsKt.mapOf(new Pair[] {new Pair("title", FragmentUtils.getString("settings_item_title_add_widget", context)), new Pair("icon", 2131231274), new Pair("image", 2131230961)});
    Map faqItem = MapsKt.mapOf(new Pair[] {new Pair("header", FragmentUtils.getString("settings_header_support", context)), new Pair("title", FragmentUtils.getString("settings_item_title_faq", context)), new Pair("icon", 2131231265)});
    Map termsItem = MapsKt.mapOf(new Pair[] {new Pair("title", FragmentUtils.getString("settings_item_title_terms", context)), new Pair("icon", 2131231269)});
    Map privacyItem = MapsKt.mapOf(new Pair[] {new Pair("title", FragmentUtils.getString("settings_item_title_privacy", context)), new Pair("icon", 2131231270)});
    Map contactItem = MapsKt.mapOf(new Pair[] {new Pair("title", FragmentUtils.getString("settings_item_title_contact", context)), new Pair("icon", 2131231272)});
    String str;
    try {
      PackageManager pm = context.getPackageManager();
      String pkgName = context.getPackageName();
      // Flag 0 asks for no extra package data, because only versionName is read.
      PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
      String versionName = packageInfo.versionName;
      // A null versionName throws NullPointerException here, and the catch below does not handle
      // that.
      Intrinsics.checkNotNull(versionName);
      str = versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // When the package cannot be found, the name part reads Unknown.
      str = "Unknown";
    }

    PackageManager pm2 = context.getPackageManager();
    String packageName2 = context.getPackageName();
    // Stays -1 if this second lookup fails, so a failed lookup shows as Unknown (-1).
    long versionCode = -1;
    try {
      PackageInfo packageInfo2 = pm2.getPackageInfo(packageName2, 0);
      versionCode = packageInfo2.getLongVersionCode();
    } catch (PackageManager.NameNotFoundException e2) {
    }

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(str);
    stringBuilder.append(" (");
    stringBuilder.append(versionCode);
    stringBuilder.append(')');
    // For versionName 2.1.0 and version code 42, the detail is 2.1.0 (42).
    String detail = stringBuilder.toString();

    Map versionItem = MapsKt.mapOf(new Pair[] {new Pair("title", FragmentUtils.getString("settings_item_title_version", context)), new Pair("icon", 2131231273), new Pair("detail", detail)});

    // Row order is fixed here, and position-based tap handling depends on it.
    return CollectionsKt.listOf(new Map[] {manageAccountItem, repeatItem, notificationItem, addWidgetItem, faqItem, termsItem, privacyItem, contactItem, versionItem});
  }

  @Override
  public final void onResume() {
    super.onResume();
    Log.d("UserSetting", "Resume..");
  }

}
