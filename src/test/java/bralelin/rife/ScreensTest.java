/*
 * Checks the screens reached from MainActivity's menu, opened with MainActivityTest's open and tap
 * helpers. Each test covers what the screen saves in preferences when used and what it shows.
 * Selection is read from background and text colors, and icons from the resource id their drawable
 * was created from.
 */
package bralelin.rife;

import static bralelin.rife.MainActivityTest.open;
import static bralelin.rife.MainActivityTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSeekBar;

import bralelin.rife.activities.MainActivity;
import bralelin.rife.common.Prefs;
import bralelin.rife.fragments.ProfileFragment;
import bralelin.rife.model.DataModel;
import bralelin.rife.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static int backgroundColor(MainActivity main, int button) {
        // Takes the solid color of the button's GradientDrawable background; white marks the
        // selected tone.
        return ((GradientDrawable) main.findViewById(button).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void toneGeneratorSavesTheChosenTone() {
        MainActivity main = open();
        tap(main, 1);
        // With nothing saved yet, Standard shows as selected.
        assertEquals(Color.WHITE, backgroundColor(main, R.id.btnStandard));
        // The radio button and the Ludicrous button both select tone 1.
        main.findViewById(R.id.rbLudicrous).performClick();
        // Each read's default differs from the expected value, 0 when 1 is expected and 1 when 0
        // is, so a missing write fails the check.
        assertEquals(1, Prefs.with(main).getInt("tone", 0));
        main.findViewById(R.id.btnStandard).performClick();
        assertEquals(0, Prefs.with(main).getInt("tone", 1));
        main.findViewById(R.id.btnLudicrous).performClick();
        assertEquals(1, Prefs.with(main).getInt("tone", 0));
        assertEquals(Color.WHITE, backgroundColor(main, R.id.btnLudicrous));
        assertNotEquals(Color.WHITE, backgroundColor(main, R.id.btnStandard));
    }

    private static int icon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.ivSound)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ambientSoundscapesSaveTheSoundAndItsVolume() {
        MainActivity main = open();
        tap(main, 2);
        RecyclerView effects = main.findViewById(R.id.rvEffect);
        assertEquals(4, effects.getAdapter().getItemCount());
        // There are four sound choices, and tapping the third saves index 2.
        effects.getChildAt(2).performClick();
        // Idling lets the list rebind its rows before their colors are read: the chosen name turns
        // green and the others stay white.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Prefs.with(main).getInt("effect", 0));
        TextView wind = effects.getChildAt(2).findViewById(R.id.tvName);
        assertEquals("Wind", wind.getText().toString());
        assertEquals(Color.GREEN, wind.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) effects.getChildAt(0).findViewById(R.id.tvName)).getCurrentTextColor());

        SeekBar volume = main.findViewById(R.id.seekSound);
        // The volume bar starts at 20.
        assertEquals(20, volume.getProgress());
        volume.setProgress(45);
        ((ShadowSeekBar) shadowOf(volume)).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(0.45f, Prefs.with(main).getFloat("volume", 0), 0.001);
        assertEquals("45", ((TextView) main.findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(R.drawable.ic_volume_1, icon(main));

        // Each row holds the progress and icon expected after one more tap on the sound icon.
        // Starting from 45, the taps go to mute, then 60, then 100, then mute again.
        int[][] cycle = {{0, R.drawable.ic_mute}, {60, R.drawable.ic_volume_1}, {100, R.drawable.ic_volume}, {0, R.drawable.ic_mute}};
        for (int[] step : cycle) {
            main.findViewById(R.id.ivSound).performClick();
            assertEquals(step[0], volume.getProgress());
            // A default of -1 makes sure the volume was actually written.
            assertEquals(step[0] / 100f, Prefs.with(main).getFloat("volume", -1), 0.001);
            assertEquals(step[1], icon(main));
        }
    }

    @Test
    public void helpShowsStyledText() {
        MainActivity main = open();
        tap(main, 4);
        Spanned help = (Spanned) ((TextView) main.findViewById(R.id.tvHelpDesc)).getText();
        assertTrue(help.toString().contains("Tone Generator"));
        // The help text is HTML rendered into spans: no raw tags remain and bold styling is
        // present.
        assertFalse(help.toString().contains("<b>"));
        assertTrue(help.getSpans(0, help.length(), StyleSpan.class).length > 0);
    }

    @Test
    public void onlineCourseLinksToLearnMore() {
        MainActivity main = open();
        tap(main, 3);
        TextView learnMore = main.findViewById(R.id.tvLearnMore);
        URLSpan[] links = ((Spanned) learnMore.getText()).getSpans(0, learnMore.getText().length(), URLSpan.class);
        assertEquals("https://www.vendor.example/", links[0].getURL());
        // The movement method makes the link span respond to taps.
        assertTrue(learnMore.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void supportEmailUsOpensTheMailIntent() {
        MainActivity main = open();
        tap(main, 5);
        main.findViewById(R.id.tvEmailUs).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Email us starts a send intent with the support recipient and subject filled in.
        assertArrayEquals(new String[]{"admin@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Royal Rife Technical Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bothProfilesShowTheStoredUser() {
        MainActivity main = open();
        Utils.INSTANCE.setUserData(main, new com.google.gson.Gson().fromJson("{\"name\":\"Anna\",\"email\":\"a@mail.example\"}", DataModel.LoginData.class));
        // The menu is rebuilt after the user is stored, so item 6 opens the profile.
        main.refreshMenu();
        tap(main, 6);
        assertEquals("Anna", text(main.findViewById(R.id.content), R.id.txt_fullname));
        assertEquals("a@mail.example", text(main.findViewById(R.id.content), R.id.txt_email));
        // The circle shows the first two letters of the stored name.
        assertEquals("An", text(main.findViewById(R.id.content), R.id.tvCircle));

        // The ProfileFragment from the fragments package is swapped in directly, with commitNow so
        // it is shown at once, and must show the same user.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new ProfileFragment()).commitNow();
        assertEquals("Anna", text(main.findViewById(R.id.content), R.id.txt_fullname));
        assertEquals("a@mail.example", text(main.findViewById(R.id.content), R.id.txt_email));
    }
}
