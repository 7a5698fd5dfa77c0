/*
 * Coroutine body that celebrates a user's sign-up position. When the activity has a konfetti view,
 * it first plays a confetti burst there. It then reads the stored SIGN_UP_NTH number, and only
 * when that number lies strictly between 0 and 1000 shows a custom toast with a random title and a
 * localized message containing it. Any toast held in ToastHelper.current is cancelled first. The
 * body never suspends and returns Unit.
 */
package app.wwd.callbacks;

import nl.dionsegijn.konfetti.core.Rotation;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.core.models.Size;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.MainActivityCheckSignUpBannerNTh1;
import com.belbevia.wwd.R;
import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.PreferencesHelper;

import app.todo.callback.AppContext;

import kotlin.collections.CollectionsKt;

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.Position;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import utils.FragmentUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class WelcomeNthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public WelcomeNthCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        // The lookup may return null; then only the confetti is skipped and the toast logic still
        // runs.
        KonfettiView konfettiView = (KonfettiView) mainActivity.findViewById(R.id.viewKonfetti);
        if (konfettiView != null) {
            // Colour values handed to the party as its palette, one picked per piece.
            List listOf = CollectionsKt.listOf(new Integer[]{16572810, 16740973, 16003181, 11832815});
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
            // The emitter runs for 100 milliseconds, and max(100) spreads 100 pieces over that
            // time.
            EmitterConfig emitterConfig = new EmitterConfig(new Emitter(100L, timeUnit));
            emitterConfig.max(100);
            // Origin relative to the view: halfway across and 15% of the height down.
            Position spreadModel = new Position.Relative(0.5d, 0.15d);
            // Party arguments in order: angle 0 and spread 360 so pieces go in all directions,
            // speed 0 up to 30, damping 0.9, three sizes, the colours, squares and circles, 2000
            // ms lifetime with fade-out, the origin, no delay, default rotation and the emitter
            // config.
            konfettiView.start(new Party(0, 360, 0.0f, 30.0f, 0.9f, CollectionsKt.listOf(Size.Companion.getSMALL(), Size.Companion.getMEDIUM(), Size.Companion.getLARGE()), listOf, CollectionsKt.listOf(Shape.Square.INSTANCE, Shape.Circle.INSTANCE), 2000L, true, spreadModel, 0, new Rotation(), emitterConfig));
        }
        PreferencesHelper helper = PreferencesHelper.INSTANCE;
        WWDApplication wWDApplication = WWDApplication.instance;
        // The value is read as a Double with MainActivityCheckSignUpBannerNTh1 given to the
        // helper; a null result skips the toast.
        Double d = helper.getValue(AppContext.getContext(), "SIGN_UP_NTH", new MainActivityCheckSignUpBannerNTh1());
        // The range is open at both ends, e.g. 42.0 passes while 0.0 and 1000.0 do not.
        if (d != null && d.doubleValue() > 0.0d && d.doubleValue() < 1000.0d) {
            Log.d("Welcome Nth", d + " welcome...");
            // The title is drawn uniformly at random from five string resources on each run, so
            // repeated celebrations may show different headings.
            String string = mainActivity.getString(((Number) CollectionsKt.random((Collection) CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.coming_soon), Integer.valueOf(R.string.development_bonus_title), Integer.valueOf(R.string.nextfeature_title), Integer.valueOf(R.string.neverland_title), Integer.valueOf(R.string.features_title)}), Random.Default)).intValue());
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The number is truncated to int before formatting, so a stored 42.9 appears as 42.
            String string2 = FragmentUtils.getLocalized("nthuser_celebration_message", mainActivity, FragmentUtils.formatNumber((int) d.doubleValue(), false));
            Toast toast = ToastHelper.current;
            if (toast != null) {
                toast.cancel();
            }
            View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.toast_custom, null);
            ((TextView) inflate.findViewById(R.id.exerciseTitle)).setText(string);
            ((TextView) inflate.findViewById(R.id.apiServerMessage)).setText(string2);
            Toast toast2 = new Toast(mainActivity);
            // Placed with gravity 49 and a vertical offset of 16 dp, which FragmentUtils.dp
            // converts to pixels for this activity.
            toast2.setGravity(49, 0, FragmentUtils.dp(mainActivity, 16));
            toast2.setDuration(1);
            // The custom view is what puts both the title and the message text views into the
            // toast.
            toast2.setView(inflate);
            toast2.show();
        }
        return Unit.INSTANCE;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new WelcomeNthCoroutine(this.activity, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((WelcomeNthCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
