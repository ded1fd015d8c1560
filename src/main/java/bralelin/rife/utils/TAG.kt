/*
 * Gives any object a log tag made from its class's simple name, cut to 23 characters, so a
 * 30-character name keeps only its first 23.
 */
package bralelin.rife.utils

inline val Any.TAG: String
    get() {
        val tag = javaClass.simpleName
        return if (tag.length > 23) tag.substring(0, 23) else tag
    }
