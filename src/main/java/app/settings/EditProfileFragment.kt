/*
 * Edits the signed-in user's profile picture and username. onCreateView binds the layout, prefills
 * it from DataManager's current user and wires the listeners, and updateSaveButtonState
 * revalidates the typed name to decide whether saving is allowed. saveProfile works in two stages
 * that share selectedBitmap, pictureUrl and pendingUsername. While a bitmap is set it only uploads
 * that bitmap and returns. It sends pictureUrl and pendingUsername through updateMe only when
 * selectedBitmap is null.
 */
package app.settings

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.callback.MultiLambda
import app.onboarding.ImageUploadCallback
import app.todo.callback.ResponseCallback
import app.todo.listeners.TextChangeListener
import app.ui.bindings.PlayerBinding
import app.ui.listeners.ClickListener
import app.listeners.FocusChangeListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import utils.FragmentUtils
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData
import java.util.regex.Pattern

class EditProfileFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window the binding getter
     * throws through !!, so any code that reads binding must run while the view exists.
     */
    private var _binding: PlayerBinding? = null
    val binding get() = _binding!!
    @JvmField var selectedBitmap: Bitmap? = null
    /**
     * Filled from the upload response once a picture URL is known. saveProfile nests it as
     * profile.picture.url.
     */
    @JvmField var pictureUrl: String? = null
    /**
     * The name to send. It is set when a valid name differs from the stored nickname, or when no
     * nickname is stored, and cleared when it equals the stored one. An invalid name leaves it
     * unchanged.
     */
    var pendingUsername: String? = null

    companion object { const val defaultIndex = 0 }

    /**
     * Save is enabled for either of two cases: a picture with no name change, or a valid changed
     * name. For example, with stored nickname "kim": typing "kim" clears pendingUsername, so the
     * button enables only if selectedBitmap is set. Typing "lee" sets pendingUsername and enables
     * the button. Typing "k" fails validation and disables the button unless pendingUsername is
     * null and a picture is chosen.
     */
    fun updateSaveButtonState() {
        val saveButton = binding.actionView as Button
        val hasPicture = selectedBitmap != null
        val typedUsername = (binding.frameView as EditText).text.toString()
        val validUsername = typedUsername?.let {
            var ok = validateUsername(it)
            if (ok) {
                // When no current nickname is known, a valid name becomes pendingUsername and keeps
                // ok true.
                val existing = DataManager.getInstance(requireContext()).me?.nickname
                if (existing != null) {
                    if (existing != typedUsername) {
                        pendingUsername = typedUsername
                        ok = true
                    } else {
                        // Typing back the stored nickname counts as no change, so ok turns false
                        // even though the name is valid.
                        pendingUsername = null
                        ok = false
                    }
                } else {
                    pendingUsername = typedUsername
                }
            }
            ok
        } ?: false

        saveButton.isEnabled =
            (pendingUsername == null && hasPicture) ||
                    (pendingUsername != null && validUsername)
    }


    var uploadCallback: ((String) -> Unit)? = null

    /** Told (true) once an edit is saved, e.g. to redraw the history header. */
    var onEdited: ((Boolean) -> Unit)? = null

    /**
     * Requires a length of 2 to 14 UTF-16 chars inclusive, then allows only Hangul syllables,
     * ASCII letters and digits. On failure it shows the matching localized error in
     * controlsLayout, so calling it also changes the UI. For example, "홍길동" passes with length 3,
     * "a" fails the length check and "john_doe" fails the pattern.
     */
    fun validateUsername(username: String): Boolean {
        // Hides any earlier error first, so a name that is now valid clears it.
        binding.controlsLayout.visibility = View.GONE

        val minLength = 2
        val maxLength = 14

        return if (username.length < minLength || username.length > maxLength) {
            binding.controlsLayout.visibility = View.VISIBLE
            binding.durationText.text = FragmentUtils.getLocalizedString("error_username_max", requireContext())
            false
        } else {
            val pattern = Pattern.compile("^[가-힣a-zA-Z0-9]*$")
            val matcher = pattern.matcher(username)
            if (!matcher.matches()) {
                binding.controlsLayout.visibility = View.VISIBLE
                binding.durationText.text = FragmentUtils.getLocalizedString("error_username_invalid", requireContext())
                false
            } else {
                true
            }
        }
    }

    fun saveProfile(context: Context) {
        // The chosen bitmap is written to a file, and the file name is sent to
        // getUploadCloudflareUrl. A "url" in the response is used directly, while an "upload_url"
        // means the bytes are uploaded there and ImageUploadCallback handles the result. A missing
        // file, an error, non-map data or neither key all end in the same toast.
        selectedBitmap?.let { bitmap ->
            val callback = MultiLambda(13, this, context)
            val file = FragmentUtils.saveBitmapToFile(context, bitmap, null)
            if (file != null) {
                NetworkManager.getInstance(context).getUploadCloudflareUrl(file.name) { result, error ->
                    if (error == null) {
                        val data = result?.data
                        if (data is Map<*, *>) {
                            when {
                                data.get("url") is String -> {
                                    val url = data.get("url")as String
                                    val finalUrl = FragmentUtils.toImageUrl(url)
                                    pictureUrl = finalUrl
                                    callback(finalUrl)

                                }

                                data.get("upload_url") is String -> {
                                    val uploadUrl = data.get("upload_url") as String
                                    NetworkManager.getInstance(context).uploadImageToCloudflareWithUrl(
                                        uploadUrl,
                                        file.readBytes(),
                                        file.name,
                                        ImageUploadCallback(this, callback, context, 1) as (ResponseData?, Throwable?) -> Unit
                                    )
                                }

                                else -> {
                                    Toast.makeText(context, "Failed to upload", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            Toast.makeText(context, "Failed to upload", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(context, "Failed to upload", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(context, "Failed to upload", Toast.LENGTH_SHORT).show()
            }
            // Returns here whatever the upload outcome, so updateMe never runs in the same call
            // while a bitmap is selected.
            return
        }
        // make Map for updateMe()
        val profileMe = emptyMap<String, Any>().toMutableMap()

        // For example, pictureUrl "p" and pendingUsername "lee" give {profile={picture={url=p}},
        // username=lee}.
        pictureUrl?.let {
            val pictureMap = mapOf("url" to it)
            profileMe["profile"] = mapOf("picture" to pictureMap)
        }

        pendingUsername?.let {
            profileMe["username"] = it
        }

        // 변경 사항이 없으면 저장 생략
        if (profileMe.isEmpty()) return

        NetworkManager.getInstance(context).updateMe(profileMe.toMap(), callback = ResponseCallback(this, 10))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.activity_player, container, false)
        _binding = PlayerBinding.bind(view)
        val context = requireContext()

        binding.closeButton.setOnClickListener(FragmentClickListener(this, 0))

        val me = DataManager.getInstance(context).me

        // With no current user nothing is prefilled. The empty name then fails validation in the
        // final updateSaveButtonState, so the length error shows at once.
        me?.let {
            it.profileUrl?.let { url ->
                val requestOptions = RequestOptions.circleCropTransform()
                Glide.with(context).load(url).apply(requestOptions).into(binding.thumbnailImage)
            }
            (binding.frameView as EditText).setText(it.nickname)
        }

        binding.backButton.setOnClickListener(FragmentClickListener(this, 1))

        // Starts with the error area hidden. The name was prefilled before the text-change
        // listener is attached, so prefilling does not fire that listener.
        binding.controlsLayout.visibility = View.GONE

        (binding.frameView as EditText).addTextChangedListener(TextChangeListener(this, 12))

        binding.frameView.setOnFocusChangeListener(FocusChangeListener(this, 6))

        binding.actionView.setOnClickListener(ClickListener(15, this, context))

        // Sets the initial button state. With the stored nickname prefilled and no bitmap, the
        // name counts as unchanged and save starts disabled.
        updateSaveButtonState()


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onResume() {
        super.onResume()
        Log.d("EditProfile", "Resume..")
    }
}
