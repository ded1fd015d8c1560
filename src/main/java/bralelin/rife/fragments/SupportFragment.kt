/*
 * Shows the support screen. onCreateView inflates and stores the view binding, which onViewCreated
 * then uses to attach two listeners. The menu button toggles the drawer of a MainActivity host.
 * Tapping the email label hands a prefilled message to Utils.sendMail.
 */
package bralelin.rife.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bralelin.rife.activities.MainActivity
import bralelin.rife.databinding.FragmentSupportBinding
import bralelin.rife.utils.Utils
import kotlin.jvm.JvmStatic

class SupportFragment : Fragment() {

    /**
     * Set in onCreateView; both click listeners read it, so it must exist before onViewCreated
     * runs.
     */
    private lateinit var binding: FragmentSupportBinding

    companion object {
        @JvmStatic
        fun newInstance() = SupportFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSupportBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenuButton()

        // requireContext is evaluated only on tap, while the view is shown and the fragment is
        // attached.
        binding.tvEmailUs.setOnClickListener {
            // Passes one recipient, a fixed subject, an empty string and a second address array.
            Utils.sendMail(
                requireContext(),
                arrayOf("admin@vendor.example"),
                "Royal Rife Technical Support", "",
                arrayOf(
                    "sales@vendor.example",
                    "appsupport@vendor.example"
                )
            )
        }
    }

    private fun initMenuButton() {
        binding.btnMenu.setOnClickListener {
            // Skips the toggle when the host is another activity or absent.
            if (activity is MainActivity) {
                val activity = activity as MainActivity
                activity.toggleDrawer()
            }
        }
    }

}
