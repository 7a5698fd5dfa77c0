/*
 * Collects a phone number and country for sign-up and asks for that number to be verified. The
 * country picker shows only the supported codes from RemoteConfig, in their list order, and each
 * selection updates countryCode. Each edit is reformatted in national style for the current
 * country. The text watcher, the focus listener and the consent switch all recompute whether the
 * next button is enabled, which needs a non-empty field and the switch on. Pressing next sends the
 * displayed text and countryCode to NetworkManager.requestVerifyNumber, with a
 * FeedsResponseHandler built from this fragment and the number.
 */
package app.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.todo.callback.AppContext
import app.wwd.callbacks.FeedsResponseHandler
import com.hbb20.CountryPickerView
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.RemoteConfig
import country.Country
import androidx.core.content.res.ResourcesCompat
import com.google.i18n.phonenumbers.PhoneNumberUtil as PhoneNumberFormatter
import java.util.regex.Pattern

class PhoneNumberFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    private lateinit var containerLayout: LinearLayout
    private lateinit var phoneNumberEditText: EditText
    private lateinit var consentSwitch: Switch
    private lateinit var nextButton: Button
    /**
     * Region used both to parse the typed number and in the verification request; it stays "KR"
     * until the picker reports a non-null country.
     */
    var countryCode: String = "KR" // 기본 국가 설정 (예: 한국)
    private lateinit var countryPicker: CountryPickerView
    /**
     * Set while formatPhoneInput rewrites the field, so the text watcher ignores the change events
     * raised by its own setText instead of formatting again in a loop.
     */
    @JvmField var isUpdating = false

    /**
     * Both conditions must hold: with text "010" and the switch off the button stays disabled, and
     * turning the switch on enables it.
     */
    fun updateNextButtonState() {
        nextButton.isEnabled =
            phoneNumberEditText.text.toString().length > 0 && consentSwitch.isChecked
    }

    /**
     * Removes every non-digit, parses the digits for countryCode and writes the national format
     * back with the cursor at the end. If parsing throws, the text stays as typed; the catch
     * swallows the exception, so isUpdating is still reset below.
     */
    fun formatPhoneInput() {
        isUpdating = true
        val rawText = phoneNumberEditText.text.toString()
        val digitsOnly = Pattern.compile("[^\\d]").matcher(rawText).replaceAll("")

        val phoneNumberUtil = PhoneNumberFormatter.getInstance()

        try {
            val phoneNumber = phoneNumberUtil.parse(digitsOnly, countryCode)
            val formattedNumber = phoneNumberUtil.format(phoneNumber, PhoneNumberFormatter.PhoneNumberFormat.NATIONAL)

            // 텍스트를 업데이트하고 커서 위치를 설정
            phoneNumberEditText.setText(formattedNumber)
            phoneNumberEditText.setSelection(formattedNumber.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        isUpdating = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.welcome_phone_fragment, container, false)
        containerLayout = view.findViewById(R.id.container)
        phoneNumberEditText = view.findViewById(R.id.phoneNumber_input)
        val consentLayout = view.findViewById<ConstraintLayout>(R.id.consentLayout)
        consentSwitch = view.findViewById(R.id.consent_switch)
        nextButton = view.findViewById(R.id.next_button)
        nextButton.backgroundTintList = null
        countryPicker = view.findViewById(R.id.cpv_country_picker)
        val appContext = AppContext.getApplication()
        val context = view.context
        val config = RemoteConfig(appContext)
        val allowCodeSet = config.getSupportCountryCode()

        val countryList = countryPicker.cpViewHelper.countryList.countryList
        // Countries whose alpha2 is not among the supported codes are dropped from the picker.
        val filteredCountries = countryList.filter { country -> allowCodeSet.contains(country.alpha2) }
        // Countries follow the order of the supported code list
        val sortedCountries = filteredCountries.sortedWith(compareBy { country -> allowCodeSet.indexOf(country.alpha2) })

        val arrayList = sortedCountries.toMutableList()

        // Replacing the helper's list and calling refresh below makes the picker show only the
        // filtered, reordered countries; for example, with supported codes US then KR, US is
        // listed before KR.
        countryPicker.cpViewHelper.countryList.countryList = arrayList
        countryPicker.cpViewHelper.state.viewTextGenerator = CountryLabelMapper.CODE_PREFIX_ONLY
        countryPicker.tvEmojiFlag.textSize = 20f
        countryPicker.tvEmojiFlag.typeface = ResourcesCompat.getFont(context, R.font.spoqa_600)
        countryPicker.cpViewHelper.locator.highlightedTextGenerator = CountryLabelMapper.DIAL_CODE
        countryPicker.cpViewHelper.locator.primaryTextGenerator = CountryLabelMapper.COUNTRY_NAME
        countryPicker.tvCountryInfo.textSize = 20f
        countryPicker.tvCountryInfo.typeface = ResourcesCompat.getFont(context, R.font.spoqa_600)
        countryPicker.imgDropDownIcon.visibility = View.GONE
        countryPicker.cpViewHelper.refresh()
        // Listener for country selection
        val cpViewHelper = countryPicker.cpViewHelper
        val onCountryChanged: (Country?) -> Unit = { country ->
            if (country != null) {
                countryCode = country.alpha2
            }
        }
        cpViewHelper.onSelect = onCountryChanged
        // Called once with the current selection so countryCode matches what the picker already
        // shows before the user picks anything; a null selection leaves the default.
        onCountryChanged(cpViewHelper.selectedItemData.value)

        phoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Only the button state is refreshed here; formatting waits for afterTextChanged, when
            // the edit is complete.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isUpdating) {
                    updateNextButtonState()
                }
            }

            // Formatting calls setText, which enters this watcher again; the isUpdating check
            // keeps that nested call from formatting a second time.
            override fun afterTextChanged(s: Editable?) {
                if (!isUpdating) {
                    formatPhoneInput()
                    updateNextButtonState()
                }
            }
        })
        phoneNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updateNextButtonState()
            }
        }
        consentSwitch.setOnCheckedChangeListener { _, _ ->
            updateNextButtonState()
        }
        updateNextButtonState()
        AnalyticManager.logEvent("signup_phonenumber")

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Log.d("Phonenumber", "Resume..")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number sent is the formatted text as displayed, not just its digits. The bundle is
        // read back at once, so both getString calls return the values just put.
        nextButton.setOnClickListener { view ->
            // Navigate to the next screen
            Log.d("NextButton", "Next button clicked. countryCode is $countryCode")

            AnalyticManager.logEvent("signup_phonenumber_next_button")
            val bundle = bundleOf(
                "phone_number" to phoneNumberEditText.text.toString(),
                "country_code" to countryCode
            )
            NetworkManager.getInstance(requireContext()).requestVerifyNumber(bundle.getString("phone_number")!!, countryCode, FeedsResponseHandler(this, bundle.getString("phone_number")!!))
        }
    }
}
