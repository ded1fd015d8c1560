/*
 * Plays a comma-separated tone specification as a sequence of tones on a stereo 16-bit streaming
 * AudioTrack, with a progress dialog that has a Stop button. play blocks its calling thread while
 * it writes buffers, and posts all dialog work to the UI thread through the context, which must be
 * a MainActivity. For each tone, generateChord rescales the first BM form's harmonics to the next
 * freqList entry and hands them to the WaveGen, which fills each buffer. The isPlaying flag is
 * shared by the Stop button and the write loop. onComplete receives true when freqList is used up,
 * or false from Stop.
 */
package bralelin.rife.player

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log
import bralelin.rife.activities.MainActivity
import bralelin.rife.formates.BM
import bralelin.rife.utils.TAG
import bralelin.rife.utils.WaveGen
import java.util.Locale

class FrequencyPlayer {

    private lateinit var context: Context
    private lateinit var frequency: String
    private lateinit var freqList: DoubleArray
    private lateinit var name: String

    var sampleRate = 22050
    private var timeDuration = ""
    // Cleared by Stop on the UI thread and read by the playing thread.
    @Volatile
    var isPlaying = false
    private lateinit var buffer: ShortArray
    private var minSize = 0
    private var track: AudioTrack? = null
    var wg: WaveGen? = null
    private var ms = 0L
    internal var dialog: ProgressDialog? = null

    /* The BM format has two arrays:
       "amp" which is the amplitudes of the harmonics
       "hz"  which is the frequencies of the harmonics
    */
    lateinit var vAmp: DoubleArray
    lateinit var vHz: DoubleArray

    /**
     * Only the number of tones is taken from the frequency string: a range item "a-b" plays b-a+1
     * tones of 600 ms each, a single item plays one tone for second seconds. Each tone's pitch
     * comes from the next freqList entry.
     */
    fun play(context: Context, name: String, frequency: String, freqList: DoubleArray, second: Long, onComplete: (Boolean) -> Unit) {
        this.context = context
        this.name = name
        this.frequency = frequency
        this.freqList = freqList
        isPlaying = true
        // Must follow the assignment of this.frequency, because duration parses that field.
        duration(second)
        // This callback runs only from the Stop button, after isPlaying has been cleared. It
        // releases the track so the write loop's null-safe calls turn into no-ops.
        initDialog() {
            track?.release()
            track = null
            wg = null
            onComplete.invoke(false)
        }

        minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        track = AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM)
        track?.play()
        buffer = ShortArray(minSize)

        (context as MainActivity).runOnUiThread {
            dialog?.show()
        }
        Log.d(TAG, "beates play: sampleRate " + sampleRate + ", minSize " + minSize + "\n" +
                "duration " + timeDuration)
        // Indexes freqList and also counts the tones started so far.
        var playing = 0
        var start = 0L
        wg = WaveGen(2, sampleRate)
        val playTone: (Long) -> Unit = { waitTime ->
            if (isPlaying) {
                generateChord(playing)
                setProgress(playing)
                start = System.currentTimeMillis()
                // The clock is checked only between writes, so a tone can run up to one buffer
                // past waitTime. Stop may null wg and track at any point of the loop.
                while (isPlaying && System.currentTimeMillis() - start < waitTime) {
                    Log.d(TAG, "beates buffering: playing " + playing + ", frequency " + freqList[playing])
                    wg?.gen(buffer)
                    track?.write(buffer, 0, minSize)
                }
                // Advances only for a tone that actually started, so once Stop has been pressed
                // the count stays where it was.
                playing++
            }
        }
        frequency.split(",").forEach {
            if (it.contains("-")) {
                val v = it.split("-")
                val frStart = v[0].toFloat().toInt()
                val frEnd = v[1].toFloat().toInt()
                for (i in frStart..frEnd) {
                    playTone.invoke(600L)
                }
            } else {
                playTone.invoke(1000L * second)
            }
            // Checked after each comma item, so completion fires only when the tones played equal
            // freqList.size exactly.
            if (playing == freqList.size) {
                isPlaying = false
                dialog?.dismiss()
                track?.release()
                track = null
                wg = null
                onComplete.invoke(true)
            }
        }
    }

    private fun setProgress(i: Int) {
        (context as MainActivity).runOnUiThread {
            // Shows the freqList entry truncated to an integer and the scaled first harmonic
            // rounded to two decimals.
            dialog?.setMessage(String.format("Playing BM '%s' tone: %s hz \n%s", freqList[i].toInt(), String.format(Locale.ENGLISH, "%.2f", vHz[0]).toFloat(), timeDuration))
            dialog?.progress = i + 1
        }
    }

    /**
     * For example, 3725 seconds gives "Duration (01:02:05)".
     */
    private fun timeToString(seconds: Int): String {
        val secs = seconds % 60
        val mins = seconds / 60 % 60
        val hrs = seconds / 3600
        return String.format(Locale.ENGLISH, "Duration (%02d:%02d:%02d)", hrs, mins, secs)
    }

    // scales the base BM harmonics so that the fundamental matches the requested tone
    private fun generateChord(nc: Int) {

        Log.d(TAG, "generateChord: sampleRate " + sampleRate.toDouble())

        var v: Double
        // Clones the arrays so the shared BM arrays are not scaled again for every tone.
        vAmp = BM.bmforms[0].amp.clone()
        vHz = BM.bmforms[0].hz.clone()
        val tone = freqList[nc]
        // Scaling ratio: if tone is 10 and vHz[0] is 5, v is 2, which doubles every harmonic and
        // puts the first one at 10 Hz.
        v = tone / vHz[0]
        for (i in vHz.indices) {
            vHz[i] *= v
            Log.d(TAG, "beates playing: playing " + vHz[i])
        }
        wg?.Set(vAmp, vHz, null, vHz.size)
    }


    private fun duration(second: Long) {
        var ms = 0L
        frequency.split(",").forEachIndexed { index, it ->
            val v = it.split("-")
            if (it.contains("-")) {
                // For "10-12,20" with second 5 this gives 3*600 + 5000 = 6800 ms.
                ms += (v[1].toFloat().toInt() - v[0].toFloat().toInt() + 1) * 600L
            } else {
                ms += 1000L * second
            }
        }
        Log.d("TAG", "doInBackground: player seconds " + ms)
        // Integer division drops the remainder, so 6800 ms is shown as 00:00:06.
        timeDuration = timeToString((ms / 1000).toInt())
        this.ms = ms
    }

    /**
     * Builds the dialog asynchronously on the UI thread.
     */
    private fun initDialog(onStop: () -> Unit) {
        (context as MainActivity).runOnUiThread {
            dialog = ProgressDialog(context)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#43000000")))
            dialog?.setTitle(name + " : " + frequency)
            dialog?.setMessage("")
            dialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog?.isIndeterminate = false
            // Back and outside touches are disabled, so Stop is the only way to end playback
            // early.
            dialog?.setCancelable(false)
            // Matches setProgress, which sets progress to i + 1, so the bar is full after the last
            // freqList entry.
            dialog?.max = freqList.size
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop") { dialog, which ->
                isPlaying = false
                dialog.dismiss()
                onStop.invoke()
            }
        }
    }
}
