/*
 * Checks four pieces outside the screens: object storage in preferences, the program list read
 * from the asset, the wave generator's output and Solfeggio's note fitting.
 */
package bralelin.rife;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bralelin.rife.common.Prefs;
import bralelin.rife.model.DataModel;
import bralelin.rife.utils.WaveGen;
import bralelin.rifeold.RifeData;
import bralelin.rifeold.Solfeggio;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void prefsRoundTripObjectsAndClearAll() {
        Prefs prefs = Prefs.with(TestSupport.app());
        // An unsaved key reads as null, and after removeAll the saved object reads as null again.
        assertNull(prefs.getObject("DATA_MODEL", DataModel.LoginData.class));
        prefs.save("DATA_MODEL", new com.google.gson.Gson().fromJson("{\"name\":\"Anna\",\"is_trial_end\":true}", DataModel.LoginData.class));
        DataModel.LoginData user = prefs.getObject("DATA_MODEL", DataModel.LoginData.class);
        assertEquals("Anna", user.getName());
        assertTrue(user.isTrialEnd());
        prefs.removeAll();
        assertNull(prefs.getObject("DATA_MODEL", DataModel.LoginData.class));
    }

    @Test
    public void programsAreReadOneALineAndReplacedOnEachLoad() {
        RifeData data = new RifeData();
        data.setContext(TestSupport.app());
        data.loadDataFromAssest();
        // Loading twice still gives five programs, so a load replaces the list instead of adding
        // to it. The third line keeps the name and the frequency text from either side of its
        // semicolon.
        data.loadDataFromAssest();
        assertEquals(5, data.getPrograms().size());
        assertEquals("Sleep", data.getPrograms().get(2).name);
        assertEquals("1-3,4.5", data.getPrograms().get(2).frequency);
    }

    @Test
    public void waveGenSoundsTheToneAcrossBuffersAndNeverClips() {
        WaveGen wave = new WaveGen(2, 22050);
        // two harmonics in phase would sum to 60000, past 16 bits
        wave.Set(new double[]{30000, 30000}, new double[]{441, 441}, null, 2);
        // 70 shorts hold 35 stereo frames, and the loop requires both samples of a frame to be
        // equal.
        short[] buffer = new short[70];
        int risingCrossings = 0;
        int peak = 0;
        short last = 0;
        for (int fill = 0; fill < 630; fill++) {
            wave.gen(buffer);
            for (int i = 0; i < buffer.length; i += 2) {
                assertEquals(buffer[i], buffer[i + 1]);
                // last is kept across buffers, so a crossing that falls between two buffers is
                // still counted once.
                if (last < 0 && buffer[i] >= 0) {
                    risingCrossings++;
                }
                peak = Math.max(peak, Math.abs(buffer[i]));
                last = buffer[i];
            }
        }
        // 630 buffers of 35 frames make one second
        assertEquals(441, risingCrossings, 1);
        // The peak must come close to the 16-bit limit of 32767.
        assertTrue(peak > 32000);
    }

    @Test
    public void solfeggioNoteFitFoldsIntoTheNotesOctave() {
        assertEquals(396.0, Solfeggio.noteFit(0), 0);
        assertEquals(396.0, Solfeggio.noteFit(100), 0);
        assertEquals(528.0, Solfeggio.noteFit(1000), 0);
        assertEquals(852.0, Solfeggio.noteFit(852), 0);
    }
}
