/*
 * Pairs a name with two double arrays, replacing the data class's reference-based array equality
 * with content-based equals and a matching hashCode.
 */
package bralelin.rife.model

import java.util.Arrays

data class BMformats(var name: String, var hz: DoubleArray, var amp: DoubleArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BMformats

        if (name != other.name) return false
        // Arrays.equals compares element by element, so separate array objects with equal values
        // still match.
        if (!Arrays.equals(hz, other.hz)) return false
        if (!Arrays.equals(amp, other.amp)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + Arrays.hashCode(hz)
        result = 31 * result + Arrays.hashCode(amp)
        return result
    }
}
