/*
 * Shows a list of image paths from the intent in a swipeable pager and a horizontal thumbnail
 * strip, where the user can deselect images, open an editor and confirm. Both views read the same
 * mPicPathList of PicState entries, and mSelectPosition marks the current entry. The toolbar badge
 * shows that entry's rank among the still-selected images, and the confirm button shows how many
 * are selected. An edit result replaces the current entry with the saved file and records that
 * path in mEditPicPathList. The path is also sent to the media scanner, and on back the list goes
 * to EditFileDeleteService.
 */
package me.alnerix.imaging;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.smart.base.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import kit.image.preview.ConfirmClickListener;
import kit.image.preview.EditClickListener;
import kit.image.preview.MediaScanListener;
import kit.image.preview.PreviewPageChangeListener;
import kit.image.preview.R;
import kit.image.preview.ThumbClickListener;
import kit.image.preview.ThumbItemDecoration;
import kit.image.preview.ToolbarNavigationListener;

import me.alnerix.imaging.model.PicState;
import me.alnerix.imaging.utils.EditFileDeleteService;
import me.alnerix.imaging.view.adapter.PicThumAdapter;
import me.alnerix.imaging.view.adapter.PreviewViewPagerAdapter;

/**
 * @Package: me.alnerix.imaging
 * @Description: 图片二次编辑界面
 */
