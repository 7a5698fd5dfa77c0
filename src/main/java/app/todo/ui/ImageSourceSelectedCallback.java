/*
 * Acts on the option a user picks from the image menu of a to-do row by matching the chosen label
 * against localized strings. The take-picture label loads a bitmap from imagePath and uploads it
 * under the item's id. The delete-picture label clears the item's image, refreshes the row's
 * buttons, picture and theme, and sends an edit that empties the item's images. Any other label
 * leaves everything unchanged.
 */
package app.todo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.manager.User;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageSourceSelectedCallback extends Lambda implements Function1 {
    public final SaveCoroutine holder;
    /**
     * May be null, in which case the take-picture choice does nothing.
     */
    public final String imagePath;
    public final MessageUploader outer;
    public final TodoItem item;
    public final ImageButton cameraButton;
    public final ImageButton galleryButton;
    public final TextView title;
    public final ImageView doneImage;
    public final RoundedConstraintLayout layout;
    public final Context context;
    public final Theme theme;
    public final ImageView themeImage;

    public ImageSourceSelectedCallback(SaveCoroutine saveCoroutine, String str, MessageUploader messageUploader, TodoItem todoItem, ImageButton imageButton, ImageButton imageButton2, TextView textView, ImageView imageView, RoundedConstraintLayout roundedConstraintLayout, Context context, Theme theme, ImageView imageView2) {
        super(1);
        this.holder = saveCoroutine;
        this.imagePath = str;
        this.outer = messageUploader;
        this.item = todoItem;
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
        String selection = (String) obj;
        Intrinsics.checkNotNullParameter(selection, "selected");
        SaveCoroutine saveCoroutine = this.holder;
        // Matching uses the label text from the row's current resources, so the menu must offer
        // exactly these strings for either branch to run.
        boolean c = Intrinsics.areEqual(selection, saveCoroutine.itemView.getContext().getString(R.string.take_picture));
        MessageUploader messageUploader = this.outer;
        TodoItem todoItem = this.item;
        if (c) {
            String str = this.imagePath;
            if (str != null) {
                messageUploader.getClass();
                // The bitmap is loaded through a static method. A null result skips the upload
                // without any notice.
                Bitmap u = MessageUploader.loadBitmap(str);
                if (u != null) {
                    Context context = saveCoroutine.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // This branch only uploads. The row is not rebound with the new bitmap here.
                    messageUploader.uploadImage(context, u, todoItem.getId());
                }
            }
        } else if (Intrinsics.areEqual(selection, saveCoroutine.itemView.getContext().getString(R.string.delete_picture))) {
            // The image is cleared on the item first, so updateButtons sees an item without a
            // picture.
            todoItem.setImage(null);
            saveCoroutine.updateButtons(todoItem, this.cameraButton, this.galleryButton);
            Context context2 = saveCoroutine.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            User recommendedUser = todoItem.getRecommendedUser();
            // A null bitmap makes bindImage draw the row with no picture.
            saveCoroutine.bindImage(context2, null, this.title, this.doneImage, this.layout, recommendedUser);
            Context context3 = this.context;
            Intrinsics.checkNotNullExpressionValue(context3, "$context");
            // Passes true, the value used whenever a picture is removed.
            saveCoroutine.applyTheme(context3, this.theme, this.themeImage, true);
            HashMap hashMap = new HashMap();
            // The edit sends images as an empty int array, so the item's image list goes out
            // empty. The final false is passed through unchanged.
            hashMap.put("images", new int[0]);
            Context context4 = saveCoroutine.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            messageUploader.editTodoItem(context4, todoItem.getId(), hashMap, false);
        }
        return Unit.INSTANCE;
    }
}
