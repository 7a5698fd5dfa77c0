package branch;

/* Names of the library bodies kept as text: the constructor and invoke of media3's analytics listener, Crashlytics'
   report JSON parsers and encoders (package-private in firebase-crashlytics), Remote Config's fetch result (not
   served), the Kakao SDK's logger and query converters (renamed helpers none of the served stand-ins has).
import model.FileEntry;
import model.Report;
import model.RolloutVariant;
import app.net.adapter.ValueConverter;
import app.todo.repeat.RepeatDatePickerFragment;
import checks.Intrinsics;
import events.TransportEvent;
import jsonutil.ExternalIntentHelper;
import jsonutil.JsonText;
import jsonutil.Logger;
import media.TrackInfo;
import playback.RendererInfo;
import remote.FetchResult;
import reports.Dispatcher;
import reports.Serializers;
import reports.WelcomeNotificationBinding;
import bindings.CreateRecapBinding;
import bindings.ValuePair;
import builders.ReportBuilder;
import serialization.ObjectDecoder;
import serialization.ReportJsonParser;
import support.EventHandler;
import transport.Transformer;
*/
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.todo.ui.CalendarFragment;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import kotlin.jvm.internal.Intrinsics;
import you.thiago.materialcalendarview.CalendarDay;
import you.thiago.materialcalendarview.MaterialCalendarView;
import you.thiago.materialcalendarview.OnDateSelectedListener;
import you.thiago.materialcalendarview.format.TitleFormatter;

import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.belbevia.wwd.LoginActivity;
import com.belbevia.wwd.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One class serves many callback interfaces; kind picks the behaviour inside each method, and each
 * method checks only the kinds it handles.
 */
public final class DispatchAdapter implements Continuation, SuccessContinuation, OnApplyWindowInsetsListener, Branch.BranchReferralInitListener, TitleFormatter, OnDateSelectedListener {
    public final int kind;

    public DispatchAdapter(int i) {
        this.kind = i;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // A result that is not a FetchResult throws ClassCastException; otherwise this always
        // returns an already completed task holding null.
/*
        FetchResult fetchResult = (FetchResult) obj;
*/
        return Tasks.forResult(null);
    }

    /**
     * Only kind is kept; the snapshot, track and renderer arguments are dropped.
     */
/*
    public DispatchAdapter(PlaybackSnapshot playbackSnapshot, TrackInfo trackInfo, RendererInfo rendererInfo, int i) {
        this.kind = i;
    }
*/

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        int i;
        // Kind 10 returns 403 and every other kind returns -1, whatever the task holds.
        switch (this.kind) {
            case 10:
                {
/*
                    Object lock = Dispatcher.LOCK;
*/
                    i = 403;
                    break;
                }
            default:
                {
/*
                    Object lock = Dispatcher.LOCK;
*/
                    i = -1;
                    break;
                }
        }
        return i;
    }

    /**
     * A null message fails the parameter check before anything reaches the shared logger.
     */
    public static void logMessage(String message) {
/*
        Intrinsics.checkParameter(message, "message");
        Logger.log((Logger) Logger.instance.getValue(), message, 3);
*/
    }

