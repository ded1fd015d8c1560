/*
 * Inflates fragment_support with no parent and holds its root, its menu button and the email-us
 * text, each looked up once when the binding is built.
 */
package bralelin.rife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bralelin.rife.R;

/**
 * View binding of layout/fragment_support.xml.
 */
public final class FragmentSupportBinding {
    private final View rootView;
    public final ImageButton btnMenu;
    public final TextView tvEmailUs;

    private FragmentSupportBinding(View rootView) {
        this.rootView = rootView;
        btnMenu = rootView.findViewById(R.id.btnMenu);
        // findViewById gives null when the layout lacks this id, and the field keeps that null.
        tvEmailUs = rootView.findViewById(R.id.tvEmailUs);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentSupportBinding inflate(LayoutInflater inflater) {
        return new FragmentSupportBinding(inflater.inflate(R.layout.fragment_support, null, false));
    }
}