public class IMGPreviewActivity extends BaseActivity {
    /**
     * 编辑图片请求码
     */
    public static final int REQUEST_EDIT_PICTURE = 1004;
    public ViewPager mPreviewViewPager;
    public RecyclerView mThumPicRecyclerview;
    public TextView mPicEditView;
    public PreviewViewPagerAdapter mPreviewViewPagerAdapter;
    public PicThumAdapter mPicThumAdapter;
    /**
     * Shared list behind both adapters; after an entry here is replaced, both views must be
     * refreshed, as onActivityResult does.
     */
    public List<PicState> mPicPathList;
    public Button mConfirmButton;
    /**
     * Paths of edited copies saved while this screen is open, kept without duplicates and handed
     * to EditFileDeleteService on back.
     */
    public ArrayList<String> mEditPicPathList = new ArrayList<>();
    /**
     * Index of the current entry in mPicPathList; nothing in this class changes it, but the
     * listeners given this activity can reach it as a public field.
     */
    public int mSelectPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Our setContentView override runs here, so the badge is set up before the intent is read.
        setContentView(R.layout.gallery_image_preview_activity);
        if (null != toolbar) {
            centerTitleView.setText("所选图片");
            toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(IMGPreviewActivity.this));
        }
        mPreviewViewPager = findViewById(R.id.pic_view_pager);
        mThumPicRecyclerview = findViewById(R.id.thum_pic_recyclerview);
        mPicEditView = findViewById(R.id.pic_edit_view);
        mConfirmButton = findViewById(R.id.confirm_button);
        mPicPathList = new ArrayList<>();
        // The intent must carry this list; its size is the first count shown, since every entry
        // starts selected.
        ArrayList<String> picPathList = getIntent().getStringArrayListExtra("picPathList");
        mConfirmButton.setText(String.format(getResources().getString(R.string.image_complete_with), picPathList.size()));
        // 构建图片路径列表
        for (String path : picPathList) {
            PicState picState = new PicState();
            picState.setPath(path);
            picState.setSelect(true);
            mPicPathList.add(picState);
        }
        mPreviewViewPagerAdapter = new PreviewViewPagerAdapter(this, mPicPathList);
        mPreviewViewPager.setAdapter(mPreviewViewPagerAdapter);
        // Keeps two pages on each side of the current one alive.
        mPreviewViewPager.setOffscreenPageLimit(2);
        // 页面滚动监听
        mPreviewViewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPicThumAdapter = new PicThumAdapter(this, mPicPathList);
        mThumPicRecyclerview.setLayoutManager(mLinearLayoutManager);
        mThumPicRecyclerview.addItemDecoration(new ThumbItemDecoration(this));
        mThumPicRecyclerview.setAdapter(mPicThumAdapter);
        // 缩略图点击监听
        mPicThumAdapter.setOnItemClickListener(new ThumbClickListener(this));
        // 编辑图片
        mPicEditView.setOnClickListener(new EditClickListener(this));
        // 点击确认选择
        mConfirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Starts at 1 because the first entry is shown first and starts selected.
        rightTitleView.setText("1");
        rightTitleView.setTextColor(getResources().getColor(R.color.white));
        ViewGroup.LayoutParams layoutParams = rightTitleView.getLayoutParams();
        // 22 dp converted to pixels gives the badge a fixed size.
        layoutParams.height = dip2px(this, 22);
        layoutParams.width = dip2px(this, 22);
        rightTitleView.setLayoutParams(layoutParams);
        rightTitleView.setBackground(getResources().getDrawable(R.drawable.image_bg_blue_vol));
    }

    @Override
    public void onRightTitleClick(TextView view) {
        super.onRightTitleClick(view);
        // Flips the current entry's selection; the badge and the count are then recomputed from
        // the whole list.
        if (mPicPathList.get(mSelectPosition).getSelect()) {
            mPicPathList.get(mSelectPosition).setSelect(false);
        } else {
            mPicPathList.get(mSelectPosition).setSelect(true);
        }
        upDateIndexBtn(view);
        // Passing the list size counts every deselected entry, so 5 images with 2 deselected show
        // 3.
        mConfirmButton.setText(String.format(getResources().getString(R.string.image_complete_with), (mPicPathList.size() - getCancelCountBeforeIndex(mPicPathList.size()))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the list as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_EDIT_PICTURE:
                // An OK result for this request must carry data; an empty path changes nothing.
                String resultPath = data.getStringExtra("IMAGE_SAVE_PATH");
                if (TextUtils.isEmpty(resultPath)) {
                    return;
                }
                // 将编辑过的图片存入集合
                if (!mEditPicPathList.contains(resultPath)) {
                    mEditPicPathList.add(resultPath);
                }
                // 刷新媒体库多媒体数据
                MediaScannerConnection.scanFile(this,
                        new String[]{resultPath}, new String[]{"image/jpeg"}, new MediaScanListener(this));
                // The entry is replaced by a new PicState that is always selected, even if the old
                // one was deselected.
                mPicPathList.remove(mSelectPosition);
                PicState picState = new PicState();
                picState.setPath(resultPath);
                picState.setSelect(true);
                mPicPathList.add(mSelectPosition, picState);
                // Clearing the adapter first makes the pager drop the page views it holds, so the
                // edited image is loaded instead of the old one.
                mPreviewViewPager.setAdapter(null);
                mPreviewViewPagerAdapter = new PreviewViewPagerAdapter(this, mPicPathList);
                mPreviewViewPager.setAdapter(mPreviewViewPagerAdapter);
                // Returns to the edited page after the adapter swap.
                mPreviewViewPager.setCurrentItem(mSelectPosition);
                mPicThumAdapter.setData(mPicPathList);
                upDateIndexBtn(rightTitleView);
                mConfirmButton.setText(String.format(getResources().getString(R.string.image_complete_with), (mPicPathList.size() - getCancelCountBeforeIndex(mPicPathList.size()))));
                break;
        }
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key hands edited copies to the service, then super still handles the
                // key, so normal back handling follows.
                deleteEditPicFile();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @description 删除编辑后的图片
     */
    public final void deleteEditPicFile() {
        // The service starts only when at least one edit was saved; the list travels as an extra
        // named editPicPathList.
        if (null != mEditPicPathList && mEditPicPathList.size() > 0) {
            Intent intent = new Intent(IMGPreviewActivity.this, EditFileDeleteService.class);
            intent.putExtra("editPicPathList", mEditPicPathList);
            startService(intent);
        }
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 22 dp at density 2.75 gives
        // 60.5, then 61.0, so 61.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @description 更新右上角按钮
     */
    public final void upDateIndexBtn(TextView view) {
        // The badge number is the current entry's 1-based rank among selected entries: at position
        // 3 with entry 1 deselected it shows 3+1-1 = 3. A deselected entry gets an empty gray
        // badge. The text goes to the given view, but the background always goes to
        // rightTitleView.
        if (mPicPathList.get(mSelectPosition).getSelect()) {
            view.setText((mSelectPosition + 1 - getCancelCountBeforeIndex(mSelectPosition)) + "");
            rightTitleView.setBackground(getResources().getDrawable(R.drawable.image_bg_blue_vol));
        } else {
            view.setText("");
            rightTitleView.setBackground(getResources().getDrawable(R.drawable.image_bg_gray_vol));
        }
    }

    /**
     * @description 统计前面取消的数量
     */
    public final int getCancelCountBeforeIndex(int position) {
        int count = 0;
        // Counts deselected entries at indexes below position. The size check lets position go
        // past the list end without error, and a position of 0 or less counts nothing.
        for (int i = 0; i < position; i++) {
            if (mPicPathList.size() > i) {
                if (!mPicPathList.get(i).getSelect()) {
                    count++;
                }
            }
        }
        return count;
    }
}
