/*
 * Multi-role adapter whose kind field selects which interface it serves and what target holds:
 * shared preferences, month labels, a crash controller or breadcrumb handler, a Branch link
 * listener, a sheet dialog or inset-aware layout, a JSON config, a pool queue, a Field or a Type.
 * Each instance method casts target to the type its role expects, so a method must only be called
 * on an instance whose target has that type. The static helpers send log calls to every logger in
 * LogRegistry and turn analytics bundles into JSON for crash breadcrumbs.
 */
package app.bridge;

import crashlytics.BreadcrumbHandler;
import crashlytics.CrashController;
import crashlytics.CrashCore;
import crashlytics.LogWriteTask;
import crashlytics.TaskAwaiter;
import crashlytics.UncaughtExceptionTask;

import app.input.InsetsListener;
import app.input.WindowInsetsState;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.net.adapter.CallAdapter;
import app.net.adapter.CompletionCallback;
import app.net.adapter.Request;
import app.net.adapter.ResultFuture;

import analytics.AnalyticsReceiver;
import branch.BranchSession;
import branch.SessionInitListener;
import breadcrumbs.BreadcrumbSource;
import compat.ContextFiles;
import compat.ContextLocks;
import dates.DateConverter;
import deeplink.LinkInitListener;
import di.ValueProvider;
import diag.DebugLog;
import errors.InitError;
import formatting.TitleFormatter;
import json.JsonConfig;
import json.JsonEmitter;
import layouts.InsetAwareLayout;
import linkobject.BranchLinkData;
import linkprops.BranchLinkProperties;
import linkprops.LinkMetadata;
import logs.LogRegistry;
import patterns.PatternDesc;
import provide.InstanceSource;
import recycling.PooledItem;
import settings.SettingsProvider;
import sheet.EdgeToEdgeCallback;
import sheet.SheetDialog;
import support.ValueHolder;
import util.CharTables;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchAdapter implements ValueProvider, InsetsListener, AnalyticsReceiver, BreadcrumbSource, SessionInitListener,
        CallAdapter, TitleFormatter {
    // selects which of the roles below this instance plays
    public final int kind;
    /**
     * Role-specific object whose runtime type must match the cast in whichever method this
     * instance serves. Kind 6 leaves it null, and registerEventReceiver assigns it after
     * construction.
     */
    public Object target;

    public SwitchAdapter(int kind) {
        this.kind = kind;
        // Kind 11 gets a ValueHolder, which matchesPattern reads. Kind 14 gets a ThreadLocal and
        // kind 6 gets nothing. Every other kind gets an empty ArrayDeque, which recycle uses as
        // its pool queue.
        switch (kind) {
            case 6: return;
            case 11: {
                this.target = new ValueHolder();
                return;
            }
            case 14: {
                this.target = new ThreadLocal();
                return;
            }
            default: {
                char[] charArray = CharTables.chars;
                this.target = new ArrayDeque(0);
                return;
            }
        }
    }

    /**
     * Kind 9 is backed by the shared preferences file opened below, and clears that file once when
     * it appears to have been restored from a backup.
     */
    public SwitchAdapter(Context context) {
        this.kind = 9;
        this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        Object lock = ContextLocks.LOCK;
        // The marker file lives in the no-backup directory, which Android leaves out of backups.
        // If the preferences have entries but the marker is missing, the entries came back with a
        // restore.
        File noBackupFilesDir = ContextFiles.noBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // Only a fresh creation of the marker triggers the check, so the clear runs at
                // most once per set of app data. If createNewFile returns false, the preferences
                // are left alone.
                if (file.createNewFile()) {
                    boolean isEmpty;
                    synchronized (this) {
                        isEmpty = ((SharedPreferences) this.target).getAll().isEmpty();
                    }
                    if (!isEmpty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        // commit writes the cleared state synchronously, before the constructor
                        // returns.
                        synchronized (this) {
                            ((SharedPreferences) this.target).edit().clear().commit();
                        }
                    }
                }
            } catch (IOException ex) {
                // A failure to create the marker is only logged, at debug level, and the
                // preferences are kept unchanged.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + ex.getMessage());
                }
            }
        }
    }

    public SwitchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15 holds month labels for formatDate. Null arrays and arrays with fewer than twelve
     * entries are rejected here, so month values 1 to 12 can never index past the end.
     */
    public SwitchAdapter(CharSequence[] array) {
        this.kind = 15;
        if (array == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        if (array.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.target = array;
    }

    /**
     * Sends the arguments to every logger in LogRegistry with priority 6, the value of Log.ERROR,
     * and a null second argument. With no registered loggers, nothing happens.
     */
    public static void logError(final Object... array) {
        final SwitchAdapter[] loggers = LogRegistry.loggers;
        for (int length = loggers.length, i = 0; i < length; ++i) {
            loggers[i].log(6, null, array);
        }
    }

    /**
     * Builds an object with the event name under "name" and one entry per bundle key under
     * "parameters". For example, a bundle holding level=3 with name "level_up" gives
     * {"name":"level_up","parameters":{"level":3}}.
     */
    public static String bundleToJson(final Bundle bundle, final String value) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        for (final String key : bundle.keySet()) {
            jsonObject2.put(key, bundle.get(key));
        }
        jsonObject.put("name", value);
        jsonObject.put("parameters", jsonObject2);
        return jsonObject.toString();
    }

    /**
     * Same fan-out as logError, but with priority 5, the value of Log.WARN.
     */
    public static void logWarning(final Object... array) {
        final SwitchAdapter[] loggers = LogRegistry.loggers;
        for (int length = loggers.length, i = 0; i < length; ++i) {
            loggers[i].log(5, null, array);
        }
    }

    @Override
    public final CharSequence formatDate(final DateConverter dateConverter) {
        // Month values run from 1 to 12, so the label index is the month minus one. For example,
        // month 3 picks labels[2], then a space is appended, then the year digits.
        return new SpannableStringBuilder().append(((CharSequence[]) this.target)[dateConverter.date.getMonthValue() - 1]).append(" ").append(String.valueOf(dateConverter.date.getYear()));
    }

    @Override
    public final void registerEventReceiver(final BreadcrumbHandler handler) {
        // onAnalyticsEvent later reads this handler back from target; while target is null,
        // analytics events are ignored.
        this.target = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final void onAnalyticsEvent(final Bundle bundle, final String name) {
        final BreadcrumbHandler handler = (BreadcrumbHandler) this.target;
        // With no handler registered, the event is dropped without logging.
        if (handler != null) {
            try {
                // analytics events are logged as breadcrumbs with this prefix
                final String breadcrumb = "$A$:" + bundleToJson(bundle, name);
                final CrashCore core = handler.core;
                // The breadcrumb's time is measured from the crash core's start time, not from
                // wall-clock zero.
                final long timestamp = System.currentTimeMillis() - core.startTime;
                final CrashController controller = core.controller;
                final LogWriteTask task = new LogWriteTask(controller, timestamp, breadcrumb);
                // The write runs on the controller's worker, so this method returns before the
                // breadcrumb is stored.
                controller.worker.execute(task);
            } catch (JSONException ex) {
                // A bundle value that JSONObject cannot hold drops the event, leaving only this
                // warning.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public final Object adapt(final Request call) {
        final ResultFuture future = new ResultFuture(call);
        call.enqueue(new CompletionCallback(0, this, future));
        return future;
    }

    /**
     * Delivers Branch init results to the listener in target. On error, both data objects passed
     * on are null. Otherwise BranchLinkData and BranchLinkProperties are each built from the
     * session's referring params only when "+clicked_branch_link" is true, and either one may
     * still be null when the listener gets it.
     */
    @Override
    public final void applyBranchLinkData(JSONObject params, final InitError error) {
        final LinkInitListener listener = (LinkInitListener) this.target;
        if (listener != null) {
            BranchLinkProperties branchLinkProperties = null;
            if (error != null) {
                listener.onBranchInit(null, null, error);
            }
            else {
                final BranchSession session = BranchSession.getInstance();
                BranchLinkData branchLinkData;
                if (session != null) {
                    try {
                        session.getReferringParams();
                        // Link data is built only for sessions that came through a clicked Branch
                        // link; otherwise it stays null.
                        if (session.getReferringParams().has("+clicked_branch_link") && session.getReferringParams().getBoolean("+clicked_branch_link")) {
                            final JSONObject referringParams = session.getReferringParams();
                            branchLinkData = null;
                            try {
                                branchLinkData = new BranchLinkData();
                                final ValueHolder reader = new ValueHolder(0, 0);
                                JSONObject copy = new JSONObject();
                                try {
                                    // The copy is made by a toString round-trip, so removing keys
                                    // below leaves the session's own params untouched. If the copy
                                    // fails, the reads below see an empty object.
                                    copy = new JSONObject(referringParams.toString());
                                }
                                catch (JSONException ex4) {
                                    DebugLog.log(ex4.getMessage());
                                }
                                reader.value = copy;
                                branchLinkData.title = reader.readString("$og_title");
                                branchLinkData.canonicalIdentifier = reader.readString("$canonical_identifier");
                                branchLinkData.canonicalUrl = reader.readString("$canonical_url");
                                branchLinkData.description = reader.readString("$og_description");
                                branchLinkData.imageUrl = reader.readString("$og_image_url");
                                // Each known key is read and then removed from the copy, so that
                                // only unrecognised keys are left for the custom-metadata loop at
                                // the end.
                                final long optLong = ((JSONObject) reader.value).optLong("$exp_date");
                                ((JSONObject) reader.value).remove("$exp_date");
                                branchLinkData.expirationDate = optLong;
                                final Object opt = ((JSONObject) reader.value).opt("$keywords");
                                ((JSONObject) reader.value).remove("$keywords");
                                JSONArray keywordArray;
                                // Keywords may arrive as a JSON array or as a string holding JSON
                                // array text. Any other type adds no keywords.
                                if (opt instanceof JSONArray) {
                                    keywordArray = (JSONArray) opt;
                                }
                                else if (opt instanceof String) {
                                    keywordArray = new JSONArray((String) opt);
                                }
                                else {
                                    keywordArray = null;
                                }
                                if (keywordArray != null) {
                                    for (int i = 0; i < keywordArray.length(); ++i) {
                                        branchLinkData.keywords.add((String) keywordArray.get(i));
                                    }
                                }
                                final Object opt2 = ((JSONObject) reader.value).opt("$publicly_indexable");
                                ((JSONObject) reader.value).remove("$publicly_indexable");
                                // Boolean true or Integer 1 gives public mode 1, and any other
                                // Boolean or Integer gives 2. Other types, or a missing key, leave
                                // the default in place.
                                if (opt2 instanceof Boolean) {
                                    branchLinkData.publicIndexMode = ((Boolean) opt2).booleanValue() ? 1 : 2;
                                }
                                else if (opt2 instanceof Integer) {
                                    branchLinkData.publicIndexMode = (((Integer) opt2).intValue() == 1) ? 1 : 2;
                                }
                                final boolean optBoolean = ((JSONObject) reader.value).optBoolean("$locally_indexable");
                                ((JSONObject) reader.value).remove("$locally_indexable");
                                // A missing $locally_indexable reads as false, so local mode
                                // becomes 2.
                                branchLinkData.localIndexMode = optBoolean ? 1 : 2;
                                final long optLong2 = ((JSONObject) reader.value).optLong("$creation_timestamp");
                                ((JSONObject) reader.value).remove("$creation_timestamp");
                                branchLinkData.creationTimestamp = optLong2;
                                branchLinkData.metadata = LinkMetadata.fromReader(reader);
                                // Whatever keys are still in the copy after the reads above are
                                // stored as custom metadata, with each value taken as a string.
                                final JSONObject remaining = (JSONObject) reader.value;
                                final Iterator<String> keys = remaining.keys();
                                while (keys.hasNext()) {
                                    final String key = keys.next();
                                    final LinkMetadata metadata = branchLinkData.metadata;
                                    final String value = remaining.optString(key);
                                    metadata.customMetadata.put(key, value);
                                }
                            }
                            catch (Exception ex5) {
                                // The exception is logged, and branchLinkData keeps the fields
                                // filled before it, so a partly filled object can still be
                                // delivered.
                                DebugLog.log(ex5.getMessage());
                            }
                        }
                        else {
                            branchLinkData = null;
                        }
                    }
                    catch (Exception exception2) {
                        // A failure while reading the session params sets the link data to null.
                        DebugLog.log(exception2.getMessage());
                        branchLinkData = null;
                    }
                }
                else {
                    branchLinkData = null;
                }
                final BranchSession linkSession = BranchSession.getInstance();
                if (linkSession != null) {
                    linkSession.getReferringParams();
                    final JSONObject jsonObject = linkSession.getReferringParams();
                    try {
                        // Properties are built under the same clicked-link condition as the link
                        // data.
                        if (jsonObject.has("+clicked_branch_link") && jsonObject.getBoolean("+clicked_branch_link")) {
                            branchLinkProperties = new BranchLinkProperties();
                            if (jsonObject.has("~channel")) {
                                branchLinkProperties.channel = jsonObject.getString("~channel");
                            }
                            if (jsonObject.has("~feature")) {
                                branchLinkProperties.feature = jsonObject.getString("~feature");
                            }
                            if (jsonObject.has("~stage")) {
                                branchLinkProperties.stage = jsonObject.getString("~stage");
                            }
                            if (jsonObject.has("~campaign")) {
                                branchLinkProperties.campaign = jsonObject.getString("~campaign");
                            }
                            if (jsonObject.has("~duration")) {
                                branchLinkProperties.duration = jsonObject.getInt("~duration");
                            }
                            // When both keys are present, $match_duration overwrites ~duration
                            // because it is read second.
                            if (jsonObject.has("$match_duration")) {
                                branchLinkProperties.duration = jsonObject.getInt("$match_duration");
                            }
                            if (jsonObject.has("~tags")) {
                                final JSONArray jsonArray = jsonObject.getJSONArray("~tags");
                                for (int n = 0; n < jsonArray.length(); ++n) {
                                    final String string = jsonArray.getString(n);
                                    branchLinkProperties.tags.add(string);
                                }
                            }
                            // Every key starting with "$" is also copied into controlParams as a
                            // string, including keys already used above.
                            final Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                final String next = keys.next();
                                if (next.startsWith("$")) {
                                    final String string2 = jsonObject.getString(next);
                                    branchLinkProperties.controlParams.put(next, string2);
                                }
                            }
                        }
                    }
                    catch (Exception ex2) {
                        // On failure, properties keeps the fields set so far and is still passed
                        // to the listener.
                        DebugLog.log(ex2.getMessage());
                    }
                }
                ((LinkInitListener) this.target).onBranchInit(branchLinkData, branchLinkProperties, error);
            }
        }
    }

    @Override
    public final Object get() {
        // Takes the package name of the Context that the InstanceSource yields. A null name throws
        // instead of being returned.
        final String packageName = ((Context) ((InstanceSource) this.target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public final Type getType() {
        // For the Type-holding role, target is returned as is.
        return (Type) this.target;
    }

    /**
     * Renders o through writeJson into a string. An IOException is ignored, and whatever text was
     * written before it is returned.
     */
    public final String toJsonString(final Object o) {
        final StringWriter stringWriter = new StringWriter();
        try {
            this.writeJson(o, stringWriter);
        }
        catch (IOException cause) {
        }
        return stringWriter.toString();
    }

    /**
     * Returns true only when the entire sequence matches the pattern. lookingAt first checks for a
     * match from the start, and only then does matches decide whether the match spans the whole
     * input. An empty pattern returns false without calling patternFor.
     */
    public final boolean matchesPattern(final CharSequence charSequence, final PatternDesc patternDesc) {
        final String s = patternDesc.pattern;
        final int length = s.length();
        boolean b = false;
        if (length == 0) {
            return false;
        }
        final Matcher matcher = ((ValueHolder) this.target).patternFor(s).matcher(charSequence);
        if (matcher.lookingAt()) {
            b = matcher.matches();
        }
        return b;
    }

    public final void handleUncaughtException(final SettingsProvider settingsProvider, final Thread thread, final Throwable t) {
        final CrashController controller = (CrashController) this.target;
        // The controller's monitor is held while each crash is handled, so uncaught exceptions
        // from several threads are processed one after another.
        synchronized (controller) {
            final StringBuilder sb = new StringBuilder();
            final String value = "Handling uncaught exception \"";
            sb.append(value);
            sb.append(t);
            sb.append("\" from thread ");
            sb.append(thread.getName());
            final String string = sb.toString();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", string, null);
            }
            final long currentTimeMillis = System.currentTimeMillis();
            // The report work runs on the controller's worker, but TaskAwaiter.await blocks this
            // thread until the task ends or the wait fails. The crashing thread therefore does not
            // move on before handling is done.
            final Task task = controller.worker.submit(new UncaughtExceptionTask(controller, currentTimeMillis, t, thread, settingsProvider));
            try {
                TaskAwaiter.await(task);
            }
            catch (TimeoutException ex) {
                // On a timeout, the reports are not sent; the failure is logged and the method
                // returns normally.
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            }
            catch (Exception ex2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex2);
            }
        }
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View layout, WindowInsetsState insets) {
        // Kind 2 serves a SheetDialog; every other kind treats target as an InsetAwareLayout. In
        // both cases the insets are returned unchanged.
        switch (this.kind) {
            case 2: {
                final SheetDialog dialog = (SheetDialog) this.target;
                final EdgeToEdgeCallback previous = dialog.edgeCallback;
                // The callback from the previous insets pass is removed first, so repeated inset
                // updates replace it instead of stacking callbacks built from stale insets.
                if (previous != null) {
                    dialog.behavior.W.remove(previous);
                }
                final SheetDialog dialog2 = (SheetDialog) this.target;
                dialog2.edgeCallback = new EdgeToEdgeCallback(dialog2.container, insets);
                final SheetDialog dialog3 = (SheetDialog) this.target;
                dialog3.edgeCallback.attach(dialog3.getWindow());
                final SheetDialog dialog4 = (SheetDialog) this.target;
                final BottomSheetBehavior w = dialog4.behavior;
                final EdgeToEdgeCallback callback = dialog4.edgeCallback;
                final ArrayList callbacks = w.W;
                // The contains check keeps the new callback from being added twice.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                    return insets;
                }
                return insets;
            }
            default: {
                final InsetAwareLayout insetLayout = (InsetAwareLayout) this.target;
                // Only the left, top and right insets are stored before the layout reapplies them;
                // the bottom inset is not copied.
                insetLayout.insetLeft = insets.leftInset();
                ((InsetAwareLayout) this.target).insetTop = insets.topInset();
                ((InsetAwareLayout) this.target).insetRight = insets.rightInset();
                ((InsetAwareLayout) this.target).applyInsets();
                return insets;
            }
        }
    }

    /**
     * Clears key and value so an idle pooled item holds no references, then returns it to the
     * queue in target. The method is synchronized on this adapter because ArrayDeque has no
     * locking of its own.
     */
    public final synchronized void recycle(final PooledItem item) {
        item.key = null;
        item.value = null;
        ((Queue) this.target).offer(item);
    }

    @Override
    public final String toString() {
        // Kind 10 holds a reflection Field and prints it; other kinds use Object's default form.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 10: {
                return ((Field) this.target).toString();
            }
        }
    }

    public final void writeJson(final Object o, final Writer writer) throws IOException {
        final JsonConfig config = (JsonConfig) this.target;
        // Output settings come from the JsonConfig in target. After write and finish, flush makes
        // sure buffered text reaches the writer.
        final JsonEmitter emitter = new JsonEmitter(writer, config.indent, config.separator, config.lenient, config.htmlSafe);
        emitter.write(o);
        emitter.finish();
        emitter.out.flush();
    }
}
