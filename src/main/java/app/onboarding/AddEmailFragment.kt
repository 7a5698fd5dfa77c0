/*
 * Collects the user's email during signup and decides where onboarding goes next. onCreateView
 * wires the input's text and focus listeners and both buttons to AddEmailClickListener, prefills
 * the email from DataManager's me, and then either jumps ahead through goNext or focuses the
 * field. updateNextButton keeps the email field in step with the input, and the click listener
 * reads that field when building the update request. goNext routes on the stored user's agree
 * value.
 */
package app.onboarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.input.ViewFocusRunnable
import app.listeners.FocusChangeListener
import utils.FragmentUtils
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.databinding.FragmentAddEmailBinding
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import app.todo.listeners.TextChangeListener

class AddEmailFragment : Fragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private var binding: FragmentAddEmailBinding? = null
    @JvmField var skipFocus = false

    /**
     * Called at the end of onCreateView. Any non-empty text enables the button, even a single
     * space. email is set to the text even when it is empty.
     */
    fun updateNextButton() {
        email = null
        val emailText = binding!!.emailInput.text.toString()
        val emailValid = emailText.length > 0
        email = emailText
        if (emailValid) {
            binding!!.nextButton.isEnabled = true
        } else {
            binding!!.nextButton.isEnabled = false
        }
    }

    var email: String? = null

    /**
     * Does nothing when DataManager has no user. A null agree shows AgreementFragment. Otherwise
     * the login activity is popped to its root before WelcomeDoneFragment is added.
     */
    fun goNext() {
        DataManager.getInstance(requireContext()).user?.let {
            if (it.agree == null) {
                FragmentUtils.showFragment(parentFragmentManager, AgreementFragment(), "Agreement", true)
            } else {
                (activity as? LoginActivity)?.popToRoot()
                FragmentUtils.addFragment(parentFragmentManager, WelcomeDoneFragment(), "Welcome", false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddEmailBinding.inflate(inflater, container, false)

        val context = requireContext()
        binding!!.emailInput.addTextChangedListener(TextChangeListener(this, 6))
        binding!!.emailInput.onFocusChangeListener = FocusChangeListener(this, 2)
        val user = DataManager.getInstance(context).me
        if (user != null) {
            user.email?.let { email ->
                binding!!.emailInput.setText(email)
            }
        }
        binding!!.nextButton.setOnClickListener(AddEmailClickListener(this, context, 0))
        binding!!.backButton.setOnClickListener(AddEmailClickListener(this, context, 1))

        // skipFocus only has an effect if it is set before the view is created. goNext then runs
        // first, and updateNextButton and the analytics event still run after it.
        if (skipFocus) {
            goNext()
        } else {
            binding!!.emailInput.requestFocus()
            binding!!.emailInput.post(ViewFocusRunnable(binding!!.emailInput, 2))
        }
        updateNextButton()
        AnalyticManager.logEvent("signup_email")
        return binding!!.root
    }

    override fun onDestroyView() {
        // Nulling binding drops view references once the view is gone. The binding!! calls in
        // updateNextButton would throw if they ran after this.
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("AddEmail", "Resume..")
    }
}
