/*
 * Tab title text that switches size, colour and typeface with its selected state. The constructor
 * reads selected and unselected values from XML attributes, falling back to shared dimension and
 * colour resources when an attribute or the whole attribute set is absent. setSelected then
 * applies one set or the other; until it is first called, the text keeps its ordinary TextView
 * styling.
 */
package com.branoro.smart.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.branoro.smart.base.R;

public class TabTitleTextView extends AppCompatTextView {
    public final Context mContext;
    public int mTabSelectTextSize;
    public int mTabUnSelectTextSize;
    public int mTabSelectTextColor;
    public int mTabUnSelectTextColor;
    public int mTypeFace;

    public TabTitleTextView(Context context) {
        this(context, null);
    }

    public TabTitleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabTitleTextView);
            // The fallback comes from getDimensionPixelOffset, which truncates, while a given
            // attribute goes through getDimensionPixelSize, which rounds.
            mTabSelectTextSize = typedArray.getDimensionPixelSize(R.styleable.TabTitleTextView_tab_select_text_size, mContext.getResources().getDimensionPixelOffset(R.dimen.tab_select_text_size));
            mTabUnSelectTextSize = typedArray.getDimensionPixelSize(R.styleable.TabTitleTextView_tab_unselect_text_size, mContext.getResources().getDimensionPixelOffset(R.dimen.tab_unselect_text_size));

            mTabSelectTextColor = typedArray.getColor(R.styleable.TabTitleTextView_tab_select_text_color, mContext.getResources().getColor(R.color.tab_select_text_color));
            mTabUnSelectTextColor = typedArray.getColor(R.styleable.TabTitleTextView_tab_unselect_text_color, mContext.getResources().getColor(R.color.tab_unselect_text_color));

            // Attribute values map as 2 bold, 3 italic, 4 bold-italic; the default 1 and any other
            // value, such as 5, give normal.
            int typeFace = typedArray.getInt(R.styleable.TabTitleTextView_tab_title_typeface, 1);
            if (typeFace == 2) {
                mTypeFace = Typeface.BOLD;
            } else if (typeFace == 3) {
                mTypeFace = Typeface.ITALIC;
            } else if (typeFace == 4) {
                mTypeFace = Typeface.BOLD_ITALIC;
            } else {
                mTypeFace = Typeface.NORMAL;
            }

            // Released once all six attributes are read, as TypedArray requires.
            typedArray.recycle();
        } else {
            // Taken when the view is built in code with no attributes; the typeface is then always
            // normal.
            mTabSelectTextSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tab_select_text_size);
            mTabUnSelectTextSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tab_unselect_text_size);

            mTabSelectTextColor = mContext.getResources().getColor(R.color.tab_select_text_color);
            mTabUnSelectTextColor = mContext.getResources().getColor(R.color.tab_unselect_text_color);

            mTypeFace = Typeface.NORMAL;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // Sizes are stored in pixels, so PX units stop them being scaled again as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabSelectTextSize);
            setTextColor(mTabSelectTextColor);
            setTypeface(Typeface.defaultFromStyle(mTypeFace));
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabUnSelectTextSize);
            setTextColor(mTabUnSelectTextColor);
            // The unselected state always uses the normal typeface, so the configured typeface
            // shows only while selected.
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
