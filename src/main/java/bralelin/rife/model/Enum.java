package bralelin.rife.model;

import bralelin.rife.R;

public class Enum {

    /**
     * The ambient soundscapes; the saved "effect" value is an index into values().
     */
    public enum EFFECT {
        RAIN(R.string.rain, R.raw.rain),
        OCEAN(R.string.ocean, R.raw.ocean),
        WIND(R.string.wind, R.raw.wind),
        BIRDS(R.string.birds, R.raw.birds);

        /** String resource of the sound's name. */
        public final int name;
        /** Raw resource of the sound. */
        public final int sound;

        EFFECT(int name, int sound) {
            this.name = name;
            this.sound = sound;
        }
    }
}
