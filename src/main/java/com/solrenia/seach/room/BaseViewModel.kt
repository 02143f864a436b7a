/*
 * Gives view models coroutine helpers tied to viewModelScope, so their work is cancelled when the
 * view model is cleared. Both launch variants send failures other than cancellation to
 * errorLiveData through postError. The async helper catches nothing itself.
 */
package com.solrenia.seach.room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hd.whale.normal.livedata.ErrorLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "BasicViewModel"
    }

    /**
     * Created once on first access, which may be the first posted error.
     */
    val errorLiveData by lazy {
        ErrorLiveData<Throwable>()
    }

    /**
     * Exceptions are not posted here; they are rethrown from await on the returned Deferred.
     */
    fun <T> async(block: suspend () -> T): Deferred<T> = viewModelScope.async { block() }

    /**
     * Every Exception but cancellation, which is rethrown, is posted to errorLiveData.
     */
    fun launch(block: suspend () -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            postError(e)
            e.printStackTrace()
        }
    }

    fun launch(
        block: suspend () -> Unit,
        error: (suspend (Exception) -> Unit)? = null,
        cancel: (suspend (Exception) -> Unit)? = null
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // Cancellation only goes to cancel; other failures are posted and then passed to error.
                if (e is CancellationException) {
                    cancel?.invoke(e)
                } else {
                    postError(e)
                    error?.invoke(e)
                }
            }
        }

    }

    /**
     * A null job, or one that has already finished or been cancelled, is left untouched.
     */
    fun cancelJob(job: Job?) {
        job?.apply {
            if (isActive && !isCompleted && !isCancelled) {
                cancel()
            }
        }
    }

    private fun postError(e: Exception) {
        // postValue allows posting from any thread; observers receive the value on the main
        // thread.
        errorLiveData.postValue(e)
    }
}
