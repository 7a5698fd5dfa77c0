/*
 * Lets a new user choose and submit a profile picture during signup. When a picked bitmap exists,
 * uploadProfile saves it to a file and asks the server for a destination. The server either
 * returns a final "url" or an "upload_url" that needs a second upload, and the resulting image URL
 * is passed to a MultiLambda callback. Without a bitmap, uploadProfile sends profileUrl directly
 * through updateMe and hands a successful response to ResponseCallback. The submit button is
 * enabled only while profileUrl is non-null, and it is disabled while updateMe is running.
 */
package app.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import databinding.ProfileBinding
import app.callback.MultiLambda
import app.todo.callback.ResponseCallback
import utils.FragmentUtils

class ProfileFragment : Fragment() {
    @JvmField var binding: ProfileBinding? = null
    @JvmField var profileBitmap: Bitmap? = null
    /**
     * Starts non-null, so the submit button is enabled from the first layout. Submitting without
     * picking an image sends this default URL.
     */
    @JvmField var profileUrl: String? =
        "https://imagedelivery.net/ACCOUNT_HASH/DEFAULT_IMAGE_ID/public"

    /**
     * The button is enabled exactly when profileUrl is non-null.
     */
    fun updateSubmitButton() {
        if (profileUrl != null) {
            binding!!.submitButton.isEnabled = true
        } else {
            binding!!.submitButton.isEnabled = false
        }
    }

    fun uploadProfile(context: Context) {
        if (profileBitmap != null) {
            // once the image is stored, save the profile with its new URL
            val callback = MultiLambda(11, this, context)

            val tempFile = FragmentUtils.saveBitmapToFile(context, profileBitmap!!, null)
            // If the bitmap cannot be written, the method returns with no message and nothing is
            // sent.
            if (tempFile == null) return

            NetworkManager.getInstance(context)
                .getUploadCloudflareUrl(tempFile.getName()) { response: ResponseData?, error: Throwable? ->
                    if (error == null && response != null && response.data is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        val dict = response.data as Map<String, Any>

                        // "url" is checked first, so a response that carries both keys never uses
                        // "upload_url".
                        if (dict.containsKey("url") && dict["url"] is String) {
                            profileUrl =
                                FragmentUtils.toImageUrl(dict["url"] as String)
                            callback(profileUrl)
                        } else if (dict.containsKey("upload_url") && dict["upload_url"] is String) {
                            // This branch needs a second request that sends the file bytes to the
                            // returned address.
                            val imgUrl = dict["upload_url"] as String

                            NetworkManager.getInstance(context)
                                .uploadImageToCloudflareWithUrl(
                                    imgUrl,
                                    tempFile.readBytes(),
                                    tempFile.getName()
                                ) { uploaded: ResponseData?, uploadError: Throwable? ->
                                    if (uploadError != null) {
                                        Toast.makeText(
                                            context,
                                            uploadError.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        // A successful upload whose data is not a String changes
                                        // nothing and shows no message.
                                        val data = uploaded?.data
                                        if (data is String) {
                                            profileUrl =
                                                FragmentUtils.toImageUrl(data)
                                            callback(profileUrl)
                                        }
                                    }
                                }
                        } else {
                            Toast.makeText(context, "Failed to upload", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

            // With a bitmap set, the direct updateMe request below is never reached.
            return
        }

        // The body takes the shape profile → picture → url. For example, a profileUrl of U gives
        // {"profile": {"picture": {"url": U}}}.
        val updateData = emptyMap<String, Any>().toMutableMap()
        if (profileUrl != null) {
            val p = mutableMapOf("url" to profileUrl!!)

            val picture = mapOf(Pair("picture", p))
            updateData["profile"] = picture
        }

        // The map is empty only when profileUrl is null, so nothing is sent in that case.
        if (updateData.isEmpty()) return

        // The button is disabled to block repeat taps while the request runs. The callback turns
        // it back on whatever the result, using safe calls because the view may be gone by then.
        binding!!.submitButton.isEnabled = false
        NetworkManager.getInstance(context)
            .updateMe(updateData) { response: ResponseData?, error: Throwable? ->
                binding?.submitButton?.isEnabled = true
                if (error == null) {
                    // Only error-free responses are forwarded. A failed update just enables the
                    // button again, with no message.
                    ResponseCallback(this, 6)(response, null)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.profile, container, false)
        binding = ProfileBinding.bind(root)
        val context = requireContext()

        // The preview loads only when DataManager already holds a user. CircleCrop trims the image
        // to a circle before it is shown.
        if (DataManager.getInstance(context).me != null) {
            if (profileUrl != null) {
                Glide.with(context)
                    .load(profileUrl)
                    .apply(
                        RequestOptions()
                            .transform(CircleCrop())
                    )
                    .into(binding!!.profileImage)
            }
        }

        binding!!.editButton.setOnClickListener {
            (activity as? OnboardingActivity)?.pickProfileImage()
        }
        binding!!.backButton.setOnClickListener { v: View? ->
            (activity as OnboardingActivity?)!!.goToNickname()
        }

        binding!!.submitButton.setOnClickListener { v: View? ->
            uploadProfile(context)
        }

        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        // Run after setup, so the button's first state matches the starting profileUrl, which is
        // enabled for the default value.
        updateSubmitButton()
        AnalyticManager.logEvent("signup_profileimage")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onResume() {
        super.onResume()
        Log.d("AddProfile", "Resume..")
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
