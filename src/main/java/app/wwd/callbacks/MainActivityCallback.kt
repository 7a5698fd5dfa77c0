/*
 * Routes activity results, permission answers and Branch link initialisation back into
 * MainActivity, with the constructor's mode choosing how onActivityResult reads its generic
 * result. Each mode casts the result to the type its launcher produces: ActivityResult for mode 0
 * and the fallback, a nullable Uri for mode 4, and Boolean for the rest. Modes 4 and 6 and the
 * fallback share one ending: decode a bitmap, pass it once to the activity's
 * imageSelectedCallback, then null that callback so a later result finds no consumer. Mode 6 reads
 * the photo location from the activity's pendingPhotoUri, so the activity must set it before
 * launching.
 */
package app.wwd.callbacks

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

import app.photo.GalleryFragment
import app.comments.RecapFragment
import utils.FragmentUtils

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.WWDApplication
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.PreferencesHelper

/**
 * 主介面相關回調
 * @param mode 回調模式
 */
class MainActivityCallback<T>(private val s: MainActivity, private val mode: Int) : ActivityResultCallback<T>, Branch.BranchUniversalReferralInitListener {

    /**
     * Each branch casts without checking, so an instance must be registered with a launcher whose
     * contract matches its mode; a mismatch throws ClassCastException.
     */
    override fun onActivityResult(o: T) {
        when (mode) {
            0 -> {
                val result = o as ActivityResult
                // Any result code other than RESULT_OK, such as a cancel, is ignored.
                if (result.resultCode == Activity.RESULT_OK) {
                    // 檢查是否是註冊成功的回調
                    if (result.data?.getBooleanExtra("SIGNUP", false) == true) {
                        AnalyticManager.logEvent("signup_done")
                        PreferencesHelper.setValue(WWDApplication.appContext(), "SIGNUP_ADD_TODO_HELP", true) // 新註冊用戶顯示待辦幫助
                        // MainResponseHandler mode 2 then runs checkLoginAndOnboarding and starts
                        // fetchTodoWhenStart, so a new user passes through the same check after
                        // the profile request answers.
                        NetworkManager.getInstance(s).getMe(MainResponseHandler(s, 2))
                    } else {
                        s.checkLoginAndOnboarding()
                    }
                }
            }
            1 -> {
                // 結果為 true 時將回顧影片存入相簿
                val isSuccess = o as Boolean
                if (isSuccess) {
                    // The as? cast yields null when no fragment has the tag "Recap" or it has
                    // another type, and then nothing is saved; a null videoFile is skipped the
                    // same way.
                    val recapFragment = s.supportFragmentManager
                        .findFragmentByTag("Recap") as? RecapFragment

                    if (recapFragment != null) {
                        val videoFile = recapFragment.videoFile
                        if (videoFile != null) {
                            RecapFragment.saveVideoToGallery(recapFragment.requireContext(), videoFile)
                        }
                    }
                }
            }
            2 -> {
                val isSuccess = o as Boolean
                if (isSuccess) {
                    s.fetchCurrentUserAndRefresh()
                }
            }
            // A denied camera permission does nothing here.
            3 -> {
                val isGranted = o as Boolean
                if (isGranted) {
                    s.launchCameraCapture()
                }
            }
            4 -> {
                // The Uri is null when the picker is closed without a choice.
                val uri = o as Uri?
                if (uri != null) {
                    // A bitmap that fails to decode leaves imageSelectedCallback in place for a
                    // later attempt.
                    var bitmap = FragmentUtils.loadBitmap(s.contentResolver, uri)
                    if (bitmap != null) {
                        s.imageSelectedCallback?.invoke(bitmap)
                        s.imageSelectedCallback = null
                    }
                }
            }
            // A full grant opens the system picker on external images. When it is refused but the
            // partial-access permission READ_MEDIA_VISUAL_USER_SELECTED is held, the in-app
            // GalleryFragment is shown instead, and with neither nothing happens.
            5 -> {
                val isGranted = o as Boolean
                if (isGranted) {
                    val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    s.pickImageLauncher.launch(pickIntent)
                } else if (ContextCompat.checkSelfPermission(s, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") ==
                    PackageManager.PERMISSION_GRANTED) {
                    // 只授權部分相片時，改顯示相片選擇器
                    val f = GalleryFragment()
                    f.scope = DeleteRepeatCallback(s, 12)
                    FragmentUtils.showFragment(s.supportFragmentManager,
                        f, "LimitedPhotoSelector", true)
                }
            }
            6 -> {
                val isSuccess = o as Boolean
                if (isSuccess) {
                    // Unlike the fallback branch, this path leaves pendingPhotoUri set after use.
                    val currentUri = s.pendingPhotoUri
                    if (currentUri != null) {
                        var bitmap = FragmentUtils.loadBitmap(s.contentResolver, currentUri)
                        if (bitmap != null) {
                            s.imageSelectedCallback?.invoke(bitmap)
                            s.imageSelectedCallback = null
                        }
                    }
                }
            }
            else -> {
                // Reached for every mode outside 0 to 6; the picked image's Uri comes from the
                // returned Intent's data.
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    val uri = intent?.data
                    if (uri != null) {
                        var bitmap = FragmentUtils.loadBitmap(s.contentResolver, uri)
                        if (bitmap != null) {
                            s.imageSelectedCallback?.invoke(bitmap)
                            s.imageSelectedCallback = null
                            // pendingPhotoUri is cleared only after a bitmap decodes, so a failed
                            // decode keeps both fields.
                            s.pendingPhotoUri = null
                        }
                    }
                }
            }
        }
    }

    /**
     * On error only a log line is written. On success the link metadata, as JSON, goes to
     * handleBranchDeepLink, while link properties are only logged.
     */
    override fun onInitFinished(data: BranchUniversalObject?, props: LinkProperties?, error: BranchError?) {
        if (error != null) {
            Log.e("MainActivity- BranchSDK_Tester", "branch init failed. Caused by -" + error.message)
        } else {
            Log.i("MainActivity- BranchSDK_Tester", "branch init complete!")
            if (data != null) {
                Log.i("BranchSDK_Tester", "metadata " + data.contentMetadata.convertToJson())
                s.handleBranchDeepLink(data.contentMetadata.convertToJson())
            }
            if (props != null) {
                Log.i("BranchSDK_Tester", "Channel " + props.channel)
                Log.i("BranchSDK_Tester", "control params " + props.controlParams)
            }
        }
    }
}
