package app.photo

import android.Manifest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhotoLoadCoroutine(fragment: GalleryFragment) {
    val resolver = fragment.requireContext().contentResolver

    // MediaLoader queries the content resolver, so it runs on the IO dispatcher; the adapter is
    // then updated back on the caller's context.
    val photoList = withContext(Dispatchers.IO) {
        MediaLoader(resolver)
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
