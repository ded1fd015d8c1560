/*
 * Inflates fragment_online_course with no parent and keeps its root and menu button, looked up
 * once when the binding is built.
 */
package bralelin.rife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import bralelin.rife.R;

/**
 * View binding of layout/fragment_online_course.xml.
 */
public final class FragmentOnlineCourseBinding {
    private final View rootView;
    public final ImageButton btnMenu;

    private FragmentOnlineCourseBinding(View rootView) {
        this.rootView = rootView;
        btnMenu = rootView.findViewById(R.id.btnMenu);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentOnlineCourseBinding inflate(LayoutInflater inflater) {
        // Nothing is attached here, so the caller must place the returned root itself.
        return new FragmentOnlineCourseBinding(inflater.inflate(R.layout.fragment_online_course, null, false));
    }
}
