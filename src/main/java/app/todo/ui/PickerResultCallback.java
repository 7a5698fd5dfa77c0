/*
 * Acts on the index the user picks in the image source menu of a to-do row: 0 opens the camera, 1
 * opens the system media picker limited to images, and 2 removes the row's picture. For 0 and 1 it
 * first stores a BitmapResultHandler in MainActivity.imageSelectedCallback, so that handler later
 * receives the resulting bitmap and binds, themes and uploads it. Removal updates the item,
 * buttons, picture and theme locally, then sends an edit with an empty images array. Any other
 * index does nothing, and so does a host activity that is not a MainActivity.
 */
package app.todo.ui;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PickerResultCallback extends Lambda implements Function1 {
    public final MessageUploader outer;
    public final TodoItem item;
    public final SaveCoroutine holder;
    public final ImageButton cameraButton;
    public final ImageButton galleryButton;
    public final TextView title;
    public final ImageView doneImage;
    public final RoundedConstraintLayout layout;
    public final Context context;
    public final Theme theme;
    public final ImageView themeImage;

    public PickerResultCallback(Context context, ImageButton imageButton, ImageButton imageButton2, ImageView imageView, ImageView imageView2, TextView textView, Theme theme, TodoItem todoItem, RoundedConstraintLayout roundedConstraintLayout, SaveCoroutine saveCoroutine, MessageUploader messageUploader) {
        super(1);
        this.outer = messageUploader;
        this.item = todoItem;
        this.holder = saveCoroutine;
        this.cameraButton = imageButton;
        this.galleryButton = imageButton2;
        this.title = textView;
        this.doneImage = imageView;
        this.layout = roundedConstraintLayout;
        this.context = context;
        this.theme = theme;
        this.themeImage = imageView2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument that is not a Number fails the cast. Any other Number is narrowed by
        // intValue, so for example 1L becomes 1.
        int intValue = ((Number) obj).intValue();
        MessageUploader messageUploader = this.outer;
        FragmentActivity activity = messageUploader.activity;
        // This check comes before the index, so even removal (2) needs a MainActivity host.
        if (activity instanceof MainActivity) {
            if (intValue == 0) {
                MainActivity mainActivity = (MainActivity) activity;
                ImageView imageView = this.themeImage;
                SaveCoroutine saveCoroutine = this.holder;
                TextView textView = this.title;
                ImageView imageView2 = this.doneImage;
                RoundedConstraintLayout roundedConstraintLayout = this.layout;
                TodoItem todoItem = this.item;
                Context context = this.context;
                Theme theme = this.theme;
                // The handler is stored before the camera or the permission request starts, so it
                // is in place when a result arrives. It replaces any callback stored by an earlier
                // choice.
                mainActivity.imageSelectedCallback = new BitmapResultHandler(saveCoroutine, textView, imageView2, roundedConstraintLayout, todoItem, context, theme, imageView, messageUploader, 0);
                // 0 is PackageManager.PERMISSION_GRANTED, so when the permission is already held
                // the camera starts at once.
                if (androidx.core.content.ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == 0) {
                    mainActivity.launchCameraCapture();
                } else {
                    // Without the permission it requests CAMERA instead. launchCameraCapture is
                    // not called on this path, so any capture after the grant depends on how this
                    // launcher handles its result.
                    ActivityResultLauncher activityResultLauncher = mainActivity.requestCameraPermissionLauncher;
                    if (activityResultLauncher != null) {
                        activityResultLauncher.launch("android.permission.CAMERA");
                    } else {
                        // The launcher must be registered on MainActivity before this runs. If it
                        // is not, UninitializedPropertyAccessException is thrown and nothing
                        // launches, although imageSelectedCallback has already been set.
                        Intrinsics.throwUninitializedPropertyAccessException("requestCameraPermissionLauncher");
                        throw null;
                    }
                }
            } else if (intValue == 1) {
                MainActivity mainActivity2 = (MainActivity) activity;
                ImageView imageView3 = this.themeImage;
                SaveCoroutine saveCoroutine2 = this.holder;
                TextView textView2 = this.title;
                ImageView imageView4 = this.doneImage;
                RoundedConstraintLayout roundedConstraintLayout2 = this.layout;
                TodoItem todoItem2 = this.item;
                Context context3 = this.context;
                Theme theme2 = this.theme;
                BitmapResultHandler resultHandler = new BitmapResultHandler(saveCoroutine2, textView2, imageView4, roundedConstraintLayout2, todoItem2, context3, theme2, imageView3, messageUploader, 1);
                mainActivity2.getClass();
                mainActivity2.imageSelectedCallback = resultHandler;
                ActivityResultLauncher activityResultLauncher2 = mainActivity2.pickMedia;
                if (activityResultLauncher2 != null) {
                    // The request is built with ImageOnly, so the picker offers images only.
                    activityResultLauncher2.launch(androidx.activity.result.PickVisualMediaRequestKt.PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
                } else {
                    // The same rule applies as for the permission launcher: pickMedia must be set
                    // first, or this throws after the callback is stored.
                    Intrinsics.throwUninitializedPropertyAccessException("pickMedia");
                    throw null;
                }
            } else if (intValue == 2) {
                TodoItem todoItem3 = this.item;
                // Clearing the image before updateButtons lets the buttons reflect an item that
                // has no picture.
                todoItem3.setImage(null);
                SaveCoroutine saveCoroutine3 = this.holder;
                saveCoroutine3.updateButtons(todoItem3, this.cameraButton, this.galleryButton);
                Context context4 = saveCoroutine3.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                saveCoroutine3.bindImage(context4, null, this.title, this.doneImage, this.layout, todoItem3.getRecommendedUser());
                Context context5 = this.context;
                Intrinsics.checkNotNullExpressionValue(context5, "$context");
                // Passes true, as the delete path of ImageSourceSelectedCallback does.
                saveCoroutine3.applyTheme(context5, this.theme, this.themeImage, true);
                HashMap hashMap = new HashMap();
                hashMap.put("images", new int[0]);
                Context context6 = saveCoroutine3.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                // The edit sends images as an empty int array. The final false is passed through
                // unchanged.
                messageUploader.editTodoItem(context6, todoItem3.getId(), hashMap, false);
            }
        }
        return Unit.INSTANCE;
    }
}
