package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State shared by the activity's screens: fileSaved is set once the saved screen has saved. */
class SharedViewModel : ViewModel() {
    /**
     * No initial value, so observers get nothing until it is first set.
     */
    val fileSaved = MutableLiveData<Boolean>()
}
