package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A view model's state, set on the main thread and observed by its screen.
 */
class MutableLiveState<T> : MutableLiveData<T>()
