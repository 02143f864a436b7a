/*
 * Manages protected file copies tracked in a database: it pages through records, either observed
 * or loaded once, and recovers or deletes items both on disk and in the table. Recovery takes one
 * of two paths depending on the item's recovered flag. In both paths the record is removed only
 * when the disk step reports success. Clearing everything empties the table before deleting the
 * copy directory's contents.
 */
package com.solrenia.seach.room

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.FileUtils
import com.solrenia.seach.util.FileRecoverUtils
import com.solrenia.seach.util.FileScanner
import com.solrenia.seach.util.FileTypeUtils
import com.tellalor.restore.database.FileDatabase
import dao.FileDao
import entity.FileItem
import protectcopy.ProtectedCopyPaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class RestoreFileHelper(private val application: Application) {

    /**
     * The DAO is fetched from the database singleton on first use and reused for every later call.
     */
    private val daoLazy = lazy {
        FileDatabase.getInstance(application).fileDao()
    }

    fun observePage(page: Int, pageSize: Int): LiveData<List<FileItem>> =
        getDao().observePage(page, pageSize)

    suspend fun loadPage(page: Int, pageSize: Int): List<FileItem> =
        getDao().getPage(page, pageSize)

    /**
     * 删除单个保护文件 + 数据库记录
     */
    suspend fun deleteFile(item: FileItem) {
        val file = File(item.protectPath)
        // The record is removed even when the protected file is already missing, so orphaned rows
        // are still cleared.
        if (file.exists()) FileUtils.delete(file)
        getDao().removeById(item.id)
    }

    /**
     * 恢复单个文件，先判断是否已恢复，再执行对应保存逻辑
     */
    suspend fun recoverFile(item: FileItem): Boolean {
        return withContext(Dispatchers.IO) {
            // Items not yet recovered are moved from protectPath back to originalPath, and
            // moveFile's result decides success.
            if (!item.isRecovered) {
                val moved = FileRecoverUtils.moveFile(application, item.protectPath, item.originalPath)
                if (moved) {
                    getDao().removeById(item.id)
                }
                return@withContext moved
            } else {
                // 0: image, 1: video, anything else: generic file
                val path: String = when (item.fileType) {
                    FileTypeUtils.TYPE_IMAGE -> {
                        FileScanner.savePhotoToRecover(application, item.protectPath)
                    }

                    FileTypeUtils.TYPE_VIDEO -> {
                        FileScanner.saveVideoToRecover(application, item.protectPath)
                    }

                    else -> {
                        FileScanner.copyFileToRecover(item.protectPath)
                    }
                }
                // An empty returned path counts as failure and leaves the record in the table.
                val saved = !TextUtils.isEmpty(path)
                if (saved) {
                    getDao().removeById(item.id)
                }
                return@withContext saved
            }
        }
    }

    /**
     * 恢复多个文件
     */
    suspend fun recoverFiles(items: List<FileItem>): Int {
        // Items are recovered one after another, and count holds the successes; three items with
        // one failed move return 2.
        var count = 0
        items.forEach {
            if (recoverFile(it)) {
                count++
            }
        }
        return count
    }

    /**
     * 删除多个文件
     */
    suspend fun deleteFiles(items: List<FileItem>) {
        // Deletions run in sequence, so an exception from one item stops the items after it.
        items.forEach { item ->
            deleteFile(item)
        }
    }

    /**
     * 清空所有保护文件
     */
    suspend fun deleteAllProtectFiles() {
        getDao().deleteAll()

        FileUtils.deleteAllInDir(ProtectedCopyPaths.getCopyDir(application))
    }

    private fun getDao(): FileDao {
        return daoLazy.value
    }
}
