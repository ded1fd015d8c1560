/*
 * Starts playing one raw audio resource as soon as it is built, at the volume saved in Prefs, and
 * frees the player in stopAudio.
 */
package bralelin.rife.player

import android.content.Context
import android.media.MediaPlayer

import bralelin.rife.common.Prefs

class AudioPlayer(
  context: Context,
  audio: Int,
  isLoopingPlay: Boolean = false
) {

  private var player: MediaPlayer? = null

  init {
    player = MediaPlayer.create(context, audio)

    player?.let {
      it.setOnCompletionListener {
        // Looping works by restarting playback on each completion.
        if (isLoopingPlay) {
          player?.start()
        }
      }

      val f = Prefs.with(context)
          .getFloat("volume", 0.2f)
      it.setVolume(f, f)
      it.start()
    }
  }

  fun stopAudio() {
    try {
      player?.let {
        it.release()
      }
      // Once this is null, later stopAudio calls do nothing.
      player = null
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
