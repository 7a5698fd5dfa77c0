/*
 * Shows the screen a newly joined user sees after arriving through an invitation: the inviting
 * user's picture, a message with that user's name highlighted, and a block that stays hidden
 * unless inviterName is set. The host must fill user, inviterName and onDone before the view is
 * created, because onCreateView reads them once. finishStep ends the step by popping this screen
 * and then telling onDone where to go next, based on the host activity and the contacts
 * permission. The binding exists only between onCreateView and onDestroyView.
 */
package app.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.AnalyticManager;
import com.belbevia.wwd.manager.User;

import app.ui.listeners.ClickListener;

import java.util.Collections;

import androidx.viewbinding.ViewBindings;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import utils.FragmentUtils;

import kotlin.jvm.functions.Function2;

import clicks.ClickListenerB;

import kotlin.jvm.internal.Intrinsics;

public final class InvitationFragment extends Fragment {
    public static final int defaultCode = 0;

    public String phone;
    /**
     * Supplies the picture and name shown in onCreateView; when null, both are skipped and the
     * layout's own text stays.
     */
    public User user;
    /**
     * Set in onCreateView and cleared in onDestroyView; each read below checks it for null and
     * throws if it is gone.
     */
    public android.support.v4.media.d_2 binding;
    /**
     * finishStep calls it once with a route key and an optional user: (null, null) inside
     * MainActivity, ("contact", user) when contacts may be read, and ("notification", null)
     * otherwise. If it is null, finishStep only pops.
     */
    public Function2 onDone;
    /**
     * When non-null, it shows the two views that start hidden, writes this text into one of them
     * and switches the button label to its "and add" variant.
     */
    public String inviterName;
    public String theme = "theme3";

