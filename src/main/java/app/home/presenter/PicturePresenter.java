/*
 * Holds the MediaStore query used to list local images and starts it through the activity's
 * support LoaderManager, with PictureLoaderCallbacks running the query and reading the cursor;
 * static accessors let those callbacks reach the projection, URI, arguments and view.
 */
package app.home.presenter;

import android.net.Uri;
import android.provider.MediaStore;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.PictureSelectContract;
import com.branoro.smart.smarthomelib.view.activity.PictureSelectActivity;

/**
 * 本地图片表现类
 */
public class PicturePresenter extends PictureSelectContract.Presenter<PictureSelectActivity> {
    public static final int LOADER_ID_IMAGE = 1;

    public static final String COLUMN_DURATION = "duration";
    public static final String SELECTION_NOT_GIF = "!='image/gif'";
    /**
     * Expands to media_type=? AND _size>0 AND mime_type!='image/gif', so zero-byte files and GIFs
     * are excluded and the placeholder selects the media type.
     */
    public static final String SELECTION_IMAGES = MediaStore.Files.FileColumns.MEDIA_TYPE
            + "=?"
            + " AND "
            + MediaStore.MediaColumns.SIZE
            + ">0"
            + " AND "
            + MediaStore.MediaColumns.MIME_TYPE
            + SELECTION_NOT_GIF;
    /**
     * Rows come back in descending _ID order.
     */
    public static final String SORT_ORDER_DESC = MediaStore.Files.FileColumns._ID + " DESC";
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    /**
     * Order matters: PictureLoaderCallbacks reads columns by indexes 1 to 5 of this array.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            PicturePresenter.COLUMN_DURATION,
    };

    public static BaseView getLoaderView(PicturePresenter presenter) {
        return presenter.view;
    }

    public static String[] getMediaTypeArgs(int mediaType) {
        return buildMediaTypeArgs(mediaType);
    }

    public static BaseView getPicturesView(PicturePresenter presenter) {
        return presenter.view;
    }

    public static Uri getFilesUri() {
        return FILES_URI;
    }

    public static BaseView getNoPicturesView(PicturePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getErrorView(PicturePresenter presenter) {
        return presenter.view;
    }

    public static String[] getProjection() {
        return PROJECTION;
    }

    @Override
    public void loadPictures() {
        android.support.v4.app.LoaderManager loaderManager = view.getSupportLoaderManager();
        // initLoader reuses an existing loader with this id instead of creating one, so repeated
        // calls do not start another query.
        loaderManager.initLoader(LOADER_ID_IMAGE, null, new PictureLoaderCallbacks(this));
    }

    /**
     * Wraps the media type as the single selection argument, for example 3 becomes {"3"}.
     */
    public static String[] buildMediaTypeArgs(int mediaTypeImage) {
        return new String[]{String.valueOf(mediaTypeImage)};
    }
}
