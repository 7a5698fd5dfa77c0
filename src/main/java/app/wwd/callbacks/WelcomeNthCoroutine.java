package app.wwd.callbacks;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.MainActivity$checkSignUpBanner$nTh$1;
import com.belbevia.wwd.R;
import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.PreferencesHelper;

import app.todo.callback.AppContext;

import collectionsupport.CollectionUtils2;

import confetti.EmissionSettings;

import confettiparty.EmitterParams;
import confettiparty.SpreadModel;

import core.UnitValue;

import coroutinestate.SuspendMarker;

import coroutinesupport.SuspendContinuation;

import functions.TwoArgFunction;

import kotlinsupport.KotlinHelpers;

import randomness.RandomDefaults;

import scopes.Scope;

import shared.CoroutineHelpers;

import suspendsupport.SuspendBlock;

import utils.FragmentUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class WelcomeNthCoroutine extends SuspendBlock implements TwoArgFunction {
    public final MainActivity activity;

    public WelcomeNthCoroutine(MainActivity mainActivity, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    /**
     * Plays confetti when the view exists, then shows a welcome toast when a stored count lies
     * strictly between 0 and 1000.
     */
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        KonfettiView konfettiView = (KonfettiView) mainActivity.findViewById(R.id.viewKonfetti);
        // A layout without the confetti view skips the effect, but the toast logic still runs.
        if (konfettiView != null) {
            List listOf = KotlinHelpers.listOf(new Integer[]{16572810, 16740973, 16003181, 11832815});
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            KotlinHelpers.checkNotNullParameter(timeUnit, "timeUnit");
            EmissionSettings emitterConfig = new EmissionSettings();
            // The duration is 100 ms; the rate is 100 / 100 / 1000 = 0.001, computed from that
            // duration.
            emitterConfig.emitRate = (emitterConfig.emitDuration = timeUnit.convert(100L, timeUnit)) / 100 / 1000.0f;
            SpreadModel spreadModel = new SpreadModel(0.15d);
            konfettiView.start(new EmitterParams(0, 360, 0.0f, 30.0f, 0.9f, null, listOf, null, spreadModel, null, emitterConfig, 7073));
        }
        PreferencesHelper helper = PreferencesHelper.INSTANCE;
        WWDApplication wWDApplication = WWDApplication.instance;
        Double d = helper.getValue(AppContext.getInstance(), "SIGN_UP_NTH", new MainActivity$checkSignUpBanner$nTh$1());
        // Rejects a missing value, 0 or below, and 1000 or above.
        if (d != null && d.doubleValue() > 0.0d && d.doubleValue() < 1000.0d) {
            Log.d("Welcome Nth", d + " welcome...");
            // The title is a random pick from five strings, so it can differ each time.
            String string = mainActivity.getString(((Number) CollectionUtils2.random((Collection) KotlinHelpers.listOf(new Integer[]{Integer.valueOf(R.string.coming_soon), Integer.valueOf(R.string.development_bonus_title), Integer.valueOf(R.string.nextfeature_title), Integer.valueOf(R.string.neverland_title), Integer.valueOf(R.string.features_title)}), RandomDefaults.DEFAULT_RANDOM)).intValue());
            KotlinHelpers.checkNotNullExpressionValue(string, "getString(...)");
            // The count is truncated to an int before formatting, so 12.9 shows as 12.
            String string2 = FragmentUtils.getLocalized("nthuser_celebration_message", mainActivity, FragmentUtils.formatNumber((int) d.doubleValue(), false));
            Toast toast = ToastHelper.current;
            // Cancels the toast shown earlier so the two do not stack.
            if (toast != null) {
                toast.cancel();
            }
            View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.toast_custom, null);
            ((TextView) inflate.findViewById(R.id.exerciseTitle)).setText(string);
            ((TextView) inflate.findViewById(R.id.apiServerMessage)).setText(string2);
            Toast toast2 = new Toast(mainActivity);
            // 49 places the toast at the top centre, 16 dp below the edge.
            toast2.setGravity(49, 0, FragmentUtils.dp(mainActivity, 16));
            // 1 is the long duration.
            toast2.setDuration(1);
            toast2.setView(inflate);
            toast2.show();
        }
        return UnitValue.INSTANCE;
    }

    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new WelcomeNthCoroutine(this.activity, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((WelcomeNthCoroutine) create((Scope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }
}
