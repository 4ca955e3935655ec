/*
 * Runs on the IntentService worker thread. It reads the "editPicPathList" string list from each
 * intent and deletes every path that is an existing regular file.
 */
package me.alnerix.imaging.utils;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the edited copies of pictures ("editPicPathList") off the main thread when the preview
 * is left without using them.
 */
public class EditFileDeleteService extends IntentService {

    public EditFileDeleteService() {
        super("EditFileDeleteService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        ArrayList<String> paths = intent.getStringArrayListExtra("editPicPathList");
        // An intent without the list has nothing to delete.
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            // Directories and missing paths are skipped. The result of delete is ignored, so a
            // file that can't be removed stays without any error.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
