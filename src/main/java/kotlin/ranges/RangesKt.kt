@file:JvmMultifileClass
@file:JvmName("RangesKt")

package kotlin.ranges
