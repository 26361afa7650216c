package com.velbevel.ndplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.models.FolderModel
import kotlinx.coroutines.launch
import app.repo.CategoryRepository
import app.repo.GetFileListSuspend

class AppViewModel(val repository: CategoryRepository) : ViewModel() {

    val folderList: MutableLiveData<ArrayList<FolderModel>> = MutableLiveData()
    val fileList: MutableLiveData<ArrayList<FileModel>> = MutableLiveData()

    fun loadFolders(mediaType: String) {
        viewModelScope.launch {
            // The repository switches to its own dispatcher for loading
            val folderList: ArrayList<FolderModel> = repository.getFolderListSuspend(mediaType)

            // Qualified because the local val shadows the property. postValue lets any thread
            // deliver the result.
            this@AppViewModel.folderList.postValue(folderList)
        }
    }

    fun fetchFiles(type: String, folderId: String) {
        viewModelScope.launch {
            // re-read MediaStore into FileCache first, so a file deleted or added since shows as it is
            repository.getFolderListSuspend(type)
            // If several posts land before the main thread runs, observers see only the last.
            fileList.postValue(GetFileListSuspend(type, folderId)())
        }
    }
}
