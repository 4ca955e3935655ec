/*
 * Rebuilds ActionSheet.ActionItem objects from a Parcel by handing the parcel straight to the
 * item's Parcel constructor, and allocates typed arrays of them for Android's Parcelable
 * machinery.
 */
package app.ui.widget.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.branoro.smart.smarthomelib.view.widget.ActionSheet;

/**
 * Creator for {@link ActionSheet.ActionItem}.
 */
public final class ActionItemCreator implements Parcelable.Creator<ActionSheet.ActionItem> {
    @Override
    public ActionSheet.ActionItem createFromParcel(Parcel source) {
        return new ActionSheet.ActionItem(source);
    }

    @Override
    public ActionSheet.ActionItem[] newArray(int size) {
        return new ActionSheet.ActionItem[size];
    }
}
