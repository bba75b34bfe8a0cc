/*
 * ViewModel holding a static instance slot, a raw ArrayList that starts null, and a dirty flag
 * that markDirty sets.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class SelectionViewModel extends ViewModel {
    public static SelectionViewModel instance;
    public boolean dirty;
    public ArrayList items;

    public final void markDirty() {
        this.dirty = true;
    }
}
