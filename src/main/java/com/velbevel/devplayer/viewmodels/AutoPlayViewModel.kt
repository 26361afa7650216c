/*
 * Drives a next-episode countdown on the main thread: startAutoPlay posts a runnable that reposts
 * itself, raises position and mirrors it into progress, and onDestroy removes any runnable still
 * queued.
 */
package com.velbevel.devplayer.viewmodels

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

class AutoPlayViewModel : ViewModel() {
    val progress = MutableLiveData<Float>()
    val playing = MutableLiveData<Boolean>()
    var position = 0
    /**
     * Bound to the main looper, so the runnable can set LiveData values directly.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    var pendingRunnable: Runnable? = null

    /** Counts the next-episode progress up to 100 (one step every 100 ms), then tells [playing]. */
    fun startAutoPlay() {
        position = 0
        val runnable = object : Runnable {
            override fun run() {
                // Each tick adds one, so progress reads 1.0 up to 100.0; after 100 ticks, about 10
                // seconds, it stops reposting and sets playing to true.
                position++
                progress.value = position.toFloat()
                if (position >= 100) {
                    pendingRunnable = null
                    playing.value = true
                } else {
                    handler.postDelayed(this, 100)
                }
            }
        }
        pendingRunnable = runnable
        handler.postDelayed(runnable, 100)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        pendingRunnable?.let {
            handler.removeCallbacks(it)
            pendingRunnable = null
        }
    }
}
