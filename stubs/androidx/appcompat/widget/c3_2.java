// Stand-in for R8's merged Parcelable.Creator group that the minifier placed in androidx.appcompat.widget: only kind 6,
// the creator of appbar.behavior.AppBarSavedState, which is the one the app names.
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import appbar.behavior.AppBarSavedState;

public final class c3_2 implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public c3_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (kind != 6) {
            throw new IllegalStateException("creator kind " + kind);
        }
        return new AppBarSavedState(in, loader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new AppBarSavedState[size];
    }
}
