/*
 * Wraps a toolbar view that its including layout already inflated, and looks up the title and menu
 * button inside it once.
 */
package bralelin.rife.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bralelin.rife.R;

/**
 * View binding of layout/layout_toolbar.xml, the bar that the screens include.
 */
public final class LayoutToolbarBinding {
    private final View rootView;
    public final TextView tvTitle;
    public final ImageButton btnMenu;

    private LayoutToolbarBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tvTitle);
        btnMenu = rootView.findViewById(R.id.btnMenu);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Only binds; a null view throws when the constructor looks up its children.
     */
    public static LayoutToolbarBinding bind(View rootView) {
        return new LayoutToolbarBinding(rootView);
    }
}
