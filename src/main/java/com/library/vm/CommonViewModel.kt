/*
 * Sends feedback through a lazily created GameRepository on the IO dispatcher and republishes each
 * emitted Boolean to a public LiveData.
 */
package com.library.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.library.data.repository.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CommonViewModel : ViewModel() {

    private val gameRepository by lazy {
        GameRepository()
    }

    val _feedBackLiveData = MutableLiveData<Boolean>()


    /**
     * The coroutine belongs to viewModelScope, so clearing the ViewModel cancels it.
     */
    fun postFeedback(content: String, contact: String?): Job = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.postFeedback(content, contact).collect {
            // postValue is needed because collection runs off the main thread.
            _feedBackLiveData.postValue(it)
        }
    }


}
