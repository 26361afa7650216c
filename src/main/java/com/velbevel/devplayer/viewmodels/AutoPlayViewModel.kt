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
    var handler: Handler = Handler(Looper.getMainLooper())
    var pendingRunnable: Runnable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        pendingRunnable?.let {
            handler.removeCallbacks(it)
            pendingRunnable = null
        }
    }
}
