/*
 * Hosts a drawer whose list menu swaps fragments into the content area, and starts playback of a
 * chosen program. The menu is a string array plus a last Login or Profile item, and the tapped
 * position alone picks the fragment, so the array order and the switch in screen must match.
 * HomeFragment lists the programs held by RifeDepot and hands a tapped one to play. play expands
 * the program's frequency text with toneList and runs FrequencyPlayer on a new thread beside an
 * ambient sound that the player's completion callback stops.
 */
package bralelin.rife.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import bralelin.rife.R;
import bralelin.rife.common.Prefs;
import bralelin.rife.fragments.EffectListFragment;
import bralelin.rife.fragments.HelpFragment;
import bralelin.rife.fragments.LoginFragment;
import bralelin.rife.fragments.OnlineCourseFragment;
import bralelin.rife.fragments.SupportFragment;
import bralelin.rife.fragments.ToneFragment;
import bralelin.rife.model.Enum;
import bralelin.rife.player.AudioPlayer;
import bralelin.rife.player.FrequencyPlayer;
import bralelin.rife.utils.Utils;
import bralelin.rifeold.RifeData;
import bralelin.rifeold.RifeDepot;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the programs, and a drawer whose menu opens every other screen.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Seconds that each single frequency of a program plays; each step of a range plays 600 ms.
     */
    public static final long SECONDS_PER_FREQUENCY = 60;

    private DrawerLayout drawer;
    private ListView menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
        menu = findViewById(R.id.menu);
        menu.setOnItemClickListener((parent, view, position, id) -> {
            // Positions 0 to 5 are fixed screens; any later position, the appended Login or
            // Profile item, falls to the default branch.
            showScreen(screen(position));
            drawer.closeDrawer(menu);
        });
        // Built before the first screen is shown, so the last item already matches the current
        // sign-in state.
        refreshMenu();
        // On recreation the fragment manager restores the screen that was shown, so a new home is
        // added only on first launch.
        if (savedInstanceState == null) {
            showScreen(new HomeFragment());
        }
    }

    public void toggleDrawer() {
        if (drawer.isDrawerOpen(menu)) {
            drawer.closeDrawer(menu);
        } else {
            drawer.openDrawer(menu);
        }
    }

    /**
     * Rebuilds the menu: its last item is Login while signed out and Profile while signed in.
     */
    public void refreshMenu() {
        List<String> items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menu_items)));
        items.add(getString(Utils.INSTANCE.isLoggedIn(this) ? R.string.profile : R.string.login));
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    private Fragment screen(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return ToneFragment.newInstance();
            case 2:
                return EffectListFragment.newInstance();
            case 3:
                return OnlineCourseFragment.newInstance();
            case 4:
                return HelpFragment.newInstance();
            case 5:
                return SupportFragment.newInstance();
            default:
                // Sign-in is checked again at tap time instead of relying on the label built by
                // refreshMenu, so a stale label still opens the matching screen.
                return Utils.INSTANCE.isLoggedIn(this) ? ProfileFragment.newInstance() : LoginFragment.newInstance("MainActivity");
        }
    }

    private void showScreen(Fragment fragment) {
        // replace removes whatever fragment is in R.id.content, and nothing is added to the back
        // stack, so only one screen is shown at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * Plays the program's tones on a worker thread, since FrequencyPlayer.play blocks until they
     * end or Stop is pressed, with the chosen ambient sound looping beside them until then.
     */
    void play(RifeData.Program program) {
        // With nothing stored, index 0 gives RAIN; a stored index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException here.
        Enum.EFFECT effect = Enum.EFFECT.values()[Prefs.with(this).getInt("effect", 0)];
        AudioPlayer sound = new AudioPlayer(this, effect.sound, true);
        double[] freqList = toneList(program.frequency);
        // Both the raw frequency text and the expanded list go to the player, with 60 seconds for
        // each single frequency.
        new Thread(() -> new FrequencyPlayer().play(this, program.name, program.frequency, freqList,
                SECONDS_PER_FREQUENCY, done -> {
                    // The callback is a Kotlin function type, so the lambda must return Unit;
                    // stopping the sound here ends it together with the tones.
                    sound.stopAudio();
                    return Unit.INSTANCE;
                })).start();
    }

    /**
     * One entry per tone: "10-12,20" gives 10, 11, 12, 20; range bounds are truncated as the player
     * does.
     */
    static double[] toneList(String frequency) {
        List<Double> tones = new ArrayList<>();
        // For "10.5-12.9,20" the range part gives 10, 11, 12 and the single part gives 20.0, so
        // the result is 10, 11, 12, 20; a reversed range such as "12-10" adds nothing, and a
        // non-numeric part throws NumberFormatException.
        for (String part : frequency.split(",")) {
            if (part.contains("-")) {
                String[] bounds = part.split("-");
                // Parsing as float and casting to int drops the fraction, so 10.9 starts the range
                // at 10; the upper bound is parsed again on every pass.
                for (int hz = (int) Float.parseFloat(bounds[0]); hz <= (int) Float.parseFloat(bounds[1]); hz++) {
                    tones.add((double) hz);
                }
            } else {
                tones.add(Double.parseDouble(part));
            }
        }
        // Unboxed into a primitive array because the player takes a double[].
        double[] list = new double[tones.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = tones.get(i);
        }
        return list;
    }

    /**
     * The home: the programs that RifeDepot holds, loaded from the assets when it holds none.
     */
    public static class HomeFragment extends ListFragment {

        /**
         * A ListFragment with its own layout needs a ListView with the id android.R.id.list in it,
         * which fragment_home must hold next to the title and menu button used below.
         */
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_home, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // RifeDepot.rife is static state shared by every home, so the assets are loaded only
            // while its program list is empty and later homes reuse that list.
            if (RifeDepot.rife.getPrograms().isEmpty()) {
                // The context is set first so the load that follows has one.
                RifeDepot.rife.setContext(requireContext());
                RifeDepot.rife.loadDataFromAssest();
            }
            ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.programs);
            view.findViewById(R.id.btnMenu).setOnClickListener(v -> ((MainActivity) requireActivity()).toggleDrawer());
            // ArrayAdapter shows each program by its toString.
            setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, RifeDepot.rife.getPrograms()));
        }

        /**
         * The tapped position indexes the same RifeDepot list the adapter shows, so the row and
         * the played program match.
         */
        @Override
        public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
            ((MainActivity) requireActivity()).play(RifeDepot.rife.getPrograms().get(position));
        }
    }
}