/*
    @Override
    public Object decode(JsonReader jsonReader) throws IOException {
        // Kinds 0, 1 and 2 delegate to the report parser; kind 7 and any other unlisted kind parse
        // a frame.
        switch (this.kind) {
            case 0:
                return ReportJsonParser.parseEntry(jsonReader);
            case 1:
                return ReportJsonParser.parseDetails(jsonReader);
            case 2:
                return ReportJsonParser.parseRecord(jsonReader);
            case 3:
                ValuePair pair = new ValuePair(25);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    Objects.requireNonNull(key);
                    if (key.equals("filename")) {
                        pair.first = Objects.requireNonNull(jsonReader.nextString(), "Null filename");
                    } else if (key.equals("contents")) {
                        // Flag 2 is Base64.NO_WRAP; malformed input throws
                        // IllegalArgumentException.
                        byte[] contents = Base64.decode(jsonReader.nextString(), 2);
                        Objects.requireNonNull(contents, "Null contents");
                        pair.second = contents;
                    } else {
                        // Unknown keys are skipped, so extra fields in the input are tolerated.
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                // Collects every missing field before failing, for example both absent gives
                // "Missing required properties: filename contents".
                String str = ((String) pair.first) == null ? " filename" : "";
                if (pair.second == null) {
                    str = str.concat(" contents");
                }
                if (str.isEmpty()) {
                    return new FileEntry((String) pair.first, (byte[]) pair.second);
                }
                throw new IllegalStateException("Missing required properties:".concat(str));
            case 4:
                WelcomeNotificationBinding welcomeNotificationBinding = new WelcomeNotificationBinding(7);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key2 = jsonReader.nextName();
                    Objects.requireNonNull(key2);
                    switch (key2) {
                        case "parameterKey":
                            welcomeNotificationBinding.parameterKey = Objects.requireNonNull(jsonReader.nextString(), "Null parameterKey");
                            break;
                        case "templateVersion":
                            welcomeNotificationBinding.templateVersion = jsonReader.nextLong();
                            break;
                        case "rolloutVariant":
                            // The nested object must hold both ids; for example, with only
                            // variantId present it throws "Missing required properties:
                            // rolloutId".
                            jsonReader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (jsonReader.hasNext()) {
                                String variantKey = jsonReader.nextName();
                                Objects.requireNonNull(variantKey);
                                if (variantKey.equals("variantId")) {
                                    // The key variable is reused to hold the value that was just
                                    // read.
                                    variantKey = jsonReader.nextString();
                                    if (variantKey == null) {
                                        throw new NullPointerException("Null variantId");
                                    }
                                    variantId = variantKey;
                                } else if (variantKey.equals("rolloutId")) {
                                    variantKey = jsonReader.nextString();
                                    if (variantKey == null) {
                                        throw new NullPointerException("Null rolloutId");
                                    }
                                    rolloutId = variantKey;
                                } else {
                                    jsonReader.skipValue();
                                }
                            }
                            jsonReader.endObject();
                            String string = rolloutId == null ? " rolloutId" : "";
                            if (variantId == null) {
                                string = string.concat(" variantId");
                            }
                            if (!string.isEmpty()) {
                                throw new IllegalStateException("Missing required properties:".concat(string));
                            }
                            welcomeNotificationBinding.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                            break;
                        case "parameterValue":
                            welcomeNotificationBinding.parameterValue = Objects.requireNonNull(jsonReader.nextString(), "Null parameterValue");
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return welcomeNotificationBinding.build();
            case 5:
                // Unknown keys are skipped; building may still fail if required fields never
                // appeared.
                ReportBuilder reportBuilder = new ReportBuilder(6);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key3 = jsonReader.nextName();
                    Objects.requireNonNull(key3);
                    switch (key3) {
                        case "importance":
                            reportBuilder.importance = jsonReader.nextInt();
                            break;
                        case "name":
                            reportBuilder.name = Objects.requireNonNull(jsonReader.nextString(), "Null name");
                            break;
                        case "frames":
                            // Each list element is read by a kind 7 adapter, which falls through
                            // to the frame parser.
                            List frames = ReportJsonParser.parseList(jsonReader, new DispatchAdapter(7));
                            Objects.requireNonNull(frames, "Null frames");
                            reportBuilder.frames = frames;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return reportBuilder.build();
            case 6:
                CreateRecapBinding createRecapBinding = new CreateRecapBinding(7);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key4 = jsonReader.nextName();
                    Objects.requireNonNull(key4);
                    switch (key4) {
                        case "size":
                            createRecapBinding.size = jsonReader.nextLong();
                            break;
                        case "uuid":
                            // The uuid arrives Base64 encoded and is decoded to bytes, then to
                            // text in the report charset.
                            createRecapBinding.uuid = new String(Base64.decode(jsonReader.nextString(), 2), Report.CHARSET);
                            break;
                        case "baseAddress":
                            createRecapBinding.baseAddress = jsonReader.nextLong();
                            break;
                        case "name":
                            createRecapBinding.name = Objects.requireNonNull(jsonReader.nextString(), "Null name");
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return createRecapBinding.build();
            default:
                return ReportJsonParser.parseFrame(jsonReader);
        }
    }
*/

