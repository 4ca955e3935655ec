/*
 * Bottom choice sheet built with Builder and shown by adding itself to the fragment manager.
 * onCreateView draws it straight onto the activity window's decor view: a dimmed full-screen
 * background, an optional grey title, one button per item and a cancel button. Button ids encode
 * the choice, and onClick turns them back into an item index for the listener. dismiss removes the
 * fragment, and onDestroyView then reports to the listener whether the sheet was cancelled.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.widget.helpers.ActionItemCreator;
import app.ui.widget.helpers.ActionSheetDismissTask;

import java.util.ArrayList;

/**
 * A sheet of choices sliding up from the bottom of the screen (title, one button per choice and a
 * cancel button). It is a UI-less fragment that puts its view over the activity's content; a
 * button tap or a tap outside (when allowed) dismisses it and tells the listener.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {
    public static final String TAG = "actionSheet";
    /**
     * Item buttons get ids from CANCEL_BUTTON_ID + 1 upward, so item i has id 101 + i; BG_VIEW_ID
     * stays below that range.
     */
    public static final int CANCEL_BUTTON_ID = 100;
    public static final int BG_VIEW_ID = 10;

    public ViewGroup mGroup;
    public View mView;
    /**
     * True while the sheet is not shown; show and dismiss check and flip it, so repeated calls are
     * ignored.
     */
    public boolean mDismissed = true;
    /**
     * Stays true unless an item button is tapped, and is the value passed to onDismiss.
     */
    public boolean isCancel = true;
    public ActionSheetListener mListener;
    public FragmentManager mFragmentManager;
    public String mTitle;
    public String mCancelTitle;
    public ArrayList<ActionItem> mItems = new ArrayList<>();
    public boolean mCancelableOnTouchOutside;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void show() {
        // Nothing happens if the sheet is already showing or the manager is destroyed. State loss
        // is allowed, so showing after the state was saved does not throw.
        if (!mDismissed || mFragmentManager.isDestroyed()) {
            return;
        }
        mDismissed = false;
        mFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        View background = new View(context);
        background.setId(BG_VIEW_ID);
        // Semi-transparent black scrim over the whole window. It is clickable, so taps outside the
        // panel reach onClick.
        background.setBackgroundColor(Color.argb(136, 0, 0, 0));
        background.setOnClickListener(this);
        root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        if (mTitle != null) {
            // The title uses View.NO_ID, so button gives it no id and no click listener.
            panel.addView(button(context, mTitle, Color.GRAY, View.NO_ID));
        }
        for (int i = 0; i < mItems.size(); i++) {
            ActionItem item = mItems.get(i);
            // Example: with items A, B and C, item B gets id 100 + 1 + 1 = 102.
            panel.addView(button(context, item.title, item.textColor, CANCEL_BUTTON_ID + i + 1));
        }
        panel.addView(button(context, mCancelTitle, Color.DKGRAY, CANCEL_BUTTON_ID));
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mView = root;
        // The view is added to the decor view so it covers the whole activity content, not just a
        // fragment container. mView is kept so onDestroyView can post the dismiss task on it.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private TextView button(Context context, String text, int color, int id) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Minimum height is 48 density-independent pixels, converted to pixels: at density 2.0
        // that is 96 px.
        view.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        if (id != View.NO_ID) {
            view.setId(id);
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mView != null) {
            // The dismiss task is posted on the sheet's own view, and the listener is told with
            // the current isCancel.
            mView.post(new ActionSheetDismissTask(this));
        }
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Taps outside the panel are ignored unless mCancelableOnTouchOutside is set.
        if (v.getId() == BG_VIEW_ID && !mCancelableOnTouchOutside) {
            return;
        }
        dismiss();
        // Item ids map back to indexes: id 102 gives 102 - 100 - 1 = 1. dismiss only schedules the
        // removal, so isCancel is already false by the time onDestroyView reports it.
        if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID) {
            if (mListener != null) {
                mListener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
            isCancel = false;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * One choice of the sheet: its text and colour.
     */
    public static class ActionItem implements Parcelable {
        public static final Creator<ActionItem> CREATOR = new ActionItemCreator();

        public String title;
        public int textColor;

        public ActionItem(String title, int textColor) {
            this.title = title;
            this.textColor = textColor;
        }

        public ActionItem(Parcel source) {
            this.title = source.readString();
            this.textColor = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads them: title, then colour.
            dest.writeString(title);
            dest.writeInt(textColor);
        }
    }

    public static class Builder {
        public final Context mContext;
        public final FragmentManager mFragmentManager;
        public String mTitle;
        public String mCancelButtonTitle;
        public String[] mOtherButtonTitles;
        public int mTextColor = Color.BLACK;
        public boolean mCancelableOnTouchOutside;
        public ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(int strId) {
            mCancelButtonTitle = mContext.getString(strId);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setTextColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet build() {
            ActionSheet sheet = new ActionSheet();
            sheet.mFragmentManager = mFragmentManager;
            sheet.mTitle = mTitle;
            sheet.mCancelTitle = mCancelButtonTitle;
            // Every item gets the single builder-wide text colour. With no titles set, the sheet
            // has only the cancel button and the optional title.
            if (mOtherButtonTitles != null) {
                for (String title : mOtherButtonTitles) {
                    sheet.mItems.add(new ActionItem(title, mTextColor));
                }
            }
            sheet.mCancelableOnTouchOutside = mCancelableOnTouchOutside;
            sheet.mListener = mListener;
            return sheet;
        }
    }
}
