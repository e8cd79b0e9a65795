/*
 * Keeps one MediaPlayer in process-wide state. play releases the old player before building the
 * next, so two songs never overlap. stop halts the sound but keeps the player until release or the
 * next play.
 */
package unnamed

import android.media.MediaPlayer

/** Plays one song at a time from a URL. */
object AudioPlayer {
    private var player: MediaPlayer? = null

    /**
     * Starts [url] in a new player, releasing the previous one; [onCompletion] runs when the track
     * ends. With [async] the player prepares in the background and starts once prepared.
     */
    fun play(url: String, onCompletion: MediaPlayer.OnCompletionListener, async: Boolean) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setDataSource(url)
        mediaPlayer.setOnCompletionListener(onCompletion)
        if (async) {
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.prepareAsync()
        } else {
            // prepare blocks the calling thread until the source can play.
            mediaPlayer.prepare()
            mediaPlayer.start()
        }
    }

    fun stop() {
        player?.run {
            setOnPreparedListener(null) // a song still preparing does not start later
            if (isPlaying) stop()
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
