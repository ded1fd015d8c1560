/*
 * Shows a help screen inside the host activity. onCreateView inflates the view binding and stores
 * it, and onViewCreated then relies on that binding to wire the menu button, so the two must run
 * in that lifecycle order. The description TextView is filled with HTML-formatted text taken from
 * a string resource.
 */
package bralelin.rife.fragments

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import bralelin.rife.R
import bralelin.rife.activities.MainActivity
import bralelin.rife.databinding.ActivityHelpBinding
import kotlin.jvm.JvmStatic

class HelpFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityHelpBinding

    companion object {
        @JvmStatic
        fun newInstance() = HelpFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityHelpBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenuButton()

        val tvHelpDesc = view.findViewById<TextView>(R.id.tvHelpDesc)
        // Lets the TextView scroll its own text when it overflows, without a wrapping ScrollView.
        tvHelpDesc.movementMethod = ScrollingMovementMethod()
        // Converts the resource's markup into styled spans.
        tvHelpDesc.text =
            HtmlCompat.fromHtml(requireActivity().getString(R.string.help_bold), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun initMenuButton() {
        binding.btnMenu.setOnClickListener {
            // The type check also covers a null activity after detaching, so taps then do nothing
            // instead of crashing.
            if (activity is MainActivity) {
                val activity = activity as MainActivity
                activity.toggleDrawer()
            }
        }
    }

}
