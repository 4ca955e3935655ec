/*
 * Device-level network helpers that toggle and inspect the wired eth0 interface, read its MAC
 * address from sysfs, test whether any network is connected or connecting, read the preferred APN
 * from the telephony provider, run shell commands through su, and derive a download file name from
 * a URL. execRootCmd keeps the shell's working directory in the static curPwd, so a call that
 * starts with "cd " changes where later commands run. isEth0Enable builds on execRootCmd by
 * running busybox ifconfig and scanning its output lines.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class NetworkUtil {
    public static final String MANUAL_WIFI_ENABLE_KEY = "wifiStatus";
    /**
     * sysfs file whose first line is the eth0 hardware address, read by getWireMacAddr.
     */
    public static final String ETH0_MAC_ADDR = "/sys/class/net/eth0/address";
    /**
     * Queried first by getCurrentAPN; PREFERRED_APN_URI2 is tried only when this query yields no
     * row.
     */
    public static Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");
    public static Uri PREFERRED_APN_URI2 = Uri
            .parse("content://telephony/carriers/preferapn2");

    public static String ENABLE_ENTH0 = "com.android.action.enable_ethernet";
    public static String DISABLE_ETH0 = "com.android.action.disable_ethernet";
    public final static String NETWORK_TYPE_NONE = "unknow";
    public final static String NETWORK_TYPE_WIFI = "WIFI";
    public final static String NETWORK_TYPE_MOBILE = "mobile";
    public final static String NERWORK_TYPE_ETH = "eth";

    /**
     * Only sends the broadcast; it neither waits for nor confirms any interface change.
     */
    public static void enableEtho(Context context, boolean enable) {
        Intent it = new Intent();
        it.setAction(enable ? ENABLE_ENTH0 : DISABLE_ETH0);
        context.sendBroadcast(it);
    }

    /**
     * @return Mac address if ok, or empty string if failed.
     */
    public static String getWireMacAddr() {
        try {
            // Returns the file's first line; an empty file gives null rather than the empty string
            // returned on a read error.
            return readLine(ETH0_MAC_ADDR);
        } catch (IOException e) {
            MyLogger.kLog().e(e);
            return "";
        }
    }

    /**
     * Reads only the first line and closes the reader in finally, whether or not readLine throws.
     */
    public static String readLine(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filename),
                256);
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    /**
     * @return true if network is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return false;
        }
        // Unlike NetUtil.getNetworkInfo, this checks every network rather than just the active
        // one, and it also treats CONNECTING as available.
        NetworkInfo[] netInfos = conMan.getAllNetworkInfo();
        if (netInfos != null) {
            for (int t = 0; t < netInfos.length; t++) {
                if (netInfos[t].getState() == NetworkInfo.State.CONNECTED
                        || netInfos[t].getState() == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getCurrentAPN(Context context) {
        String strNetworkName = null;

        try {
            // Falls back to the second URI only when the first query returns null or no rows; any
            // exception, such as a refused provider read, leaves the result null.
            Cursor cursor = context.getContentResolver().query(
                    PREFERRED_APN_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                strNetworkName = cursor.getString(cursor.getColumnIndex("apn"));
                cursor.close();
            } else {
                Cursor cursor2 = context.getContentResolver().query(
                        PREFERRED_APN_URI2, null, null, null, null);
                if (cursor2 != null && cursor2.moveToFirst()) {
                    strNetworkName = cursor2.getString(cursor2
                            .getColumnIndex("apn"));
                    cursor2.close();
                }
            }
        } catch (Exception e) {

        }

        return strNetworkName;
    }

    /**
     * Working directory shared by all execRootCmd calls; it starts at "/" and changes only when a
     * command begins with "cd ".
     */
    public static String curPwd = "/";

    /**
     * 有线网卡eth0是否已启用
     *
     * @return true:ifconfig输出中有eth0
     */
    public static boolean isEth0Enable() {
        // Each call starts a new su shell.
        ArrayList<String> execResult = execRootCmd("busybox ifconfig");
        boolean enable = false;
        if (!CollectionUtils.isEmpty(execResult)) {
            for (int i = 0; i < execResult.size(); i++) {
                // The first list entry echoes the command behind a Chinese prefix, so only real
                // output lines that begin with "eth0" set the flag.
                if (execResult.get(i).indexOf("eth0") == 0) {
                    enable = true;
                }
            }
        }
        return enable;
    }

    /**
     * 执行具有 root 权限的命令
     */
    public static ArrayList<String> execRootCmd(String cmd) {
        ArrayList<String> result = new ArrayList<String>();
        DataOutputStream dos = null;
        DataInputStream dis = null;

        try {
            // Starts a su shell and feeds it commands on stdin: first cd to curPwd, then the
            // command, then exit, so the shell ends and its stdout reaches EOF.
            Process p = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(p.getOutputStream());
            dis = new DataInputStream(p.getInputStream());

            dos.writeBytes("cd " + curPwd + "\n");
            dos.flush();

            result.add("执行命令： " + cmd);

            // A leading "cd" sets curPwd to the directory after it, up to any following command.
            int pos = cmd.startsWith("cd ") ? 0 : -1;
            if (-1 != pos) {
                pos += 3;
                // For "cd /data/local; ls", curPwd becomes "/data/local" for later calls, and the
                // command itself still runs in this shell after the initial cd.
                curPwd = cmd.substring(pos).split("[;&|\n]")[0].trim();
            }

            dos.writeBytes(cmd + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            String line = null;
            // Only stdout is collected, until the shell exits; on any exception the trace is
            // printed and the lines read so far are returned.
            while ((line = dis.readLine()) != null) {
                result.add(line);
            }
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 获取下载文件名
     *
     * @param url
     * @return 文件名
     */
    public static String getFileNameFromUrl(String url) {
        // 通过 ‘？’ 和 ‘/’ 判断文件名
        String filename = "";
        int index = url.lastIndexOf('?');
        if (index > 1) {
            filename = url
                    .substring(url.lastIndexOf('/', index) + 1, index);
        } else {
            filename = url.substring(url.lastIndexOf('/') + 1);
        }

        // A URL that ends in '/' yields an empty name, which is replaced by a random UUID with an
        // .apk suffix.
        if (filename == null || "".equals(filename.trim())) {// 如果获取不到文件名称
            filename = UUID.randomUUID() + ".apk";// 默认取一个文件名
        }
        return filename;
    }
}
