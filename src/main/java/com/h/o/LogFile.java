package com.h.o;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.orion.utils.PublicMethod;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志文件生成类
 */
public class LogFile {
    /**
     * Empty until createLogFile first runs; after that it names the file from the most recent
     * createLogFile call.
     */
    public static String pathFile = "";
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/orionSdk/";

    /**
     * 解决：为什么系统.log返回的json串日志中心文字是this\u662f\u4e00串的问题
     */

    public static String convert(String utfString) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(utfString)) {
            return "";
        }
        int i;
        int pos = 0;
        while ((i = utfString.indexOf("\\u", pos)) != -1) {
            sb.append(utfString.substring(pos, i));
            // i + 5 < length guarantees that four characters follow the escape, so substring(i +
            // 2, i + 6) cannot run past the end.
            if (i + 5 < utfString.length() && utfString.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                pos = i + 6;
                sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
            } else if (i + 5 < utfString.length()) {
                // 不是合法的转义，原样保留
                sb.append("\\u");
                // Skipping only the two escape characters lets a valid escape that starts right
                // after them still be found.
                pos = i + 2;
            } else {
                // 末尾的转义不完整，原样保留
                pos = i;
                // Leaving pos at i makes the final append copy the incomplete escape and
                // everything after it.
                break;
            }
        }
        sb.append(utfString.substring(pos,utfString.length()));
        return sb.toString();
    }

    public static void setHttpUrl(Request<?> mRequest, StringBuffer sb) {
        sb.append("\n");
        sb.append(PublicMethod.getSystemDateString() + "\n");
        sb.append(mRequest.url() + "\n");
    }

    public static void setHttpResponse(Response<?> response, StringBuffer sb) {
        sb.append("返回内容:" + "\n");
        if (null != response && null != response.get()) {
            // A null response or body leaves only the label.
            sb.append(convert(response.get().toString()));
        }
        sb.append("" + "\n");
        sb.append(" ==" + "\n");
        sb.append(" end==" + "\n");
        sb.append(" ==" + "\n");
    }

    public static void setHttpHeaders(Request<?> mRequest, StringBuffer sb) {
        sb.append("Headers:" + "\n");
        for (String key : mRequest.getHeaders().keySet()) {
            sb.append(key + ":" + mRequest.getHeaders().getValue(key) + "\n");
        }
    }

    public static void setHttpParams(Request<?> mRequest, StringBuffer sb) {
        sb.append("参数:" + "\n");
        for (String key : mRequest.getParamKeyValues().keySet()) {
            sb.append(key + ":" + mRequest.getParamKeyValues().getValue(key) + "\n");
        }
    }


    public static boolean createLogFile(String filePath) {
        judeDirExists(new File(PATH + filePath));
        // There is one file per folder per day, so calls on the same day reuse one file and append
        // to it.
        pathFile = PATH + filePath + "/" + getLogFileName();
        File file = new File(pathFile);
        if (file.exists()) {
            return true;
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e("orion", "文件创建失败");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 判断文件夹是否存在，不存在则创建
    public static void judeDirExists(File file) {

        try {
            // Nothing is created when external storage is not mounted; in that case createNewFile
            // below throws and createLogFile returns false.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            Log.e("orion", "判断文件夹是否存在发生错误");
        }
    }

    public static String getLogFileName() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date) + ".log";
    }

    /**
     * 写入文件
     *
     * @param content 写入的内容
     */
    public static void writeLogToFile(String content) {//写入文件
        try {
            writeByOutputStreamWrite(pathFile, content);
        } catch (Exception e) {
            Log.e("orion", "写入文件异常");
            e.printStackTrace();
        }
    }

    public static void writeByOutputStreamWrite(String fileName, String content) {
        try {
            // Mode rw creates the file if it is absent, and seeking to its length makes the write
            // an append.
            RandomAccessFile randomFile = new RandomAccessFile(fileName, "rw");
            long fileLength = randomFile.length();
            randomFile.seek(fileLength);
            randomFile.write(content.getBytes());
            randomFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 写入文件
     */
    public static void writeLogToFilePath(String pathName, String message) {
        if (createLogFile(pathName)) {
            try {
                // A % not followed by two hex digits becomes %25 and + becomes %2B, so decoding
                // neither throws nor turns + into a space. For example, "50%+x" becomes
                // "50%25%2Bx" and decodes back to "50%+x", while real escapes such as %20 are
                // still decoded.
                writeLogToFile(URLDecoder.decode(
                        message.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25")
                                .replaceAll("\\+", "%2B"), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 写入请求日志到 dataSdk 目录
     */
    public static void writeRequestLogToFile(StringBuffer message) {//写入文件
        if (createLogFile("dataSdk")) {
            try {
                writeLogToFile(URLDecoder.decode(message.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25")
                        .replaceAll("\\+", "%2B"), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写入push日志
     */
    public static void writePushLogToFile(String pushMessage) {//写入文件
        // Wraps the push message in a labelled block, then applies the same %-escaping and URL
        // decoding before appending to the pushLog file.
        if (createLogFile("pushLog")) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("\n");
                sb.append("push信息:" + "\n");
                sb.append(pushMessage + "\n");

                writeLogToFile(URLDecoder.decode(sb.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25")
                        .replaceAll("\\+", "%2B"), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
