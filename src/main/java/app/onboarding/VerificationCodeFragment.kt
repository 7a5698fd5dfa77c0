/*
 * Lets the user enter a six-digit verification code and ask for it to be resent. onCreate reads
 * the phone number and country code from the arguments, and onCreateView formats them into the
 * description text. The code is typed into a hidden EditText capped at six characters. Its watcher
 * copies each character onto one of six key buttons and enables the verify button only at full
 * length, while tapping any key raises the soft keyboard for that field. A 30-second
 * CountDownTimer keeps the resend button disabled; it starts with the view, restarts through
 * showVerifyCodeStep and is cancelled in onDestroyView.
 */
package app.onboarding

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil as PhoneNumberFormatter

class VerificationCodeFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    lateinit var buttons: List<Button>
    private lateinit var nextButton: Button
    lateinit var hiddenEditText: EditText
    private lateinit var descriptionText : TextView
    lateinit var resendButton : Button
    /**
     * Assigned only by startResendTimer; onDestroyView and showVerifyCodeStep cancel it, so both
     * depend on onCreateView having run first.
     */
    private lateinit var countDownTimer: android.os.CountDownTimer
    @JvmField var phoneNumber: String? = null
    @JvmField var countryCode: String = "KR" // 국가 코드 기본값

    fun updateVerifyButton() {
        // The length filter caps the text at six characters, so this is true only when every key
        // holds a character.
        nextButton.isEnabled = hiddenEditText.text.length == 6
    }

    /**
     * Clearing the text makes the watcher redraw the keys too; the loop then sets each key to
     * empty with the inactive background.
     */
    private fun clearCodeInput() {
        // EditText와 버튼 초기화
        hiddenEditText.text.clear()
        buttons.forEach { button ->
            button.text = ""
            if (button.text.isEmpty()) button.setBackgroundResource(R.drawable.key_button_background)
            else button.setBackgroundResource(R.drawable.key_button_background_active)

        }
        hiddenEditText.requestFocus() // 다시 키보드 활성화
    }


    /**
     * The hidden field is made visible first, because an invisible view cannot take focus or
     * receive soft input.
     */
    private fun showKeyboard() {
        // EditText에 키보드에서 입력 받기 설정
        hiddenEditText.visibility = View.VISIBLE
        hiddenEditText.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(hiddenEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Runs before onCreateView, so phoneNumber and countryCode are already set when the
     * description is built; without arguments they stay null and "KR".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            phoneNumber = it.getString("phone_number") // Bundle 값 가져오기
            countryCode = it.getString("country_code") ?: "KR"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.welcome_verify_fragment, container, false)
        view.findViewById<ImageButton>(R.id.back_button).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        descriptionText = view.findViewById(R.id.description_text)
        // With no phone number, the description keeps its layout text. If parsing fails, the raw
        // argument is shown instead of the national format.
        phoneNumber?.let {
            val region = countryCode
            val phoneUtil = PhoneNumberFormatter.getInstance()
            var number = it
            try {
                val parsedNumber = phoneUtil.parse(it, region)
                number = phoneUtil.format(parsedNumber, PhoneNumberFormatter.PhoneNumberFormat.NATIONAL)
            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
            descriptionText.text = "$number"+"로 인증문자를 보냈어요"
        }
        resendButton = view.findViewById(R.id.resend_button)
        resendButton.setOnClickListener {
            VerifyClickListener(this, 1).onClick(it)
        }
        // The code was just sent, so the resend countdown starts with the screen.
        startResendTimer()
        buttons = listOf(
            view.findViewById(R.id.key_1),
            view.findViewById(R.id.key_2),
            view.findViewById(R.id.key_3),
            view.findViewById(R.id.key_4),
            view.findViewById(R.id.key_5),
            view.findViewById(R.id.key_6)
        )
        hiddenEditText = view.findViewById(R.id.hidden_edit_text)
        // Assigning filters replaces any set in the layout; the maximum equals the number of keys,
        // six.
        hiddenEditText.filters = arrayOf(InputFilter.LengthFilter(buttons.size))

        hiddenEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val code = s?.toString() ?: ""
                // Example: the code "123" fills keys 0 to 2 with 1, 2 and 3 and the active
                // background, and leaves keys 3 to 5 empty with the inactive one.
                buttons.forEachIndexed { index, button ->
                    button.text = if (index < code.length) code[index].toString() else ""
                    if (button.text.isEmpty()) button.setBackgroundResource(R.drawable.key_button_background)
                    else button.setBackgroundResource(R.drawable.key_button_background_active)
                }
                updateVerifyButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        for (i in 0 until buttons.size) {
            // Clearing the tint lets the backgrounds set by the watcher show in their own colors.
            buttons[i].backgroundTintList = null
        }
        buttons.forEach { button ->
            button.setOnClickListener {
                showKeyboard() // 버튼 클릭 시 키보드 호출
            }
        }
        val layout = view.findViewById<ConstraintLayout>(R.id.consentLayout)
        nextButton = view.findViewById(R.id.next_button)
        nextButton.setOnClickListener {
            VerifyClickListener(this, 3).onClick(it)
        }
        nextButton.backgroundTintList = null

        // Posted so the keyboard is requested after the view is attached, not while it is still
        // being built.
        view.post {
            showKeyboard()
        }

        AnalyticManager.logEvent("signup_code")
        return view
    }

    override fun onDestroyView() {
        // onDestroyView for CountDownTimer
        super.onDestroyView()
        // Stops further ticks, which would otherwise keep updating resendButton and calling
        // requireContext after the view is gone.
        countDownTimer.cancel()
    }

    /** After a code was (re)sent: empty keys, and the resend countdown starts over. */
    fun showVerifyCodeStep() {
        clearCodeInput()
        // The running timer is cancelled before a new one replaces the field, so two countdowns
        // never write to the button at once.
        countDownTimer.cancel()
        startResendTimer()
    }

    fun showResendStatus() {
        resendButton.visibility = View.VISIBLE
    }

    fun startResendTimer() {
        resendButton.isEnabled = false
        resendButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.wwd_disable_400))
        // Counts down 30 seconds, ticking once a second.
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division shows whole seconds; for example, 29600 ms left shows 29.
                resendButton.text = "재전송X(${millisUntilFinished / 1000}S)"
            }

            // This is the only place the resend button becomes enabled again.
            override fun onFinish() {
                resendButton.isEnabled = true
                resendButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.wwd_text_primary))
                resendButton.text = "재전송"
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        Log.d("Phonenumber", "Resume..")
    }
}
