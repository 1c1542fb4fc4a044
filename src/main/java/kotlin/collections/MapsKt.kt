/*
 * Builds read-only Maps from pairs: mapOf from varargs and toMap from an ArrayList. Both keep
 * insertion order through LinkedHashMap, let a later duplicate key replace the earlier value, and
 * return g_2.e for zero pairs.
 */
@file:JvmName("MapsKt")

package kotlin.collections

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

import kotlin.Pair

import n6.g_2
import n6.i

@Suppress("UNCHECKED_CAST")
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    val m: Map<K, V>
    if (pairs.size > 0) {
        val map = LinkedHashMap<K, V>(i.l(pairs.size))
        for (pair in pairs) {
            map.put(pair.first, pair.second)
        }
        m = map
    } else {
        m = g_2.e as Map<K, V>
    }
    return m
}

@Suppress("UNCHECKED_CAST")
public fun <K, V> toMap(list: ArrayList<Pair<K, V>>): Map<K, V> {
    return when (list.size) {
        0 -> g_2.e as Map<K, V>
        1 -> {
            val pair = list[0]
            // Exactly one pair yields an immutable Collections.singletonMap instead of a
            // LinkedHashMap.
            Collections.singletonMap(pair.first, pair.second)
        }
        else -> {
            val m = LinkedHashMap<K, V>(i.l(list.size))
            for (pair in list) {
                m.put(pair.first, pair.second)
            }
            m
        }
    }
}
