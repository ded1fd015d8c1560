package bralelin.rifeold;

/**
 * Called when a playback pass ends; PlayerBM always passes false.
 */
public interface PlayerCompletionListener{
        // Method signature for a callback
        void onComplete(Boolean result);
    }
