package app.ui

import app.util.StorageUtils
import com.velbevel.devplayer.activities.RecordingActivity
import com.velbevel.ndplayer.models.FileModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

/**
 * Background task of [RecordingActivity.loadRecordings]: lists the recorded videos of the
 * recording directory into the activity's file list, then emits true.
 */
class ChannelTask(private val activity: RecordingActivity, private val kind: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val list = ArrayList<FileModel>()
        File(StorageUtils.getRecordingDirectory()).listFiles()?.forEach { file ->
            if (file.isFile && file.length() > 0) {
                list.add(FileModel().apply {
                    id = file.absolutePath
                    name = file.name
                    path = file.absolutePath
                    this.file = file
                    type = "video"
                    folderName = "Recording"
                })
            }
        }
        activity.fileList = list
        emitter.onNext(true)
        emitter.onComplete()
    }
}
