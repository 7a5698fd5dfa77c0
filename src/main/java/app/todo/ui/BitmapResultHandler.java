/*
 * Applies a bitmap returned by the camera or the media picker to one to-do row: it binds the
 * picture into the row, restyles the theme image, then uploads the bitmap under the item's id.
 * PickerResultCallback stores an instance as MainActivity.imageSelectedCallback, with index 0
 * before launching the camera and index 1 before launching the picker. invoke casts its argument
 * to Bitmap and hands it to handleBitmap, and both index values run the same steps. Unlike
 * BitmapLoadedCallback, it leaves the camera button's visibility unchanged and styles the theme
 * before uploading.
 */
package app.todo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapResultHandler extends Lambda implements Function1 {
    /**
     * Set to 0 for camera capture and 1 for the picker. Any value other than 0 falls to the
     * default branch.
     */
    public final int index;
    public final SaveCoroutine holder;
    public final TextView title;
    public final ImageView doneImage;
    public final RoundedConstraintLayout layout;
    public final TodoItem item;
    public final Context context;
    public final Theme theme;
    public final ImageView themeImage;
    public final MessageUploader outer;

    public BitmapResultHandler(SaveCoroutine saveCoroutine, TextView textView, ImageView imageView, RoundedConstraintLayout roundedConstraintLayout, TodoItem todoItem, Context context, Theme theme, ImageView imageView2, MessageUploader messageUploader, int i) {
        super(1);
        this.index = i;
        this.holder = saveCoroutine;
        this.title = textView;
        this.doneImage = imageView;
        this.layout = roundedConstraintLayout;
        this.item = todoItem;
        this.context = context;
        this.theme = theme;
        this.themeImage = imageView2;
        this.outer = messageUploader;
    }

    /**
     * Steps run in the order bind, theme, then upload. A null bitmap throws NullPointerException
     * before any of them.
     */
    public final void handleBitmap(Bitmap bitmap) {
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                SaveCoroutine saveCoroutine = this.holder;
                Context context = saveCoroutine.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                TodoItem todoItem = this.item;
                saveCoroutine.bindImage(context, bitmap, this.title, this.doneImage, this.layout, todoItem.getRecommendedUser());
                // Only checks the captured context. If that context is null it throws here, before
                // applyTheme runs.
                Intrinsics.checkNotNullExpressionValue(this.context, "$context");
                // Passes false, as BitmapLoadedCallback does, whereas removing a picture passes
                // true.
                saveCoroutine.applyTheme(this.context, this.theme, this.themeImage, false);
                MessageUploader messageUploader = this.outer;
                Context context2 = saveCoroutine.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                // The upload takes its context from the row's itemView, not from the captured
                // context.
                messageUploader.uploadImage(context2, bitmap, todoItem.getId());
                return;
            default:
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                SaveCoroutine saveCoroutine2 = this.holder;
                Context context3 = saveCoroutine2.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                TodoItem todoItem2 = this.item;
                saveCoroutine2.bindImage(context3, bitmap, this.title, this.doneImage, this.layout, todoItem2.getRecommendedUser());
                Intrinsics.checkNotNullExpressionValue(this.context, "$context");
                saveCoroutine2.applyTheme(this.context, this.theme, this.themeImage, false);
                MessageUploader messageUploader2 = this.outer;
                Context context4 = saveCoroutine2.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                messageUploader2.uploadImage(context4, bitmap, todoItem2.getId());
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // invoke always returns Unit, so the effect of handling the bitmap shows only in the views
        // and the upload.
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                // An argument that is not a Bitmap fails the cast with ClassCastException before
                // handleBitmap runs.
                handleBitmap((Bitmap) obj);
                return unit;
            default:
                handleBitmap((Bitmap) obj);
                return unit;
        }
    }
}
