/*
 * Inflates activity_help with no parent and keeps its root and its menu button, looked up once
 * when the binding is built.
 */
package bralelin.rife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import bralelin.rife.R;

/**
 * View binding of layout/activity_help.xml.
 */
public final class ActivityHelpBinding {
    private final View rootView;
    public final ImageButton btnMenu;

    private ActivityHelpBinding(View rootView) {
        this.rootView = rootView;
        btnMenu = rootView.findViewById(R.id.btnMenu);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityHelpBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout attributes are not applied at inflation, and
        // the caller must attach the view.
        return new ActivityHelpBinding(inflater.inflate(R.layout.activity_help, null, false));
    }
}
