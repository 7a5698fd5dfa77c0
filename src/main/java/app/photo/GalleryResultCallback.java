/*
 * Handles the two activity results GalleryFragment registers, chosen by the action code given at
 * construction. Action 0 receives the permission map but decides by querying current grants. With
 * user-selected photo access it reloads the grid through PhotoLoadCoroutine; with full
 * READ_MEDIA_IMAGES access it closes the gallery and hands off to the host activity's own image
 * picker. Any other action receives a picker result and, on success, replaces the fragment's
 * PhotoAdapter contents with the returned URIs.
 */
package app.photo;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.belbevia.wwd.LoginActivity;
import com.belbevia.wwd.MainActivity;

import java.util.ArrayList;
import java.util.Map;

public final class GalleryResultCallback implements ActivityResultCallback {
    public final int action;
    public final GalleryFragment fragment;

    public GalleryResultCallback(GalleryFragment binding, int action) {
        this.action = action;
        this.fragment = binding;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map permissions;
        ActivityResult result;
        int action = this.action;
        GalleryFragment fragmentMainUsers = this.fragment;
        switch (action) {
            case 0: {
                permissions = (Map)obj;
                int zero = GalleryFragment.ZERO;
                Intrinsics.checkNotNullParameter(fragmentMainUsers, "this$0");
                // A result of 0 from checkSelfPermission means granted. User-selected access is
                // tested first, so when both are granted the grid reloads and the picker is not
                // opened.
                if (ContextCompat.checkSelfPermission(fragmentMainUsers.requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoLoadCoroutine(fragmentMainUsers, null));
                } else if (ContextCompat.checkSelfPermission(fragmentMainUsers.requireContext(), "android.permission.READ_MEDIA_IMAGES") == 0) {
                    // The popup closes before the picker opens. Only a MainActivity or
                    // LoginActivity host gets the picker; any other host just sees the popup
                    // close.
                    fragmentMainUsers.getParentFragmentManager().popBackStack();

                    if (fragmentMainUsers.getActivity() instanceof MainActivity) {
                        FragmentActivity requireActivity = fragmentMainUsers.getActivity();

                        MainActivity mainActivity = null;
                        if (requireActivity instanceof MainActivity) {
                            mainActivity = (MainActivity)requireActivity;
                        }
                        if (mainActivity != null) {
                            // ACTION_PICK over external images; the activity's launcher must
                            // already be set, otherwise the uninitialized-property exception is
                            // thrown.
                            Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            ActivityResultLauncher pickImageLauncher2 = mainActivity.pickImageLauncher;
                            if (pickImageLauncher2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pickImageLauncher");
                                throw null;
                            }
                            pickImageLauncher2.launch(intent2);
                        }
                    } else if (fragmentMainUsers.getActivity() instanceof LoginActivity) {
                        FragmentActivity activity = fragmentMainUsers.getActivity();

                        LoginActivity loginActivity = null;

                        if (activity instanceof LoginActivity) {
                            loginActivity = (LoginActivity)activity;
                        }
                        if (loginActivity != null) {
                            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            ActivityResultLauncher pickImageLauncher = loginActivity.pickImageLauncher;
                            if (pickImageLauncher == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pickImageLauncher");
                                throw null;
                            }
                            pickImageLauncher.launch(intent);
                        }
                    }
                }
                return;
            }
            default: {
                result = (ActivityResult)obj;
                int zero = GalleryFragment.ZERO;
                Intrinsics.checkNotNullParameter(fragmentMainUsers, "this$0");
                // -1 is Activity.RESULT_OK; a cancelled pick leaves the adapter untouched.
                if (result.getResultCode() == -1) {
                    // Starts empty, so an OK result with no data clears the grid.
                    ArrayList arrayList = new ArrayList();
                    Intent data = result.getData();
                    if (data != null) {
                        // A multi-select result carries its URIs in ClipData, so three picked
                        // images give three items in pick order. getData is consulted only when
                        // ClipData is absent.
                        if (data.getClipData() != null) {
                            ClipData clip = data.getClipData();
                            Intrinsics.checkNotNull(clip);
                            int count = clip.getItemCount();
                            for (int i = 0; i < count; i++) {
                                Uri uri = clip.getItemAt(i).getUri();
                                Intrinsics.checkNotNull(uri);
                                arrayList.add(new MediaItem(uri));
                            }
                        } else if (data.getData() != null) {
                            Uri dataUri = data.getData();
                            if (dataUri != null) {
                                arrayList.add(new MediaItem(dataUri));
                            }
                        }
                    }
                    // photoAdapter is assigned in onCreateView; a result delivered before that
                    // throws.
                    PhotoAdapter adapter = fragmentMainUsers.photoAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photoAdapter");
                        throw null;
                    }
                    // The whole list is replaced rather than merged, and notifyDataSetChanged
                    // redraws every cell.
                    adapter.items = arrayList;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
