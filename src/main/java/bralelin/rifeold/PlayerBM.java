/*
 * Plays a list of frequencies one after another as generated chords through an AudioTrack, while a
 * progress dialog shows which tone is playing. startPlaying records the caller's context and the
 * time per frequency, then runs playSoundTask. Its onPreExecute builds the track and dialog on the
 * UI thread, doInBackground writes samples for each frequency until msPerFreq has elapsed, and
 * onPostExecute releases the track and reports completion. The isPlaying flag is shared by the
 * task, the Stop button, stopPlaying and the repeat timer: clearing it stops audio output, and in
 * repeat mode its return to false lets the timer start another pass. setFreqs must be called
 * before starting, because the task reads freqList throughout.
 */
package bralelin.rifeold;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerBM extends Service {
    /**
     * Bound to the looper of the thread that constructs the service; dispProgress posts dialog
     * updates through it so the background task never touches the dialog directly.
     */
    final Handler hand = new Handler();
    Context context;
    AudioTrack track;
    public boolean isPlaying = false;
    /**
     * start is reset by startTimer at the beginning of each frequency, and isTiming measures
     * elapsed time from it.
     */
    long start, lap;
    String message;
    /**
     * An AsyncTask can execute only once, so each start assigns a fresh playSoundTask here.
     */
    playSoundTask ps = new playSoundTask();
    private ProgressDialog prg;
    public Timer timer;
    int sampleRate = 22050;
    private double[] freqList;
    /**
     * Play time per frequency in milliseconds; mSecondDuration holds the same span in seconds for
     * the total shown in the dialog.
     */
    long msPerFreq = 10000;
    int mSecondDuration;

    PlayerCompletionListener mListener = null;

    public void setOnCompletionListener(PlayerCompletionListener listener) {
        mListener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    public void setFreqs(double[] freq) {
        freqList = freq;
    }

    public void setDuration(int milliseconds) {
        msPerFreq = milliseconds * 1000;

    }

    /**
     * Clearing isPlaying ends the write loop in the running task, and cancelling the timer keeps
     * repeat mode from starting a new pass; ps is nulled, so the null check covers repeated calls.
     */
    public void stopPlaying() {
        if (timer != null) {
            timer.cancel();
        }
        isPlaying = false;
        if (ps != null) {
            ps.cancel(true);
        }
        ps = null;
    }

    /**
     * A duration of 0 selects repeat mode with 60 s per frequency; otherwise duration is in
     * seconds, so for example 30 gives msPerFreq of 30000 and a single pass.
     */
    public void startPlaying(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        if (duration == 0) {
            mSecondDuration = 60;
            msPerFreq = 60 * 1000;
            timer = new Timer();
            // restart playback every second whenever nothing is playing
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    ((MainActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPlaying) {
                                isPlaying = true;
                                ps = new playSoundTask();
                                ps.execute();
                            }
                        }
                    });
                }
            }, 0, 1000);
        } else {
            mSecondDuration = duration;
            msPerFreq = duration * 1000;
            isPlaying = true;
            ps = new playSoundTask();
            ps.execute();
        }
    }


    //format a number of seconds as " Duration (hh:mm:ss)"
    public String timeToString(int seconds) {
        int hours;
        // Example: 3725 gives secs 5, then 62 minutes, so mins 2 and hours 1, producing " Duration
        // (01:02:05)".
        int secs = seconds % 60;
        seconds /= 60;
        int mins = seconds % 60;
        hours = seconds / 60;
        return String.format(Locale.ENGLISH, " Duration (%02d:%02d:%02d)", hours, mins, secs);
    }

    void sendMessage() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Implicit broadcast with action MAIN, sent from onPostExecute each time a pass ends.
        context.sendBroadcast(intent);
    }

    private class playSoundTask extends AsyncTask<Void, Void, Void> {
        WaveGen wg;
        int minSize;
        double[] vAmp;
        double[] vHz;
        short[] sbuff;

        @Override
        protected void onPreExecute() {
            // sbuff is sized to minSize samples, and the whole buffer is written on every pass of
            // the write loop.
            minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
            track.play();
            sbuff = new short[minSize];
            prepProgress();
        }

        private void prepProgress() {
            prg = new ProgressDialog(context);
            prg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#43000000")));
            prg.setTitle(message);
            prg.setMessage("");
            prg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            prg.setIndeterminate(false);
            prg.setCancelable(false);
            // One progress step per frequency, so the bar reaches its maximum after the last tone.
            prg.setMax(freqList.length);
            prg.setCanceledOnTouchOutside(false);
            // Stop cancels the repeat timer and clears isPlaying; the outer loop then still walks
            // the remaining indices but writes no audio, so the task ends through onPostExecute.
            prg.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    isPlaying = false;
                    dialogInterface.dismiss();
                }
            });
            prg.show();
        }

        private void dispProgress(final int x, final String duration) {
            hand.post(new Runnable() {
                @Override
                public void run() {
                    prg.setMessage(String.format("playing BM '%s' tone: %s hz ", DescFreqMulti.fmt((float)freqList[x]), duration));
                    prg.setProgress(x);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String duration;
            // Total time for the whole list, e.g. 5 frequencies at 60 s each gives 300, shown as "
            // Duration (00:05:00)".
            int sec = freqList.length * mSecondDuration;
            for (int x = 0; x < freqList.length; ++x) {
                generateChord(x);
                startTimer();
                duration = timeToString(sec);
                dispProgress(x, duration);
                // Refills and writes the buffer until the per-frequency time runs out or playback
                // is stopped; in stream mode write blocks until the data is queued, which paces
                // the loop.
                while (isPlaying & isTiming()) {
                    wg.gen(sbuff);
                    track.write(sbuff, 0, minSize);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            track.release();
            prg.dismiss();
            sendMessage();
            // Resetting the flag here lets the repeat-mode timer start the next pass on its next
            // tick.
            isPlaying = false;
            if (mListener != null) {
                mListener.onComplete(false);
            }
        }

        // stopPlaying cancels the task, which then ends here instead of in onPostExecute.
        @Override
        protected void onCancelled() {
            onPostExecute(null);
        }

        private boolean isTiming() {
            return System.currentTimeMillis() - start < msPerFreq;
        }

        private void startTimer() {
            start = System.currentTimeMillis();
        }

        private void generateChord(int freqIndex) {
            wg = new WaveGen(2, sampleRate);
            // Clones so that the frequency scaling below does not change the shared arrays in
            // BM.bmforms[0].
            vAmp = BM.bmforms[0].amp.clone();
            this.vHz = BM.bmforms[0].hz.clone();
            // scale the chord so that its base tone matches the requested frequency
            double hzfactor = freqList[freqIndex] / this.vHz[0];

            // Multiplying every partial by the same factor keeps their ratios; if vHz[0] were 264
            // and the target 528, hzfactor is 2 and each partial doubles.
            for (int x = 0; x < this.vHz.length; x++) {
                this.vHz[x] *= hzfactor;

            }
            wg.Set(vAmp, vHz, null, vHz.length);
            wg.SetDif(1.61803);
        }

    }

}
