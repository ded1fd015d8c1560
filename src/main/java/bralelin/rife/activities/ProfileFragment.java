/*
 * Shows the signed-in user's name, email and a two-letter badge on a profile screen. onCreateView
 * inflates the layout, wires the menu button, then reads the saved login data from Prefs and fills
 * the text views. The menu button asks the hosting MainActivity to toggle its drawer.
 */
package bralelin.rife.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bralelin.rife.R;
import bralelin.rife.common.AppConstants;
import bralelin.rife.common.Prefs;
import bralelin.rife.model.DataModel;

public class ProfileFragment extends Fragment {

    private DataModel.LoginData dataModel;
    View view;
    TextView txt_email;
    TextView tvCircle;
    TextView txt_fullname;
    ImageButton btnMenu;

    public ProfileFragment() {
    }

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activtiy_profile, container, false);
        txt_email = view.findViewById(R.id.txt_email);
        tvCircle = view.findViewById(R.id.tvCircle);
        txt_fullname = view.findViewById(R.id.txt_fullname);

        // Must run after view is assigned, since initMenuButton looks up the button through that
        // field.
        initMenuButton();

        dataModel = Prefs.with(getContext()).getObject(AppConstants.DATA_MODEL, DataModel.LoginData.class);
        txt_fullname.setText(dataModel.getName());
        txt_email.setText(dataModel.getEmail());
        // The badge text is the first two characters of the name, e.g. "abc" gives "ab"; a
        // one-character name is shown whole.
        tvCircle.setText(dataModel.getName().length() >= 2 ? dataModel.getName().substring(0, 2) : dataModel.getName());
        return view;
    }

    private void initMenuButton() {
        btnMenu = view.findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).toggleDrawer();
            }
        });
    }
}
