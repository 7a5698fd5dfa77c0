/*
 * Collects and validates a nickname during signup, then stores it and hands off to
 * UsernameClickListener. A TextWatcher copies every edit into the nickname field. Both the
 * focus-loss check and the Next button read that field. Validation shows its error in errorLayout
 * and also returns a result, so the two callers give the same feedback.
 */
package app.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import databinding.NicknameBinding
import utils.FragmentUtils
import java.util.regex.Pattern

class NicknameFragment : Fragment() {
    @JvmField var binding: NicknameBinding? = null
    /**
     * Null until the user first edits the input. After that it mirrors the text, so it can be an
     * empty string once the field is cleared.
     */
    @JvmField var nickname: String? = null

    /**
     * The error is hidden first, so a passing name clears any old message. The length is checked
     * before the characters. For example, "a" gets the max-length error, "ab!" passes the length
     * check but fails the pattern, and a 15-character string with symbols shows only the length
     * error.
     */
    fun validateNickname(nickname: String): Boolean {
        binding!!.errorLayout.visibility = View.GONE
        if (nickname.length < 2 || nickname.length > 14) {
            binding!!.errorLayout.visibility = View.VISIBLE
            binding!!.errorText.text =
                FragmentUtils.localizedString("error_username_max", requireContext())
            return false
        }
        // The pattern accepts only Hangul syllables, ASCII letters and digits. Its * would allow
        // an empty string, but the length check has already rejected that case.
        val pattern = Pattern.compile("^[가-힣a-zA-Z0-9]*$")
        val matcher = pattern.matcher(nickname)
        if (!matcher.matches()) {
            binding!!.errorLayout.visibility = View.VISIBLE
            binding!!.errorText.text =
                FragmentUtils.localizedString("error_username_invalid", requireContext())
            return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.nickname, container, false)
        binding = NicknameBinding.bind(root)
        val context = requireContext()
        binding!!.errorLayout.setVisibility(View.GONE)
        binding!!.nicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The field is updated on every change, so it never falls behind the input that
                // Next reads.
                nickname = s.toString()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding!!.nicknameInput.setOnFocusChangeListener(OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                // A local copy lets the compiler smart-cast the mutable field to a non-null
                // String.
                val nickname = nickname
                // An empty or untouched field shows no error when focus leaves it.
                if (!nickname.isNullOrEmpty()) {
                    validateNickname(nickname)
                }
            }
        })
        binding!!.nextButton.setOnClickListener { v: View? ->
            val nickname = nickname
            // An empty nickname also returns silently, with no error shown, while an invalid one
            // shows the message from validateNickname.
            if (nickname.isNullOrEmpty() || !validateNickname(nickname)) {
                return@setOnClickListener
            }
            val dm = DataManager.getInstance(context)
            // The nickname and stage are saved before UsernameClickListener runs, so it sees the
            // new values.
            dm.nickname = nickname
            dm.lastMigrateStage = "next_agreement"
            UsernameClickListener(this, context, 0).onClick(v)
        }
        binding!!.backButton.setOnClickListener { v: View? ->
            (getActivity() as? OnboardingActivity)!!.onSignOutTapped()
        }
        // Focus starts in the input, so the first time the user moves away, the focus-loss check
        // runs.
        binding!!.nicknameInput.requestFocus()
        AnalyticManager.logEvent("signup_nickname")
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onResume() {
        super.onResume()
        Log.d("AddNickname", "Resume..")
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
