/*
 * Shows a settings screen where the user sets a playback volume and picks one sound effect, and
 * stores both in Prefs. onCreateView inflates the binding and then wires the toolbar, the volume
 * controls and the effect list, in that order. Volume is shown as 0–100 on the seek bar but saved
 * under "volume" as a fraction from 0 to 1. The chosen effect is saved under "effect" as its
 * position in the list, and that position is read back to mark the selection each time the view is
 * built.
 */
package bralelin.rife.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import bralelin.rife.R
import bralelin.rife.activities.MainActivity
import bralelin.rife.adapter.EffectAdapter
import bralelin.rife.common.Prefs
import bralelin.rife.databinding.FragmentEffectListBinding
import bralelin.rife.model.Enum

class EffectListFragment : Fragment() {
    private var binding: FragmentEffectListBinding? = null
    /**
     * Lists every EFFECT constant in declaration order, so a saved "effect" position maps back to
     * the same constant.
     */
    private var effectList : List<Enum.EFFECT> = Enum.EFFECT.values().toList()
    /**
     * Created once and kept for the fragment's life, so it is reused when the view is rebuilt.
     */
    private var adapter : EffectAdapter? = null

    companion object {
        @JvmStatic

        fun newInstance() = EffectListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentEffectListBinding.inflate(inflater, container, false)
        val view = binding!!.root
        initToolbar()
        initListener()
        initEffectList()
        return view
    }

    private fun initListener() {
        binding!!.seekSound.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding!!.tvProgress.text = progress.toString()
                manageVolumeIcon(progress)
            }

            // Saves only when the drag ends, as a fraction: a progress of 45 is stored as 0.45.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Prefs.with(requireContext()).save("volume", seekBar.progress.toFloat() / 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
        })

        // Converts the stored fraction back to 0–100. With nothing saved, the default 0.2 gives
        // 20.
        val volume = ((Prefs.with(requireContext()).getFloat("volume", 0.2f) * 100).toInt())
        manageVolumeIcon(volume)
        // The change listener is attached above, so setting the progress here can also refresh the
        // progress text.
        binding!!.seekSound.progress = volume

        // Cycles the volume: mute -> 60 -> 100 -> mute
        binding!!.ivSound.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Picks the next level from the current one: 0 goes to 60, 60 goes to 100, and any
                // other value, such as 30 or 100, goes to 0.
                var value = 60
                if (binding!!.seekSound.progress != 0) {
                    value = if (binding!!.seekSound.progress == 60) 100 else 0
                }
                binding!!.seekSound.progress = value
                manageVolumeIcon(value)
                // Saved here because setting progress in code does not end a touch, so
                // onStopTrackingTouch never runs for it.
                Prefs.with(requireContext()).save("volume", value.toFloat() / 100)
            }
        })
    }

    /**
     * Picks the icon by range: 0 shows mute, 1–60 the low-volume icon, and 61–100 the full-volume
     * icon.
     */
    private fun manageVolumeIcon(progress: Int) {
        if (progress == 0) {
            binding!!.ivSound.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mute))
        } else if (progress <= 60) {
            binding!!.ivSound.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_volume_1))
        } else {
            binding!!.ivSound.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_volume))
        }
    }

    private fun initEffectList() {
        if (adapter == null) {
            adapter = EffectAdapter(effectList, object : EffectAdapter.OnEffectChange {
                override fun changeEffect(pos: Int) {
                    // Skips the update once the fragment is detached, because requireActivity
                    // would then throw.
                    if (activity != null) {
                        adapter!!.setSelection(pos)
                        Prefs.with(requireActivity()).save("effect", pos)
                    }
                }
            })
        }
        // Restores the saved position each time the view is built. With nothing saved, position 0
        // is selected.
        adapter!!.selected = Prefs.with(requireActivity()).getInt("effect", 0)
        binding!!.rvEffect.adapter = adapter
    }

    private fun initToolbar() {
        binding!!.toolbar.tvTitle.text = getString(R.string.ambient_soundscapes)

        binding!!.toolbar.btnMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The drawer can only be toggled when the host is MainActivity; any other host
                // ignores the tap.
                if (activity is MainActivity) {
                    (activity as MainActivity).toggleDrawer()
                }
            }
        })
    }
}
