package app.photo

import android.Manifest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The photo load as the coroutine body the Java screens launch (`new PhotoLoadCoroutine(fragment,
 * null)` in GalleryFragment and GalleryResultCallback); it runs PhotoLoadCoroutine(fragment).
 */
class PhotoLoadCoroutine(private val fragment: GalleryFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PhotoLoadCoroutine(fragment)
}

suspend fun PhotoLoadCoroutine(fragment: GalleryFragment) {
    val resolver = fragment.requireContext().contentResolver

    // MediaLoader queries the content resolver, so it runs on the IO dispatcher; the adapter is
    // then updated back on the caller's context.
    val photoList = withContext(Dispatchers.IO) {
        MediaLoader(resolver, null).invoke(this, null) as List<*>
    }

    // An empty result is read as missing image access, so the permission request is launched
    // instead of showing an empty list.
    if (photoList.isNotEmpty()) {
        fragment.photoAdapter.items = photoList
        fragment.photoAdapter.notifyDataSetChanged()
    } else {
        fragment.requestPermissionLauncher.launch(
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        )
    }
}
