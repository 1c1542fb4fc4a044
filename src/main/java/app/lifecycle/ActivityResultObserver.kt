/*
 * Binds one key's result callback to a lifecycle. On start it installs the contract and callback
 * in registry.e and delivers any result stored while they were absent. Stop removes the launcher
 * entry, and destroy calls registry.f with the key.
 */
package app.lifecycle

import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import c.m_2

import com.google.android.gms.internal.measurement.T1_2

import app.lifecycle.a_2
import app.lifecycle.d_2

class ActivityResultObserver(val registry: m_2, val key: String, val callback: a_2, val contract: T1_2) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val launchers = registry.e
        if (Lifecycle.Event.ON_START == event) {
            launchers[key] = d_2(contract, callback)
            val pendingResultMap = registry.f
            if (pendingResultMap.containsKey(key)) {
                // The pending value is removed before delivery, so a later start cannot deliver it
                // twice.
                val obj = pendingResultMap[key]
                pendingResultMap.remove(key)
                callback.e(obj)
            }
            val extras = registry.g
            val result = E6.b_2.g(key, extras) as ActivityResult?
            if (result != null) {
                extras.remove(key)
                // A stored ActivityResult is first converted through contract.p with its two
                // fields, and only then passed to the callback.
                callback.e(contract.p(result.e, result.w))
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            launchers.remove(key)
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.f(key)
        }
    }
}
