/*
 * Holds a file path and file name exactly as passed to the constructor, exposed through getters
 * and public fields.
 */
package com.branoro.smarthomesdk.doorlock.beken;

public class BekenBleFileInfo {

    public String mPath;
    public String mFileName;

    public BekenBleFileInfo(String path, String filename) {
        mPath = path;
        mFileName = filename;
    }

    public String getPath() {
        return mPath;
    }

    public String getFileName() {
        return mFileName;
    }
}
