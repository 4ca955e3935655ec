/*
 * Title bar that inflates its layout once, adds it as a child and keeps references to the back
 * button and the left, center and right text views. Callers change those views directly or through
 * helpers. Both `setTitle` overloads write to the center view and return it so callers can style
 * it further. `addBackButton` only attaches the listener and returns the button.
 */
package com.branoro.smart.ezopensdk.mideaex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.config.ResourceIds;

/**
 * 标题栏
 *
 */
public class EZTitleBar extends FrameLayout{

    public Button backBtn;
    public TextView leftTtile;
    public TextView centerTitle;
    public TextView rightTitle;

    public EZTitleBar(Context context){
        // Passing null attrs means no XML attributes are applied.
        this(context,null);
    }

    public EZTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent leaves the root's layout params unresolved; `addView` below
        // then attaches it with this frame's defaults.
        View layout = LayoutInflater.from(context).inflate(ResourceIds.layout.ez_title_bar,null);
        backBtn = (Button) layout.findViewById(ResourceIds.id.btn_back);
        leftTtile = (TextView) layout.findViewById(ResourceIds.id.left_title);
        centerTitle = (TextView) layout.findViewById(ResourceIds.id.center_title);
        rightTitle = (TextView) layout.findViewById(ResourceIds.id.right_title);

        addView(layout);
    }

    public TextView setTitle(String title){
        centerTitle.setText(title);
        return centerTitle;
    }

    public TextView setTitle(int titleResId){
        centerTitle.setText(titleResId);
        return centerTitle;
    }

    public Button addBackButton(View.OnClickListener clickListener){
        backBtn.setOnClickListener(clickListener);
        return backBtn;
    }
}
