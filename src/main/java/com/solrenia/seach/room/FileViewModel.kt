/*
 * Passes file deletion, paging and recovery to a RestoreFileHelper inside launch blocks and
 * reports results through LiveData with postValue. Observers read files for each loaded page, done
 * after a delete and recoverResult after a recovery.
 */
package com.solrenia.seach.room

import android.app.Application
import androidx.lifecycle.MutableLiveData
import entity.FileItem

class FileViewModel(application: Application) : BaseViewModel(application) {

    val files: MutableLiveData<List<FileItem>> = MutableLiveData<List<FileItem>>()
    val done: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds 1 or 0 after a single recovery but a count after a batch, so a value of 1 alone does
     * not show which call produced it.
     */
    val recoverResult: MutableLiveData<Int> = MutableLiveData()

    /**
     * Built on first use, not when the view model is built.
     */
    private val repository: RestoreFileHelper by lazy { RestoreFileHelper(application) }

    /**
     * Unlike the other deletes, posts nothing to done.
     */
    fun deleteAllProtectFiles() {
        launch {
            repository.deleteAllProtectFiles()
        }
    }

    fun deleteFile(deleteItem: FileItem) {
        launch {
            repository.deleteFile(deleteItem)
            done.postValue(true)
        }
    }

    fun deleteFiles(deleteItems: List<FileItem>) {
        launch {
            repository.deleteFiles(deleteItems)
            done.postValue(true)
        }
    }

    fun getProtectFiles(page: Int, pageSize: Int) {
        launch {
            files.postValue(repository.loadPage(page, pageSize))
        }
    }

    fun recoverFile(recoverItem: FileItem) {
        launch {
            val success = repository.recoverFile(recoverItem)
            recoverResult.postValue(if (success) 1 else 0)
        }
    }

    fun recoverFiles(recoverItems: List<FileItem>) {
        launch {
            val recoveredCount = repository.recoverFiles(recoverItems)
            recoverResult.postValue(recoveredCount)
        }
    }

}
