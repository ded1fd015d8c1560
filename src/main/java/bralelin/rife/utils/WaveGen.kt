package bralelin.rife.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/**
 * Additive synthesis: the harmonics given to Set, summed into interleaved 16-bit samples, the
 * same on every channel. Each harmonic's phase carries over from one buffer to the next.
 */
class WaveGen(private val channels: Int, private val sampleRate: Int) {

    private var amp = DoubleArray(0)
    private var step = DoubleArray(0)
    private var phase = DoubleArray(0)

    /**
     * Takes the first count harmonics; phases are in radians, null starts each at zero. The
     * amplitudes are scaled down together when their sum would pass 16 bits.
     */
    fun Set(amp: DoubleArray, hz: DoubleArray, phases: DoubleArray?, count: Int) {
        val sum = (0 until count).sumOf { abs(amp[it]) }
        val scale = if (sum > Short.MAX_VALUE) Short.MAX_VALUE / sum else 1.0
        this.amp = DoubleArray(count) { amp[it] * scale }
        step = DoubleArray(count) { 2 * PI * hz[it] / sampleRate }
        phase = DoubleArray(count) { phases?.get(it) ?: 0.0 }
    }

    fun gen(buffer: ShortArray) {
        var i = 0
        while (i + channels <= buffer.size) {
            var sample = 0.0
            for (h in amp.indices) {
                sample += amp[h] * sin(phase[h])
                phase[h] = (phase[h] + step[h]) % (2 * PI)
            }
            repeat(channels) { buffer[i++] = sample.toInt().toShort() }
        }
    }
}
