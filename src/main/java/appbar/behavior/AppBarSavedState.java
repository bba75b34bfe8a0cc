/*
 * Parcelable saved state for an app bar: three flags, a scroll position and an offset, stored
 * after the parent's saved state. The constructor reads the fields in the same order writeToParcel
 * writes them: expanded, collapsed, position, offset, dragging. Changing one order without the
 * other corrupts the restored state.
 */
package appbar.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.c3_2;

import androidx.customview.view.AbsSavedState;

public final class AppBarSavedState extends AbsSavedState {
    public static final Parcelable.Creator<AppBarSavedState> CREATOR = new c3_2(6);
    public boolean collapsed;
    public boolean dragging;
    public boolean expanded;
    public float offset;
    public int scrollPosition;

    public AppBarSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Each boolean is stored as one byte, and any nonzero byte is read back as true.
        this.expanded = in.readByte() != 0;
        this.collapsed = in.readByte() != 0;
        this.scrollPosition = in.readInt();
        this.offset = in.readFloat();
        this.dragging = in.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);
        byte collapsedByte = 0;
        out.writeByte((byte) (this.expanded ? 1 : 0));
        if (this.collapsed) {
            collapsedByte = 1;
        }

        out.writeByte(collapsedByte);
        out.writeInt(this.scrollPosition);
        out.writeFloat(this.offset);
        out.writeByte((byte) (this.dragging ? 1 : 0));
    }
}
