/*
 * Loader callbacks that query the MediaStore files table for images through a CursorLoader, turn
 * each cursor row into a LocalMedia, and hand the list to PictureSelectActivity. The URI,
 * projection, selection and sort order all come from PicturePresenter, the activity is reached
 * through its static view accessors, and PicturePresenter.loadPictures registers this object with
 * the LoaderManager.
 */
package app.home.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.branoro.smart.smarthomelib.model.bean.LocalMedia;
import com.branoro.smart.smarthomelib.view.activity.PictureSelectActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 获取本地图片加载回调接口实现类
 */
public class PictureLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final PicturePresenter presenter;

    public PictureLoaderCallbacks(PicturePresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        CursorLoader cursorLoader = null;
        // Only LOADER_ID_IMAGE builds a loader; the view is cast to Context to create it, and the
        // selection's single placeholder is bound to the image media type.
        if (id == PicturePresenter.LOADER_ID_IMAGE) {
            String[] selectionArgs= PicturePresenter.getMediaTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            cursorLoader = new CursorLoader(
                    (Context) PicturePresenter.getLoaderView(presenter),
                    PicturePresenter.getFilesUri(),
                    PicturePresenter.getProjection(),
                    PicturePresenter.SELECTION_IMAGES,
                    selectionArgs,
                    PicturePresenter.SORT_ORDER_DESC);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        try {
            List<LocalMedia> images = new ArrayList<>();
            // A null cursor leaves the activity untouched; an empty one is reported through
            // loadPictureFailed.
            if (data != null) {
                int count = data.getCount();
                if (count > 0) {
                    // Reading starts at the first row, and the do-while stops once moveToNext
                    // returns false after the last row.
                    data.moveToFirst();
                    do {
                        // Columns are looked up by projection name, skipping index 0 (_ID): 1
                        // path, 2 MIME type, 3 width, 4 height, 5 duration; a missing column
                        // throws and lands in the catch block.
                        String path = data.getString(data.getColumnIndexOrThrow(PicturePresenter.getProjection()[1]));
                        String mimeType = data.getString(data.getColumnIndexOrThrow(PicturePresenter.getProjection()[2]));
                        int width = data.getInt(data.getColumnIndexOrThrow(PicturePresenter.getProjection()[3]));
                        int height = data.getInt(data.getColumnIndexOrThrow(PicturePresenter.getProjection()[4]));
                        int duration = data.getInt(data.getColumnIndexOrThrow(PicturePresenter.getProjection()[5]));
                        LocalMedia image = new LocalMedia(path, duration, 1, mimeType, width, height);
                        images.add(image);
                    } while (data.moveToNext());
                    PictureSelectActivity activity = (PictureSelectActivity) PicturePresenter.getPicturesView(presenter);
                    activity.showPictures(images);
                } else {
                    PictureSelectActivity activity = (PictureSelectActivity) PicturePresenter.getNoPicturesView(presenter);
                    activity.loadPictureFailed();
                }
            }
        } catch (Exception e) {
            // Any exception while reading, including a failed cast of the view, is logged and
            // reported as a load failure.
            Timber.e(e);
            PictureSelectActivity activity = (PictureSelectActivity) PicturePresenter.getErrorView(presenter);
            activity.loadPictureFailed();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
