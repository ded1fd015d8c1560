/*
 * Inflates fragment_effect_list and looks up its views once: the included toolbar, wrapped in its
 * own binding, the sound seek bar with its progress text and icon, and the effect RecyclerView.
 * inflate can attach the root to the given parent itself.
 */
package bralelin.rife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bralelin.rife.R;

/**
 * View binding of layout/fragment_effect_list.xml.
 */
public final class FragmentEffectListBinding {
    private final View rootView;
    public final LayoutToolbarBinding toolbar;
    public final SeekBar seekSound;
    public final TextView tvProgress;
    public final ImageView ivSound;
    public final RecyclerView rvEffect;

    private FragmentEffectListBinding(View rootView) {
        this.rootView = rootView;
        // The title and menu button are looked up inside the toolbar view, not across the whole
        // root.
        toolbar = LayoutToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        seekSound = rootView.findViewById(R.id.seekSound);
        tvProgress = rootView.findViewById(R.id.tvProgress);
        ivSound = rootView.findViewById(R.id.ivSound);
        rvEffect = rootView.findViewById(R.id.rvEffect);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentEffectListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand only when asked; attachToParent true with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_effect_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentEffectListBinding(root);
    }
}
