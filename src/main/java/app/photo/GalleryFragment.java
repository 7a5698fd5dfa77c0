/*
 * Shows a four-column grid of device images inside a popup and wires the permission and picker
 * flows around it. onCreateView finds the required child views, builds the binding and registers
 * two activity-result launchers backed by GalleryResultCallback. It then attaches
 * GalleryClickListener to the buttons, creates the PhotoAdapter and starts a PhotoLoadCoroutine on
 * the main dispatcher. The callbacks and listeners read this fragment's public fields
 * requestPermissionLauncher and photoAdapter, so both must be assigned before any click or result
 * arrives. The static helpers rotate a decoded bitmap to match the EXIF orientation stored with
 * its source image.
 */
package app.photo;

import kotlinx.coroutines.CoroutineStart;

import utils.FragmentUtils;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.crash.store.EditEmailBinding;

import com.belbevia.wwd.ui.RoundedConstraintLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.viewbinding.ViewBindings;

import java.io.InputStream;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;

public final class GalleryFragment extends Fragment {
    public static final int ZERO = 0;

    /**
     * Assigned in onCreateView and read by GalleryClickListener for non-zero actions; it requests
     * READ_MEDIA_IMAGES and reports to GalleryResultCallback action 0.
     */
    public ActivityResultLauncher requestPermissionLauncher;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public EditEmailBinding binding;
    public Function1 scope;
    /**
     * Shared with GalleryResultCallback, which replaces its items when the picker returns.
     */
    public PhotoAdapter photoAdapter;

    /**
     * Returns a new filtered bitmap rotated by the given degrees; a 90 or 270 degree turn swaps
     * the sides, so a 400x300 source becomes 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap createBitmap = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true
        );
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        return createBitmap;
    }

    /**
     * Maps the EXIF orientation tag to a rotation: 6 turns 90 degrees, 3 turns 180 and 8 turns
     * 270. Any other value, a missing tag (read as 1) or a null stream returns the input bitmap
     * unchanged.
     */
    public static Bitmap applyExifOrientation(ContentResolver resolver, Bitmap bitmap, Uri imageUri) {
        try {
            InputStream inputStream = resolver.openInputStream(imageUri);
            ExifInterface exifInterface = inputStream != null ? new ExifInterface(inputStream) : null;
            Integer orientation = exifInterface != null ? Integer.valueOf(exifInterface.getAttributeInt("Orientation", 1)) : null;
            if (orientation != null && orientation.intValue() == 6) {
                return rotateBitmap(bitmap, 90.0f);
            }
            if (orientation != null && orientation.intValue() == 3) {
                return rotateBitmap(bitmap, 180.0f);
            }
            if (orientation == null || orientation.intValue() != 8) {
                return bitmap;
            }
            return rotateBitmap(bitmap, 270.0f);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(2131558491, container, false);
        // Holds the ID of the view currently being looked up, so a failed lookup's exception below
        // names exactly that view.
        int viewId = 2131361880;
        LinearLayout linearClose = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131361880);
        if (linearClose != null) {
            viewId = 2131361909;
            Button btnConfirm = (Button)ViewBindings.findChildViewById(rootView, 2131361909);
            if (btnConfirm != null) {
                viewId = 2131362033;
                RoundedConstraintLayout popupLayout = (RoundedConstraintLayout)ViewBindings.findChildViewById(rootView, 2131362033);
                if (popupLayout != null) {
                    viewId = 2131362503;
                    SwipeRecyclerView rvAvailablePhotos = (SwipeRecyclerView)ViewBindings.findChildViewById(rootView, 2131362503);
                    if (rvAvailablePhotos != null) {
                        // Reached only when all four child views were found; the root view serves
                        // as both the binding's root and its container.
                        EditEmailBinding newLoc = new EditEmailBinding((ConstraintLayout)rootView, linearClose, btnConfirm, popupLayout, rvAvailablePhotos, (ConstraintLayout)rootView, 10);
                        this.binding = newLoc;
                        ConstraintLayout view = (ConstraintLayout) newLoc.getRoot();
                        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
                        Context contextL = requireContext();
                        Intrinsics.checkNotNullExpressionValue(contextL, "requireContext(...)");
                        // Launchers must be registered before the fragment is started, which
                        // onCreateView satisfies; this result goes to GalleryResultCallback action
                        // 0.
                        ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new GalleryResultCallback(this, 0));
                        Intrinsics.checkNotNullExpressionValue(permissionLauncher, "registerForActivityResult(...)");
                        this.requestPermissionLauncher = permissionLauncher;
                        // Results from this launcher go to GalleryResultCallback's non-zero
                        // branch, which fills the adapter with the returned URIs.
                        ActivityResultLauncher pickMediaLauncher = registerForActivityResult(
                                new ActivityResultContracts.StartActivityForResult(),
                                new GalleryResultCallback(this, 1)
                        );
                        Intrinsics.checkNotNullExpressionValue(pickMediaLauncher, "registerForActivityResult(...)");
                        // The confirm button gets action 0, which pops the back stack, and the
                        // close button gets action 1, which requests the image permission.
                        EditEmailBinding editEmailBinding2 = this.binding;
                        Intrinsics.checkNotNull(editEmailBinding2);
                        ((Button)editEmailBinding2.confirmButton).setOnClickListener(new GalleryClickListener(this, 0));

                        EditEmailBinding editEmailBinding3 = this.binding;
                        Intrinsics.checkNotNull(editEmailBinding3);
                        ((LinearLayout)editEmailBinding3.closeButton).setOnClickListener(new GalleryClickListener(this, 1));

                        EditEmailBinding editEmailBinding4 = this.binding;
                        Intrinsics.checkNotNull(editEmailBinding4);
                        SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView)editEmailBinding4.recyclerView;
                        swipeRecyclerView.setOnItemClickListener(new androidx.fragment.app.e_2(28, this, contextL));

                        // Four spans match the per-cell size computed below.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(contextL, 4);
                        swipeRecyclerView.setLayoutManager(gridLayoutManager);
                        swipeRecyclerView.setHasFixedSize(true);

                        // four columns across the screen width minus 8dp
                        Integer itemSize = (contextL.getResources().getDisplayMetrics().widthPixels - FragmentUtils.dpToPx(contextL, 8)) / 4;
                        FragmentActivity activity = requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                        // itemSize becomes each cell's height in PhotoAdapter. For example, a
                        // 1080-pixel-wide screen where 8dp converts to 22 pixels gives (1080 - 22)
                        // / 4 = 264 pixels, with integer division dropping any remainder.
                        PhotoAdapter adapter = new PhotoAdapter(itemSize, activity);

                        this.photoAdapter = adapter;
                        swipeRecyclerView.setAdapter(adapter);
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        // Starts the first image load; GalleryResultCallback launches the same
                        // coroutine again when user-selected photo access is granted.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoLoadCoroutine(this, null));
                        return view;
                    }
                }
            }
        }
        // Reached when any required child view is missing; viewId still holds the ID whose lookup
        // failed.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; later code that reads binding fails its checkNotNull.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original throwable
        // propagates as it is. The RuntimeException return type only lets callers write throw
        // before the call.
        throw (T) thrown;
    }
}