    /**
     * popBackStack only enqueues the pop on the main thread, so requireContext and the callback
     * below still run while this fragment is attached.
     */
    public final void finishStep() {
        getParentFragmentManager().popBackStack();
        // Inside MainActivity no permission check is made, and the callback gets two nulls.
        if (getActivity() instanceof MainActivity) {
            Function2 function2 = this.onDone;
            if (function2 != null) {
                function2.invoke(null, null);
                return;
            }
            return;
        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // 0 is PackageManager.PERMISSION_GRANTED; with contacts access granted, the next route is
        // "contact" and the user is passed along.
        if (ContextCompat.checkSelfPermission(requireContext, "android.permission.READ_CONTACTS") == 0) {
            Function2 function22 = this.onDone;
            if (function22 != null) {
                function22.invoke("contact", this.user);
                return;
            }
            return;
        }
        // Without the permission, the route is "notification".
        Function2 function23 = this.onDone;
        if (function23 != null) {
            function23.invoke("notification", null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the parent, because onCreateView must return the root
        // rather than add it.
        View inflate = layoutInflater.inflate(2131558485, viewGroup, false);
        // i always holds the ID of the view currently being looked up, so if any lookup fails, the
        // exception at the end names exactly that resource.
        int i = 2131361882;
        Button button = (Button) ViewBindings.findChildViewById(inflate, i);
        if (button != null) {
            i = 2131362270;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
            if (imageView != null) {
                i = 2131362433;
                Button button2 = (Button) ViewBindings.findChildViewById(inflate, i);
                if (button2 != null) {
                    i = 2131362763;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
                    if (relativeLayout != null) {
                        i = 2131362764;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView != null) {
                            i = 2131362770;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (textView2 != null) {
                                i = 2131362835;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                if (textView3 != null) {
                                    // Reached only when every lookup found its view.
                                    this.binding = new android.support.v4.media.d_2((ConstraintLayout) inflate, button, imageView, button2, relativeLayout, textView, textView2, textView3, 5);
                                    ConstraintLayout a = this.binding.a();
                                    Intrinsics.checkNotNullExpressionValue(a, "getRoot(...)");
                                    Context requireContext = requireContext();
                                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                                    User user = this.user;
                                    // Without a user, neither the picture nor the highlighted
                                    // message is set.
                                    if (user != null) {
                                        String profilePictureUrl = user.getProfilePictureUrl();
                                        if (profilePictureUrl != null) {
                                            android.support.v4.media.d_2 d_2 = this.binding;
                                            Intrinsics.checkNotNull(d_2);
                                            ImageView imageView2 = (ImageView) d_2.d;
                                            Intrinsics.checkNotNullExpressionValue(imageView2, "image");
                                            // Glide loads the picture asynchronously and crops it
                                            // to a circle before putting it into the image view.
                                            RequestOptions circleCropOptions = RequestOptions.circleCropTransform();
                                            Glide.with(requireContext).load(profilePictureUrl).apply(circleCropOptions).into(imageView2);
                                        }
                                        String username = user.getUsername();
                                        if (username != null) {
                                            // The message starts with the name and is followed by
                                            // a fixed Korean phrase saying the reader came by that
                                            // person's invitation.
                                            String str = username + " 님의 초대로 왔네요!";
                                            SpannableString spannableString = new SpannableString(str);
                                            // The name sits at the start, so indexOf returns 0;
                                            // for the name "abc" the span covers indexes 0 to 3
                                            // and colours only the name. Flag 33 is
                                            // SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not
                                            // spread to text inserted at either edge.
                                            int X0 = str.indexOf(username);
                                            int length = username.length() + X0;
                                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#353DFF")), X0, length, 33);
                                            android.support.v4.media.d_2 d_22 = this.binding;
                                            Intrinsics.checkNotNull(d_22);
                                            ((TextView) d_22.i).setText(spannableString);
                                        }
                                    }
                                    android.support.v4.media.d_2 d_23 = this.binding;
                                    Intrinsics.checkNotNull(d_23);
                                    ((Button) d_23.e).setOnClickListener(new ClickListenerB(this, 16));
                                    // These two views start hidden and are shown again below only
                                    // when inviterName is set.
                                    android.support.v4.media.d_2 d_24 = this.binding;
                                    Intrinsics.checkNotNull(d_24);
                                    ((RelativeLayout) d_24.f).setVisibility(View.GONE);
                                    android.support.v4.media.d_2 d_25 = this.binding;
                                    Intrinsics.checkNotNull(d_25);
                                    ((TextView) d_25.g).setVisibility(View.GONE);
                                    android.support.v4.media.d_2 d_26 = this.binding;
                                    Intrinsics.checkNotNull(d_26);
                                    Button button3 = (Button) d_26.c;
                                    Context requireContext2 = requireContext();
                                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                                    // The label comes from FragmentUtils.localizedString by key,
                                    // using the current context.
                                    button3.setText(FragmentUtils.localizedString("invitation_button_make_friend", requireContext2));
                                    String str2 = this.inviterName;
                                    // An inviter name shows both views again, fills in the name
                                    // and replaces the label just set with its "and add" variant.
                                    if (str2 != null) {
                                        android.support.v4.media.d_2 d_27 = this.binding;
                                        Intrinsics.checkNotNull(d_27);
                                        ((RelativeLayout) d_27.f).setVisibility(View.VISIBLE);
                                        android.support.v4.media.d_2 d_28 = this.binding;
                                        Intrinsics.checkNotNull(d_28);
                                        ((TextView) d_28.g).setVisibility(View.VISIBLE);
                                        android.support.v4.media.d_2 d_29 = this.binding;
                                        Intrinsics.checkNotNull(d_29);
                                        ((TextView) d_29.h).setText(str2);
                                        android.support.v4.media.d_2 d_210 = this.binding;
                                        Intrinsics.checkNotNull(d_210);
                                        Button button4 = (Button) d_210.c;
                                        Context requireContext3 = requireContext();
                                        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                                        button4.setText(FragmentUtils.localizedString("invitation_button_make_friend_and_add", requireContext3));
                                    }
                                    // This handler receives the context captured at the start of
                                    // this method.
                                    android.support.v4.media.d_2 d_211 = this.binding;
                                    Intrinsics.checkNotNull(d_211);
                                    ((Button) d_211.c).setOnClickListener(new ClickListener(9, this, requireContext));
                                    // Logged each time the view is created, so if the view is
                                    // rebuilt, the event is logged again.
                                    AnalyticManager.INSTANCE.logEvent("signup_from_invite", Collections.singletonMap("terms", "done"));
                                    return a;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing ID held in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the old view hierarchy; until onCreateView runs again, any
        // checked read of the binding throws.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs each resume under the "Invitation" tag and changes no state.
        Log.d("Invitation", "Resume..");
    }
}
