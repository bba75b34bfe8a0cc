/*
 * Publishes a given list through AudioListViewModel.audioList from a suspending call and logs its
 * size.
 */
package app.audiolist

import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import com.example.audioeditor.MainActivity

class AudioListEmitter(private val viewModel: AudioListViewModel, private val list : ArrayList<LibraryItemModel>) {

    suspend fun emit(){
        viewModel.audioList.emit(list)
        MainActivity.startFragmentId
        list.size
        AppUtils.log("testing tag jordan "+list.size)
    }

}
