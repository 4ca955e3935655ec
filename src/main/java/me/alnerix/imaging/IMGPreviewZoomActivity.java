/*
 * Full-screen viewer that passes the path list from the intent's picPathList extra to a
 * GalleryView and attaches a page-change listener. The base class hooks do the work: initView
 * reads the extra and fills the gallery, and setActionBar makes the status bar and toolbar black,
 * with a white back icon.
 */
package me.alnerix.imaging;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.base.view.widget.GalleryView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import kit.image.preview.R;
import kit.image.preview.ZoomNavigationListener;
import kit.image.preview.ZoomPageChangeListener;

/**
 * @Package: me.alnerix.imaging
 * @Description: 预览界面
 */
public class IMGPreviewZoomActivity extends BaseActivity {
    public GalleryView mGalleryView;
    public ArrayList<String> mPicPathList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_image_preview_zoom_activity);
    }

    @Override
    public void initView() {
        super.initView();
        mGalleryView = findViewById(R.id.gallery_view);
        mPicPathList = getIntent().getStringArrayListExtra("picPathList");
        mGalleryView.updatePicPathList(mPicPathList);
        // mListener is set by its field initializer when the activity is constructed, so it is
        // already non-null here.
        mGalleryView.addOnPageChangeListener(mListener);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        // Black status bar with dark font; content is not fitted to the system windows.
        ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.black)
                .init();
        if (null != toolbar) {
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setNavigationIcon(R.drawable.icon_back_white);
            toolbar.setNavigationOnClickListener(new ZoomNavigationListener(this));
        }
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        return null;
    }

    public ViewPager.OnPageChangeListener mListener = new ZoomPageChangeListener(this);
}
