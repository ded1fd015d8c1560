/*
 * Exercises MainActivity's drawer menu and its home program list. The helpers open, tap and screen
 * are package-level and are also used by the account and screen tests. open builds and resumes the
 * activity, tap presses the menu button or picks a numbered menu item and then steps the drawer
 * animation by hand, and screen returns the fragment in the content area. Menu positions run from
 * 0 for home to 6 for login or profile, and the tests depend on that order.
 */
package bralelin.rife;

import static bralelin.rife.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bralelin.rife.activities.MainActivity;
import bralelin.rife.activities.ProfileFragment;
import bralelin.rife.activities.SignupLevel2Activity;
import bralelin.rife.fragments.EffectListFragment;
import bralelin.rife.fragments.HelpFragment;
import bralelin.rife.fragments.LoginFragment;
import bralelin.rife.fragments.OnlineCourseFragment;
import bralelin.rife.fragments.SupportFragment;
import bralelin.rife.fragments.ToneFragment;
import bralelin.rife.model.DataModel;
import bralelin.rife.utils.Utils;
import bralelin.rifeold.RifeDepot;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Presses the shown screen's menu button, or picks a menu item, and lets the drawer settle:
     * its slide moves on as a phone draws frames, which Robolectric doesn't.
     */
    static void tap(MainActivity main, int menuItem) {
        if (menuItem < 0) {
            main.findViewById(R.id.btnMenu).performClick();
        } else {
            ListView menu = main.findViewById(R.id.menu);
            // The clicked view is the list's child at that index, so the position doubles as the
            // child index.
            menu.performItemClick(menu.getChildAt(menuItem), menuItem, menuItem);
        }
        // Sixty 16 ms steps cover about 960 ms, which is enough for the slide to settle; each step
        // calls computeScroll by hand.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.findViewById(R.id.drawer).computeScroll();
        }
    }

    static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during setup before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Object screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void everyScreensMenuButtonTogglesTheDrawerAndTheMenuOpensEachScreen() {
        MainActivity main = open();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        assertTrue(screen(main) instanceof MainActivity.HomeFragment);
        // Two presses of the menu button open and then close the drawer.
        tap(main, -1);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.menu)));
        tap(main, -1);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.menu)));

        // Array order is menu order: entry i is the screen that item i must show.
        Class<?>[] screens = {MainActivity.HomeFragment.class, ToneFragment.class, EffectListFragment.class,
                OnlineCourseFragment.class, HelpFragment.class, SupportFragment.class, LoginFragment.class};
        for (int item = 0; item < screens.length; item++) {
            // The drawer is opened before each pick and must be closed again once the screen has
            // changed.
            tap(main, -1);
            tap(main, item);
            assertEquals(screens[item], screen(main).getClass());
            assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.menu)));
        }
    }

    @Test
    public void signUpTurnsLoginIntoProfile() {
        device(true);
        MainActivity main = open();
        ListView menu = main.findViewById(R.id.menu);
        // With no stored user, the last item reads Login.
        assertEquals("Login", menu.getItemAtPosition(6));
        tap(main, 6);
        main.findViewById(R.id.tvNewUser).performClick();
        Intent signup = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SignupLevel2Activity.class.getName(), signup.getComponent().getClassName());

        // The user is stored before the result arrives, and the menu must then relabel item 6.
        Utils.INSTANCE.setUserData(main, new com.google.gson.Gson().fromJson("{\"name\":\"Anna\",\"email\":\"a@mail.example\"}", DataModel.LoginData.class));
        shadowOf(main).receiveResult(signup, Activity.RESULT_OK, null);
        assertEquals("Profile", menu.getItemAtPosition(6));
        tap(main, -1);
        tap(main, 6);
        assertTrue(screen(main) instanceof ProfileFragment);
    }

    /** Taps the program on the home list and returns the progress dialog and the ambient sound. */
    private static ProgressDialog play(MainActivity main, String program, List<MediaPlayer> sounds) throws Exception {
        // Every media source reports a 1000 ms length, and each player is recorded as it is
        // created, so sounds.get(0) is the first player made after the tap.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        ListView list = main.findViewById(android.R.id.list);
        int position = 0;
        // Finds the program's position by name in the shared program list, which the home list is
        // expected to follow. An unknown name runs past the end and throws.
        while (!RifeDepot.rife.getPrograms().get(position).name.equals(program)) {
            position++;
        }
        list.performItemClick(null, position, position);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // The first player, the ambient sound, must already be playing while the dialog shows.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sounds.get(0)).getState());
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tapPlaysEveryToneWithTheAmbientSoundBesideIt() throws Exception {
        MainActivity main = open();
        List<MediaPlayer> sounds = new ArrayList<>();
        ProgressDialog dialog = play(main, "Relaxation", sounds);
        // The dialog's maximum is the program's step count, three here, and progress reaches it
        // once the dialog closes by itself.
        assertEquals(3, dialog.getMax());
        waitFor(() -> !dialog.isShowing());
        assertEquals(3, dialog.getProgress());
        // When the run ends on its own, the ambient player is released and reports END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.get(0)).getState());
    }

    @Test
    public void stopEndsTheProgramEarlyAndTheSoundWithIt() throws Exception {
        MainActivity main = open();
        List<MediaPlayer> sounds = new ArrayList<>();
        ProgressDialog dialog = play(main, "Solfeggio", sounds);
        // The negative button stops the run: the dialog closes and the ambient player is released.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.get(0)).getState());
        // A progress below 6 shows that the run stopped before reaching that count.
        assertTrue(dialog.getProgress() < 6);
    }
}