/*
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 9:
                Report report = (Report) obj;
                // Kind 9 encodes a report to JSON text, then to UTF-8 bytes; any other kind
                // encodes a transport event.
                return ReportJsonParser.encoder.encode(report).getBytes(Charset.forName("UTF-8"));
            default:
                TransportEvent event = (TransportEvent) obj;
                ReportBuilder encoder = Serializers.EVENT_ENCODER;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, byteArrayOutputStream);
                } catch (IOException unused) {
                    // failures are ignored; whatever was written is returned
                }
                return byteArrayOutputStream.toByteArray();
        }
    }
*/

    @Override
    public CharSequence format(CalendarDay dateConverter) {
        final LocalDate localDate = dateConverter.getDate();
        // Both kinds format identically: start of day in the device's default time zone, then a
        // year and month pattern in the Korean locale.
        switch (this.kind) {
            case 23:
                int i = CalendarFragment.DEFAULT_FLAG;
                return new SimpleDateFormat("yyyy\ub144 MM\uc6d4", Locale.KOREAN).format(Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            default:
/*
                final int i2 = RepeatDatePickerFragment.DEFAULT_FLAG;
*/
                return new SimpleDateFormat("yyyy\ub144 MM\uc6d4", Locale.KOREAN).format(Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        }
    }

/*
    @Override
    public Object convert(Object obj) {
        switch (this.kind) {
            case 16:
                Enum enumValue = (Enum) obj;
                Intrinsics.checkParameter(enumValue, "enum");
                String json = JsonText.stringify(enumValue);
                // Strips the first and last characters, the quotes around the JSON string, so
                // "\"ACTIVE\"" becomes ACTIVE; output shorter than two characters throws.
                String strSubstring = json.substring(1, json.length() - 1);
                Intrinsics.checkValue(strSubstring, "this as java.lang.String…ing(startIndex, endIndex)");
                return strSubstring;
            case 17:
                Date date = (Date) obj;
                Intrinsics.checkParameter(date, "value");
                // Epoch seconds, truncated toward zero: 1500 ms gives "1" and -1500 ms gives "-1".
                return String.valueOf(date.getTime() / 1000);
            case 18:
                Map map = (Map) obj;
                Intrinsics.checkParameter(map, "map");
                return ExternalIntentHelper.fromMap(map);
            default:
                // Any other kind writes the value as JSON text; a null value fails the check
                // first.
                Intrinsics.checkParameter(obj, "value");
                return JsonText.stringify(obj);
        }
    }
*/

    @Override
    public void onInitFinished(JSONObject jSONObject, BranchError branchError) {
        int i = MainActivity.DEFAULT_FLAG;
        // An error takes precedence over a result; when both are null nothing is logged.
        if (branchError != null) {
            Log.e("BranchSDK_Tester", branchError.getMessage());
        } else if (jSONObject != null) {
            Log.i("BranchSDK_Tester", jSONObject.toString());
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay dateConverter, boolean selected) {
        // A day click has no effect.
/*
        int i = RepeatDatePickerFragment.DEFAULT_FLAG;
*/
    }

/*
    @Override
    public void invoke(Object obj) {
        // Does nothing for any kind, though an argument that is not PlaybackTotals still throws
        // ClassCastException.
        PlaybackTotals totals = (PlaybackTotals) obj;
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
*/

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        int i = LoginActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(v, "v");
        Insets insets = windowInsets.getInsets(7);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        // Replaces any earlier padding with the current insets, then passes the same insets object
        // on unchanged.
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
