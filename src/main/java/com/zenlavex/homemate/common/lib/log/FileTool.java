/*
 * Static file helpers for the logging code: checking external storage, pruning old HomeMate log
 * and database files, sorting files newest first, copying an app database beside the logs, and
 * plain-text write and read. deleteOldFiles relies on sortFiles to decide which files fall past
 * the kept count. copyDB2SDCard does its copy on a background AsyncTask and reports the result
 * with a Toast. writeTxtToFile and makeFilePath join the directory and the name directly, so
 * filePath must end with a separator.
 */
package com.zenlavex.homemate.common.lib.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;

public class FileTool {

    /**
     * Prefix that both the log files and the copied database files start with; deleteOldFiles
     * deletes only names beginning with it.
     */
    public final static String FILANAME = "HomeMate";

    /**
     * 判断SdCard是否可用
     *
     * @return
     */
    public static boolean isSDCardMounted() {
        // True only for the MEDIA_MOUNTED state, so a read-only or removed card counts as
        // unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡根目录，如SDCard不可用则返回null
     *
     * @return
     */
    public static String getSDCardBaseDir() {
        // Callers such as LogcatHelper.getDir check isSDCardMounted first, so the null branch is
        // not reached there.
        if (isSDCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * Keeps the ten newest files in the array and deletes older ones only if they look like
     * HomeMate text or database files; arrays that are null or hold ten or fewer files are left
     * untouched.
     */
    public static void deleteOldFiles(File[] fileNames) {
        // Example: with 13 files, after sorting indices 0 to 9 are kept and indices 10, 11 and 12
        // are checked for deletion.
        int save_file_count = 10;
        if (fileNames != null && fileNames.length > save_file_count) {
            // Sorting newest first means every index at or past save_file_count is older than all
            // kept files.
            sortFiles(fileNames);
            int i = save_file_count;
            int count = fileNames.length;
            MyLogger.commLog().d("fileName count : " + count);
            try {
                for (; i < count; i++) {
                    File f = fileNames[i];
                    String fileName = f.getName();
                    boolean canDelete = false;
                    // Both conditions must hold: the name starts with "HomeMate" and contains
                    // ".txt" or ".db" anywhere. Other files past the cutoff, including
                    // directories, are skipped, but they still take up index positions.
                    if (!TextUtils.isEmpty(fileName) && fileName.indexOf(FileTool.FILANAME) == 0
                            && (fileName.contains(".txt") || fileName.contains(".db"))) {
                        canDelete = true;
                    }
                    if (canDelete) {
                        // A failed delete only logs false and the loop goes on to the next file.
                        boolean isDeleted = f.delete();
                        MyLogger.kLog().w("Delete log file " + f + ",isDeleted:" + isDeleted);
                    }
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 将所有文件进行排序，是一个降序排列的结果，Arrays.sort本身就是从小到大排列所以要compare函数中的return
     * 1，0,-1改为-1,0,1即可。
     *
     * @param files
     */
    public static void sortFiles(File[] files) {
        // Null or empty arrays return at once so Arrays.sort is never called on them.
        if (files == null || files.length <= 0) {
            return;
        }
        // Sorts in place by lastModified, newest first, by reversing the sign of the usual
        // ascending result.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {
                try {
                    // Example: file1 at 100 and file2 at 200 give a diff of -100, so the
                    // comparator returns 1 and file2, the newer one, sorts first.
                    long diff = file1.lastModified() - file2.lastModified();
                    if (diff < 0) {
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                    return -1;
                }
            }
        });
    }

    /**
     * Copies the app database named dbName from its databases directory into the HomeMate
     * directory on external storage, or under the app's files directory if no card is mounted,
     * then shows a Toast with the outcome.
     */
    public static void copyDB2SDCard(final Context context, final String dbName) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            public Integer doInBackground(Void... voids) {
                String packageName = context.getPackageName();
                //要填入你要复制的数据库的名字
                String dbpath = "/data/data/" + packageName + "/databases/" + dbName;
                File f = new File(dbpath);

                String dir = "";
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    dir = context.getFilesDir().getAbsolutePath() + File.separator + LogcatHelper.DIRECTORY_NAME;
                } else {
                    dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LogcatHelper.DIRECTORY_NAME;
                }
                // The destination is named HomeMate_<timestamp>_<dbName>, so deleteOldFiles counts
                // it and may remove it. The directory is not created here, so it must already
                // exist (LogcatHelper.init creates it); otherwise opening the stream throws
                // FileNotFoundException.
                File o = new File(dir, "HomeMate_" + LogcatHelper.getFileNameTime() + "_" + dbName);
                // 0 means copied and 1 means failed; the value stays 1 when the source database
                // does not exist.
                int result = 1;
                if (f.exists()) {
                    FileInputStream fis = null;
                    try {
                        FileChannel outF = new FileOutputStream(o).getChannel();
                        fis = new FileInputStream(f);
                        FileChannel in = fis.getChannel();
                        // Copies f.length() bytes from the start of the source channel into the
                        // new file.
                        in.transferTo(0, f.length(), outF);
                        result = 0;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                        result = 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                        result = 1;
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyLogger.commLog().e(e);
                        }
                    }
                }
                return result;
            }

            @Override
            public void onPostExecute(Integer result) {

                // onPostExecute runs on the main thread, which makes it the place to show the
                // Toast.
                if (result == 0) {
                    Toast.makeText(context, "已保存数据库到SDCard", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirPath
     * @return
     */

    public static File makeRootDirectory(String dirPath) {
        // mkdir creates only the last path level, and a failed mkdir still returns the File. Null
        // is returned only if the constructor throws, for example on a null dirPath.
        File file = null;
        try {
            file = new File(dirPath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        return file;
    }

    /**
     * 在SD卡上创建文件
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        // The directory is made first so createNewFile below has a parent to create the file in.
        File direcotryFile = makeRootDirectory(filePath);
        if (direcotryFile == null) {
            MyLogger.kLog().e("创建目录失败." + "filePath:" + filePath);
            return file;
        }
        try {
            // filePath and fileName are joined with no separator, so "/a/b/" plus "x.txt" gives
            // "/a/b/x.txt", while "/a/b" would give "/a/bx.txt".
            file = new File(filePath + fileName);
            if (!file.exists()) {
                // Exceptions, including a missing parent directory, are only printed, and the File
                // object is still returned.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 写文字到文件 特别注意：写入的内容会覆盖原来的内容
     *
     * @param strContent
     * @param filePath
     * @param fileName
     */
    public static void writeTxtToFile(String strContent, String filePath, String fileName) {
        // The File returned is ignored; the path is rebuilt below and created again if it is still
        // missing.
        makeFilePath(filePath, fileName);

        String strFilePath = filePath + fileName;
        FileOutputStream fos = null;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                MyLogger.kLog().d("Create the file:" + strFilePath);
                file.createNewFile();
            }

            // Opening without append mode truncates the file, so the new content replaces the old.
            fos = new FileOutputStream(file);
            // Encodes with the platform default charset, and readFile decodes with the same
            // default through FileReader.
            byte[] buffer = strContent.getBytes();
            fos.write(buffer);
            MyLogger.kLog().i("Write phone unique id success." +
                    "filePath：" + filePath + ",fileName:" + fileName + ",content:" + strContent);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取文本内容
     *
     * @param filePath
     * @param fileName
     * @return
     */
    public static String readFile(String filePath, String fileName) {
        BufferedReader br = null;
        String fileContent = null;
        try {
            // Uses the same directly joined path as writeTxtToFile, so the two read and write the
            // same file.
            String path = filePath + fileName;
            File file = new File(path);
            br = new BufferedReader(new FileReader(file));
            StringBuffer sb = new StringBuffer();
            // Lines are appended without their line breaks, so a file holding "a", newline, "b"
            // reads back as "ab".
            while ((fileContent = br.readLine()) != null) {
                sb.append(fileContent);
            }
            fileContent = sb.toString();
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        // Null when the file cannot be opened; an empty file gives an empty string.
        return fileContent;
    }

}
