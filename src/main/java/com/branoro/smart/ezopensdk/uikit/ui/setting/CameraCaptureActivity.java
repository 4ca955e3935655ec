/*
 * Shows a list of picture paths as swipeable pages and keeps a "current/total" label in step with
 * the selected page. start packs the list into the intent under KEY_PIC_LIST. onCreate reads the
 * list back, falling back to an empty list, hands it to the gallery and labels the first page.
 */
package com.branoro.smart.ezopensdk.uikit.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.branoro.smart.R;
import com.branoro.smart.base.view.widget.GalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a camera captured for an alarm (from the push message), one page each, with the
 * page number.
 */
public class CameraCaptureActivity extends AppCompatActivity {
    /**
     * This key is shared by start and onCreate, so both sides must use it for the list to arrive.
     */
    public static final String KEY_PIC_LIST = "pic_list";

    public GalleryView mGalleryView;
    public TextView mIndexView;
    public List<String> mPicList;

    public static void start(Context context, ArrayList<String> picList) {
        Intent intent = new Intent(context, CameraCaptureActivity.class);
        intent.putStringArrayListExtra(KEY_PIC_LIST, picList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_capture);
        mGalleryView = findViewById(R.id.gallery_capture);
        mIndexView = findViewById(R.id.tv_capture_index);
        findViewById(R.id.iv_capture_back).setOnClickListener(v -> finish());
        mPicList = getIntent().getStringArrayListExtra(KEY_PIC_LIST);
        // A missing extra becomes an empty list, so showIndex can call isEmpty and size without
        // checking for null.
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        mGalleryView.updatePicPathList(mPicList);
        mGalleryView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Labels the opening page before any swipe, for example "1/3" for three pictures.
        showIndex(0);
    }

    public void showIndex(int position) {
        // Position is zero-based, so page 0 of 3 reads "1/3". An empty list reads "0/0" rather
        // than "1/0".
        mIndexView.setText(mPicList.isEmpty() ? "0/0" : (position + 1) + "/" + mPicList.size());
    }
}
