/*
 * Inflates fragment_tone and looks up its views once: the included toolbar through its own
 * binding, a radio group with a standard and a ludicrous choice, and a button for each. As in the
 * effect list binding, inflate attaches the root to the parent only when asked.
 */
package bralelin.rife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import bralelin.rife.R;

/**
 * View binding of layout/fragment_tone.xml.
 */
public final class FragmentToneBinding {
    private final View rootView;
    public final LayoutToolbarBinding toolbar;
    public final RadioGroup toneGroup;
    public final RadioButton rbStandard;
    public final RadioButton rbLudicrous;
    public final Button btnStandard;
    public final Button btnLudicrous;

    private FragmentToneBinding(View rootView) {
        this.rootView = rootView;
        // The title and menu button are searched for inside the toolbar view only.
        toolbar = LayoutToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        toneGroup = rootView.findViewById(R.id.toneGroup);
        rbStandard = rootView.findViewById(R.id.rbStandard);
        rbLudicrous = rootView.findViewById(R.id.rbLudicrous);
        btnStandard = rootView.findViewById(R.id.btnStandard);
        btnLudicrous = rootView.findViewById(R.id.btnLudicrous);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentToneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is the usual case for a fragment's view, which its host attaches; true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_tone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentToneBinding(root);
    }
}
