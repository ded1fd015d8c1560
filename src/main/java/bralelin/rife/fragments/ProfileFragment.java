/*
 * Displays the user's name and email, read from the stored user data when the view is created. It
 * also wires a menu button that toggles the drawer only when the host is MainActivity.
 */
package bralelin.rife.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bralelin.rife.R;
import bralelin.rife.activities.MainActivity;
import bralelin.rife.model.DataModel;
import bralelin.rife.utils.Utils;

public class ProfileFragment extends Fragment {

    View view;
    private DataModel.LoginData dataModel;
    ImageButton  btnMenu;
    TextView txt_email;
    TextView txt_fullname;


    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.activtiy_profile, container, false);
        txt_email = view.findViewById(R.id.txt_email);
        txt_fullname = view.findViewById(R.id.txt_fullname);
        initMenuButton();

        // Read again each time the view is created and used without a null check. The stored data
        // must therefore already exist, as after the save made on a successful sign-in.
        dataModel = Utils.INSTANCE.getUserData(requireContext());

        txt_fullname.setText(dataModel.getName());
        txt_email.setText(dataModel.getEmail());

        return view;
    }

    private void initMenuButton() {

        btnMenu = view.findViewById(R.id.btnMenu);

        btnMenu.setOnClickListener(view -> {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).toggleDrawer();
        });
    }
}
