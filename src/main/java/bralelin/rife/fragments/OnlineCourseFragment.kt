/*
 * Shows the online course screen with a tappable link. onCreateView inflates and keeps the view
 * binding, and onViewCreated uses it afterwards to hook the menu button to the drawer toggle of a
 * MainActivity host. A TextView then gets an HTML anchor turned into a clickable span, so a tap on
 * the text opens the link outside the app.
 */
package bralelin.rife.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import bralelin.rife.R
import bralelin.rife.activities.MainActivity
import bralelin.rife.databinding.FragmentOnlineCourseBinding
import kotlin.jvm.JvmStatic

class OnlineCourseFragment : Fragment() {

    /**
     * Assigned in onCreateView and used later by the menu button listener, so it must be set
     * before onViewCreated.
     */
    private lateinit var binding: FragmentOnlineCourseBinding

    companion object {
        @JvmStatic
        fun newInstance() = OnlineCourseFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnlineCourseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenuButton()

        val tvLearnMore = view.findViewById<TextView>(R.id.tvLearnMore)
        tvLearnMore.isClickable = true
        // LinkMovementMethod dispatches taps on URLSpans; without it the anchor would render but
        // not respond.
        tvLearnMore.movementMethod = LinkMovementMethod.getInstance()
        // The spaces inside the anchor become part of the underlined link text.
        val text =
            "<a href='https://www.vendor.example/'> Learn More </a>"
        // Legacy mode parses the anchor into a URLSpan.
        tvLearnMore.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun initMenuButton() {
        binding.btnMenu.setOnClickListener {
            // Does nothing when the host is not a MainActivity or the fragment is detached.
            if (activity is MainActivity) {
                val activity = activity as MainActivity
                activity.toggleDrawer()
            }
        }
    }

}
