/*
 * Lets the user choose between two tone modes, stored in Prefs under "tone" as 0 for standard and
 * 1 for ludicrous. The screen offers two ways to choose: a radio group and a pair of buttons. Both
 * write the same key. initDefault reads the saved value, checks the matching radio button and
 * highlights the matching button with a solid white background, leaving the other button
 * translucent. initDefault runs before initListener, so checking the radio button during setup
 * does not trigger a save.
 */
package bralelin.rife.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import bralelin.rife.R
import bralelin.rife.activities.MainActivity
import bralelin.rife.common.Prefs
import bralelin.rife.databinding.FragmentToneBinding

class ToneFragment : Fragment() {
    private var binding: FragmentToneBinding? = null

    companion object {
        @JvmStatic
        fun newInstance() = ToneFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentToneBinding.inflate(inflater, container, false)
        val view = binding!!.root
        initToolbar()
        initDefault()
        initListener()
        return view
    }

    private fun initDefault() {
        // Both buttons get the same blue tint. Which button is active is shown only by swapping
        // the white and translucent backgrounds.
        binding!!.btnStandard.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue))
        binding!!.btnLudicrous.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue))
        val tone = Prefs.with(requireActivity()).getInt("tone", 0)
        // Only 0 counts as standard; any other stored value is shown as ludicrous.
        if (tone == 0) {
            binding!!.rbStandard.isChecked = true
            binding!!.btnStandard.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corner_white)
            binding!!.btnLudicrous.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corner_white_trans)
        } else {
            binding!!.rbLudicrous.isChecked = true
            binding!!.btnStandard.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corner_white_trans)
            binding!!.btnLudicrous.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corner_white)
        }
    }

    private fun initListener() {
        // Ignores checkedId and reads rbStandard directly: checked saves 0, otherwise 1.
        binding!!.toneGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            if (binding!!.rbStandard.isChecked) {
                Prefs.with(requireActivity()).save("tone", 0)
            } else {
                Prefs.with(requireActivity()).save("tone", 1)
            }
        }
        // Saves the mode and swaps the backgrounds, but leaves the radio buttons as they are.
        binding!!.btnStandard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Prefs.with(requireActivity()).save("tone", 0)
                binding!!.btnStandard.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corner_white)
                binding!!.btnLudicrous.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_round_corner_white_trans
                    )
            }
        })
        // The reverse of the standard button: saves 1 and makes this button the solid white one.
        binding!!.btnLudicrous.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Prefs.with(requireActivity()).save("tone", 1)
                binding!!.btnStandard.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corner_white_trans)
                binding!!.btnLudicrous.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corner_white)
            }
        })
    }

    private fun initToolbar() {
        // Same drawer toggle as the other screens' toolbars, which does nothing unless the host is
        // MainActivity.
        binding!!.toolbar.tvTitle.text = getString(R.string.tone_generator)
        binding!!.toolbar.btnMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (activity is MainActivity) {
                    (activity as MainActivity).toggleDrawer()
                }
            }
        })
    }
}
