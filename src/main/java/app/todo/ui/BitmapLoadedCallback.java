/*
 * Receives the bitmap chosen in the image source dialog that CameraClickListener opens, and
 * applies it to one to-do row. It hides the camera button, draws the bitmap into the row through
 * the holder's bindImage, passes it to MessageUploader.uploadImage under the item's id, and then
 * restyles the theme image.
 */
package app.todo.ui;

import android.view.View;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapLoadedCallback extends Lambda implements Function1 {
    /**
     * These are the views and objects captured when the row was bound. Every call reads them, and
     * none is reassigned.
     */
    public final ImageButton cameraButton;
    public final SaveCoroutine holder;
    public final TextView title;
    public final ImageView doneImage;
    public final RoundedConstraintLayout layout;
    public final TodoItem item;
    public final MessageUploader outer;
    public final Context context;
    public final Theme theme;
    public final ImageView themeImage;

    public BitmapLoadedCallback(Context context, ImageButton imageButton, ImageView imageView, ImageView imageView2, TextView textView, Theme theme, TodoItem todoItem, RoundedConstraintLayout roundedConstraintLayout, SaveCoroutine saveCoroutine, MessageUploader messageUploader) {
        // Arity 1, because the function takes a single bitmap argument.
        super(1);
        this.cameraButton = imageButton;
        this.holder = saveCoroutine;
        this.title = textView;
        this.doneImage = imageView;
        this.layout = roundedConstraintLayout;
        this.item = todoItem;
        this.outer = messageUploader;
        this.context = context;
        this.theme = theme;
        this.themeImage = imageView2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Bitmap returnBitmap = (Bitmap) obj;
        // A null bitmap throws NullPointerException here, before any view is changed.
        Intrinsics.checkNotNullParameter(returnBitmap, "bitmap");
        // GONE takes the button out of the layout as well as out of sight.
        this.cameraButton.setVisibility(View.GONE);
        SaveCoroutine saveCoroutine = this.holder;
        Context context = saveCoroutine.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        TodoItem todoItem = this.item;
        // The item's recommended user goes to bindImage together with the bitmap, title, done icon
        // and layout.
        saveCoroutine.bindImage(context, returnBitmap, this.title, this.doneImage, this.layout, todoItem.getRecommendedUser());
        MessageUploader messageUploader = this.outer;
        Context context2 = saveCoroutine.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        messageUploader.uploadImage(context2, returnBitmap, todoItem.getId());
        Context context3 = this.context;
        Intrinsics.checkNotNullExpressionValue(context3, "$context");
        // The last argument is false on this path, while the paths that remove a picture pass
        // true.
        saveCoroutine.applyTheme(context3, this.theme, this.themeImage, false);
        return Unit.INSTANCE;
    }
}
