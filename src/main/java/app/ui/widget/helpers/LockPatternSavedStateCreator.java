/*
 * Rebuilds LockPatternView.SavedState from a Parcel and allocates arrays of it for Android's
 * Parcelable machinery.
 */
package app.ui.widget.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

/**
 * Creator for {@link LockPatternView.SavedState}.
 */
public final class LockPatternSavedStateCreator implements Parcelable.Creator<LockPatternView.SavedState> {
    @Override
    public LockPatternView.SavedState createFromParcel(Parcel in) {
        // The second constructor argument is always passed as null here.
        return new LockPatternView.SavedState(in, null);
    }

    @Override
    public LockPatternView.SavedState[] newArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
