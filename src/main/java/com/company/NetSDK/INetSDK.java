/*
 * Binds Java to native code through JNI: a static initializer loads one of three platform-specific
 * library sets, and every other member is a static native declaration whose body lives in those
 * libraries. The class declares no fields, so any state kept from one call to the next, such as
 * open sessions, searches or registered callbacks, can only be held on the native side. Many
 * declarations return a long, and many others take a long as their first parameter. A common shape
 * is an input object, an output object and a trailing int, which several declarations name
 * dwWaitTime. JNI links each declaration to a native symbol built from the package, class and
 * method name.
 */
package com.company.NetSDK;

/**
 * Every member is static and there are no fields, so no instance is ever needed. Moving this class
 * to another package or renaming it changes every JNI symbol name, and each native call then fails
 * with UnsatisfiedLinkError unless the native exports change with it.
 */
public class INetSDK {
    static {
        // Runs once, when the JVM initializes this class, which happens on the first call to any
        // static method here. The libraries are therefore loaded before any native method is
        // linked. An UnsatisfiedLinkError is caught inside LoadLibrarys, so class initialization
        // still completes, and a missing library only shows up later when a native method is
        // called.
        LoadLibrarys();
    }

    /**
     * Picks one of three library sets and loads its libraries in order with System.loadLibrary.
     * That call maps a bare name to the platform file name, for example jninetsdk to jninetsdk.dll
     * on Windows or libjninetsdk.so on Linux, and searches java.library.path. A repeat call for a
     * name the same class loader already loaded is ignored, so calling this public method again
     * has no further effect. Loading the same library through a second class loader throws
     * UnsatisfiedLinkError, which the catch below only prints.
     */
    public static void LoadLibrarys() {
        try {
            // The os.name test comes first, so a Windows JVM never reads the vendor property.
            // String.contains is case-sensitive, so this matches values that begin with a capital
            // "Window", as Windows names do.
            if (System.getProperty("os.name").contains("Window")) {
                System.loadLibrary("dhconfigsdk");
                System.loadLibrary("dhnetsdk");
                // In every branch, jninetsdk is loaded after the other two. If it links against
                // them, having them already in the process lets the dynamic loader resolve it
                // without searching elsewhere.
                System.loadLibrary("jninetsdk");
            } else if (System.getProperty("java.vm.specification.vendor").contains("Android")) {

                // Reached only when os.name lacks "Window" and the VM specification vendor
                // contains "Android". This branch loads differently named companion libraries,
                // while the bridge library keeps the same name as in the other branches.
                System.loadLibrary("netsdk");
                System.loadLibrary("configsdk");
                System.loadLibrary("jninetsdk");

            } else {
                // Any other platform, for example Linux or macOS, uses the same three names as the
                // Windows branch. loadLibrary still applies that platform's own prefix and suffix,
                // such as lib and .so or .dylib.
                System.loadLibrary("dhconfigsdk");
                System.loadLibrary("dhnetsdk");
                System.loadLibrary("jninetsdk");
            }
        } catch (UnsatisfiedLinkError e) {
            // The first load that fails throws, which leaves the try block, so later libraries in
            // the same branch are never attempted. The error is only printed, not rethrown. A
            // native method whose symbol was not loaded then throws UnsatisfiedLinkError when it
            // is called, not here.
            e.printStackTrace();
        }
    }

    /**
     * 设备初始化接口
     *
     * @param arg 断开连接时的回调
     * @return
     */
    public static native boolean Init(CB_fDisConnect arg);

    /**
     * Unlike most declarations here, this one takes no long first argument. It shares the input
     * object, output object, int, String order with InitDevAccount, GetPwdSpecification, ResetPwd,
     * GetDescriptionForResetPwd and SetNetAccess.
     */
    public static native boolean InitDevAccess(NET_IN_INIT_DEVICE_ACCESS arg, NET_OUT_INIT_DEVICE_ACCESS arg2, int arg3, String arg4);

    /**
     * 注销接口
     */
    public static native void Cleanup();

    /**
     * 获取最后的错误码
     *
     * @return
     */
    public static native int GetLastError();

    /**
     * 设置是否自动连接
     *
     * @param arg 连接时的回调
     */
    public static native void SetAutoReconnect(CB_fHaveReConnect arg);

    /**
     * 设置接口调用超时时间和尝试次数
     *
     * @param arg
     * @param arg2
     */
    public static native void SetConnectTime(int arg, int arg2);

    /**
     * A Java long is 64 bits, so the result can hold a pointer-sized value from either 32- or
     * 64-bit native code. The error parameter is a boxed Integer, which Java code cannot change in
     * place; a value written back is visible only if native code alters that object itself. An
     * autoboxed small literal such as 0 is a cached instance shared across the JVM.
     */
    public static native long Login(String ip, int port, String parNum, String password, NET_DEVICEINFO arg, Integer error);

    /**
     * This takes two error-like arguments of different kinds. The plain int is passed by value, so
     * nothing can come back through it. Only the trailing Integer is an object that a result could
     * be written into.
     */
    public static native long LoginEx(String ip, int port, String parNum, String password, int error, Object arg, NET_DEVICEINFO arg2, Integer error2);

    /**
     * Identical to LoginEx except that the device-info parameter is NET_DEVICEINFO_Ex instead of
     * NET_DEVICEINFO. Because the method name forms the JNI symbol, each variant needs its own
     * native export.
     */
    public static native long LoginEx2(String ip, int port, String parNum, String password, int error, Object arg, NET_DEVICEINFO_Ex arg2, Integer error2);

    /**
     * This class keeps no reference to the CB_fHaveLogin object it receives. Whatever keeps that
     * object reachable for later calls lies with the caller or the native side.
     */
    public static native long StartLogin(String ip, int port, String parNum, String password, int error, String arg, CB_fHaveLogin arg2);

    public static native boolean StopLogin(long handle);

    public static native boolean Logout(long login_id);

    public static native boolean InitDevAccountByIP(NET_IN_INIT_DEVICE_ACCOUNT inParam, NET_OUT_INIT_DEVICE_ACCOUNT outParam, int timeout, String remoteIpStr, String localIpStr);


    public static native boolean DownloadRemoteFile(long arg, SDK_IN_DOWNLOAD_REMOTE_FILE arg2, SDK_OUT_DOWNLOAD_REMOTE_FILE arg3, int reserved);

    public static native boolean UploadRemoteFile(long arg, SDK_IN_UPLOAD_REMOTE_FILE arg2, SDK_OUT_UPLOAD_REMOTE_FILE arg3, int reserved);

    /**
     * The caller allocates the DEVICE_NET_INFO array, and native code cannot grow a Java array, so
     * its length caps how many entries can be filled. Of the two counts, only the boxed Integer is
     * an object a value could be written into; the int is passed by value.
     */
    public static native boolean SearchDevices(DEVICE_NET_INFO[] arg, Integer nMaxNum, int nOutNum);

    public static native boolean SearchDevicesByIPs(DEVICE_IP_SEARCH_INFO ipInfo, CB_fSearchDevicesCB callback, int addr_of_len);

    public static native boolean ModifyDevice(DEVICE_NET_INFO_EX arg, int nInBufLen);

    /**
     * The port is a signed Java short covering -32768 to 32767. A port above that must be cast:
     * (short) 40000 is -25536, whose 16 bits are the same as unsigned 40000.
     */
    public static native long ListenServer(String ip, short port, int timeoutSeconds, CB_fServiceCallBack arg);

    /**
     * Takes the same short port as ListenServer, but with the port before the host String. Because
     * the two types differ, the compiler rejects a swapped call.
     */
    public static native long StartService(short port, String host, int timeoutSeconds, CB_fServiceCallBack arg);

    public static native boolean SetOperateCallBack(long handle, CB_fMessDataCallBack arg);

    public static native boolean StopService(long handle);

    public static native boolean LogOpen(LOG_SET_PRINT_INFO ip);

    public static native boolean LogClose();

    /**
     * Results can come back only through the caller's arrays, since Java passes array references.
     * byte elements are signed, so a returned value of 200 reads as -56 in Java until masked with
     * & 0xFF. Each char element is an unsigned 16-bit unit that can hold any value from 0 to
     * 65535.
     */
    public static native boolean GetDVRIPByResolveSvr(String szDevSerialNum, short port, byte[] szGetIP, byte[] nIPLen, char[] szGetPort);

    /***************************************************************************************************************
     * PreView
     *******************************************************************************************************/

    /**
     * 打开实时数据预览连接
     *
     * @return
     */
    public static native long RealPlay(long handle, int channel);

    /**
     * Same as RealPlay with one extra int, so each variant links to its own native export.
     */
    public static native long RealPlayEx(long handle, int channel, int parNum);

    /**
     * 打开实时数据预览连接
     *
     * @return
     */
    public static native long StartRealPlay(long handle, int channel, int realPlayType, Object win, int parNum);

    public static native boolean StopRealPlayEx(long handle);

    public static native boolean StopRealPlay(long handle);

    /**
     * 控制远程设备制定通道云镜
     *
     * @param handle
     * @param lChannel
     * @param nCommand
     * @return
     */
    public static native boolean PTZControl(long handle, int lChannel, int nCommand, int param1, boolean param2);

    /**
     * The three byte parameters are signed and cover -128 to 127. To pass 200, the caller writes
     * (byte) 200, which keeps the bit pattern 0xC8. SDKPTZControlEx below takes the same three
     * values as int, which avoids that wrap.
     */
    public static native boolean SDKPTZControl(long handle, int lChannel, int nCommand, byte param1, byte param2, byte param3, boolean dwStop);

    public static native boolean SDKPTZControlEx(long handle, int lChannel, int nCommand, int param1, int param2, int param3, boolean dwStop);

    /**
     * 保存远程实时数据到本地
     *
     * @return
     */
    public static native boolean SaveRealData(long handle, String filepath);

    public static native boolean StopSaveRealData(long nLRealHandle);

    /**
     * 获取实时数据
     *
     * @param call
     * @return
     */
    public static native boolean SetRealDataCallBack(long nLRealHandle, CB_fRealDataCallBack call);

    /**
     * 获取实时数据
     *
     * @param call
     * @param flag
     * @return
     */
    public static native boolean SetRealDataCallBackEx(long nLRealHandle, CB_fRealDataCallBackEx call, int flag);

    public static native boolean SetDecPlaybackPos(long lRealHandle, CB_fDecPlayBackPosCallBack call);

    /**
     * The path is a Java String. Native code receives it as a JNI string reference and must
     * convert it to its own encoding before using it as a file name.
     */
    public static native boolean CapturePicture(long nLRealHandle, String filepath);

    public static native boolean SetRealplayBufferPolicy(long handle, NET_IN_BUFFER_POLICY param, int parNum);

    /**
     * Takes three plain ints and no wait value, unlike the in/out/wait shape used by many
     * declarations here.
     */
    public static native boolean MakeKeyFrame(long lLoginID, int nChannelID, int nSubChannel);

    /***************************************************************************************************************
     * PlayBack
     *******************************************************************************************************/

    public static native boolean PausePlayBack(long lPlayHandle, boolean bPause);

    public static native boolean FastPlayBack(long lPlayHandle);

    public static native boolean SlowPlayBack(long lPlayHandle);

    public static native boolean NormalPlayBack(long lPlayHandle);

    /**
     * JNI passes a Java boolean as an unsigned 8-bit jboolean, with true as 1 and false as 0.
     */
    public static native boolean PlayBackControlDirection(long lPlayHandle, boolean bPlayDirection);

    /**
     * Both offsets are signed 32-bit ints, so a byte offset is limited to 2147483647 on the Java
     * side.
     */
    public static native boolean SeekPlayBack(long lPlayHandle, int offsetTime, int offsetByte);

    public static native boolean StopPlayBack(long lPlayHandle);

    public static native long PlayBackByRecordFile(long lLoginID, NET_RECORDFILE_INFO lpRecordFile, CB_fDownLoadPosCallBack cbDownLoadPos);

    public static native long PlayBackByRecordFileEx(long lLoginID, NET_RECORDFILE_INFO lpRecordFile, CB_fDownLoadPosCallBack cbDownLoadPos,
                                                     CB_fDataCallBack fDownLoadDataCallBack);

    /**
     * dwUser is typed Object, so the compiler accepts any reference here. Native code receives
     * that same reference and alone decides how it is used.
     */
    public static native long PlayBackBySynopsisFile(long lLoginID, NET_SYNOPSISFILE_INFO lpSynopsisFile, CB_fDownLoadPosCallBack cbDownLoadPos,
                                                     CB_fDataCallBack fDownLoadDataCallBack, Object dwUser);

    /**
     * The channel comes before the two NET_TIME bounds, and the position callback before the data
     * callback. Both callback types differ, so a swapped pair fails to compile.
     */
    public static native long PlayBackByTimeEx(long lLoginID, int nChannelID, NET_TIME lpStartTime, NET_TIME lpStopTime,
                                               CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack fDownLoadDataCallBack);

    /***************************************************************************************************************
     * Record File
     *******************************************************************************************************/

    public static native boolean FindClose(long lFindHandle);

    /**
     * 查找文件并列出文件列表
     */
    public static native long FindFileEx(long handle, int nFileType, Object parNum, int parNum2);

    /**
     * 查找服务器指定条件文件
     */
    public static native long FindFile(long handle, int nChannelId, int nRecordFileType, String sCardid, NET_TIME tmStart, NET_TIME tmEnd, boolean bTime, int waittime);

    public static native boolean FindCloseEx(long lFindHandle);

    /**
     * The array parameter is Object[], and Java arrays are covariant, so a NET_RECORDFILE_INFO[]
     * can be passed here. Storing an element of a different class into such an array throws
     * ArrayStoreException, including a store made through JNI SetObjectArrayElement. The int
     * result is returned by value.
     */
    public static native int FindNextFileEx(long lFindHandle, int nFileCount, Object[] lpFindData, int waitTime);

    /**
     * Fills one NET_RECORDFILE_INFO object per call and reports through an int, not a boolean.
     */
    public static native int FindNextFile(long lHandle, NET_RECORDFILE_INFO lpRecordFile);

    public static native long DownloadByRecordFile(long lLoginID, NET_RECORDFILE_INFO lpRecordFile, String sSavedFileName,
                                                   CB_fDownLoadPosCallBack cbDownLoadPos);

    public static native long DownloadByRecordFileEx(long lLoginID, NET_RECORDFILE_INFO lpRecordFile, String sSavedFileName,
                                                     CB_fDownLoadPosCallBack cbDownloadPos, CB_fDataCallBack pReserved, Object dwUser);

    public static native long DownloadByTime(long lLoginID, int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd,
                                             String sSavedFileName, CB_fTimeDownLoadPosCallBack cbTimeDownLoadPos);

    public static native long DownloadByTimeEx(long lLoginID, int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd,
                                               String sSavedFileName, CB_fTimeDownLoadPosCallBack cbTimeDownLoadPos,
                                               CB_fDataCallBack fDownLoadDataCallBack, Object dwUser);

    /**
     * Same as DownloadByTimeEx except for the extra int scType placed just before dwUser. With
     * that extra argument, a call written for DownloadByTimeEx does not compile against this one.
     */
    public static native long DownloadByTimeEx2(long lLoginID, int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd,
                                                String sSavedFileName, CB_fTimeDownLoadPosCallBack cbTimeDownLoadPos,
                                                CB_fDataCallBack fDownLoadDataCallBack, int scType, Object dwUser);
    /***************************************************************************************************************
     * file download
     *******************************************************************************************************/

    public static native boolean StopDownload(long lService);

    /**
     * Both sizes are boxed Integer. As with Login, a value can reach the caller only if native
     * code writes into those objects, so passing shared autoboxed instances can expose them to
     * every holder of that cache entry.
     */
    public static native boolean GetDownloadPos(long lPlayHandle, Integer nTotalSize, Integer nDownLoadSize);

    public static native int GetSDKVersion();

    /**
     * Both the first argument and the second are long here, unlike most calls, which take an int
     * after the leading long.
     */
    public static native int GetStatiscFlux(long handle, long parNum);

    public static native boolean FindRecord(long handle, NET_IN_FIND_RECORD_PARAM parNum,
                                            NET_OUT_FIND_RECORD_PARAM parNum2, int parNum3);

    /**
     * Unlike FindRecord and FindRecordClose, this takes no long first argument. The int max_num is
     * passed by value.
     */
    public static native int FindNextRecord(NET_IN_FIND_NEXT_RECORD_PARAM parNum, NET_OUT_FIND_NEXT_RECORD_PARAM parNum2, int max_num);

    public static native boolean FindRecordClose(long handle);

    /**
     * StartFind, DoFind and StopFind have identical parameter lists, so one set of arguments can
     * be passed to each. The two buffers are plain Object, so only the native side can reject an
     * object of the wrong class.
     */
    public static native boolean StartFind(long handle, int emType, Object pInBuf, Object pOutBuf, int nWaitTime);

    public static native boolean DoFind(long handle, int emType, Object pInBuf, Object pOutBuf, int nWaitTime);

    public static native boolean StopFind(long handle, int emType, Object pInBuf, Object pOutBuf, int nWaitTime);

    /**
     * The second parameter is an int and the third a long, so their order matters. The two doubles
     * are passed as 64-bit floating-point values.
     */
    public static native boolean FocusControl(long handle, int _MinHandel, long MaxHandle, double x, double y, int zoomRatio, int parNum);

    public static native boolean GetDevCaps(long handle, int parNum, Object parNum2, Object parNum3, int parNum4);

    public static native boolean GetDefaultRealChannel(long handle, NET_IN_GET_DEFAULT_REAL_CHANNEL parNum, NET_OUT_GET_DEFAULT_REAL_CHANNEL parNum2, int parNum3);

    public static native boolean GetRealPreviewChannel(long handle, NET_IN_GET_REAL_PREVIEW_CHANNEL parNum, NET_OUT_GET_REAL_PREVIEW_CHANNEL parNum2, int parNum3);

    /**
     * 打开，关闭开始录像
     *
     * @return
     */
    public static native boolean RecordStart();

    /**
     * 打开，关闭开始录像
     *
     * @return
     */
    public static native boolean RecordStop();

    /**
     * 报警复位
     *
     * @return
     */
    public static native boolean AlarmReset(long handle, int alarmMask, int alarmOutMask, Object arg, int nParam);

    /**
     * There is no length or offset parameter, so the native side can only learn the size from the
     * array itself. Sending part of a buffer means first copying it into an array of exactly that
     * size, for example with Arrays.copyOf.
     */
    public static native int TalkSendData(long talkHandle, byte[] buffer);

    public static native long StartTalkEx(long lLoginID, CB_pfAudioDataCallBack cbAudioData);

    public static native boolean StopTalkEx(long talkHandle);

    public static native boolean SetupDeviceTime(long handle, NET_TIME loginId);

    public static native boolean OpenSplitWindow(long handle, SDK_IN_SPLIT_OPEN_WINDOW parNum, SDK_OUT_SPLIT_OPEN_WINDOW parNum2, int parNum3);

    public static native boolean CloseSplitWindow(long handle, SDK_IN_SPLIT_CLOSE_WINDOW parNum, SDK_OUT_SPLIT_CLOSE_WINDOW parNum2, int parNum3);

    /**
     * Has the same input/output/int shape as the split-window calls around it, but returns long
     * rather than boolean.
     */
    public static native long AIOScreen(long handle, NET_IN_AIO_SCREEN parNum, NET_OUT_AIO_SCREEN parNum2, int parNum3);

    public static native boolean CloseSound();

    public static native boolean OpenSound(long lSoundHandle);

    public static native void AudioDec(byte[] buffer);

    public static native boolean SetVolume(long handle, int param1);

    /**
     * Takes a byte[] together with a separate int length, so the two must agree. A length larger
     * than the array lets native code read past it unless the native side checks. The result is an
     * int, not a success flag.
     */
    public static native int AddTourCombin(long lDevice, int dwType, int nID, byte[] pData, int nDataLen, int dwTimeout);

    public static native boolean DelTourCombin(long lDevice, int dwType, int nID, int nByteNums);

    public static native boolean SetTourCombin(long lDevice, int dwType, int nID, int nCount, byte[] pData, int nDataLen, int dwTimeout);

    public static native boolean QueryTourCombin(long lDevice, int dwType, int nID, DEC_COMBIN_INFO pInfo, int dwTimeout);

    public static native boolean GetTourSource(long lDevice, NET_IN_GET_TOUR_SOURCE parNum, NET_OUT_GET_TOUR_SOURCE parNum2, int parNum3);

    public static native boolean SetTourSource(long lDevice, NET_IN_SET_TOUR_SOURCE parNum, NET_OUT_SET_TOUR_SOURCE parNum2, int parNum3);

    /**
     * Unlike QueryExtraRecordState, which takes byte[], this takes char[]. Each Java char is one
     * 16-bit UTF-16 unit, so ten characters of text occupy ten elements here, whatever their
     * encoded byte length would be.
     */
    public static native boolean SetupExtraRecordState(long lDevice, char[] pQueryBuf, int nQueryBufLen, int nWaitTime);

    public static native boolean QueryExtraRecordState(long lDevice, byte[] pRSBuffer, Integer nRSBufferLen, int nWaitTime);

    public static native boolean PacketData(String arg, Object userData,  char[] parseResult,  int inverse);

    /**
     * Both callback parameters are typed Object, so no compile-time check ties them to any
     * callback interface.
     */
    public static native boolean ParseData(String json, char[] arg2,  Object callback,  Object callback_user);

    public static native boolean MatchTwoFaceImage(long arg, NET_MATCH_TWO_FACE_IN arg2, NET_MATCH_TWO_FACE_OUT arg3, int parNum);

    public static native boolean InitDevAccount(NET_IN_INIT_DEVICE_ACCOUNT inParam, NET_OUT_INIT_DEVICE_ACCOUNT outParam, int arg2, String arg3);

    /**
     * Mixes a char[] buffer with int lengths and a boxed Integer. SetNewDevConfig below takes its
     * fifth argument as long instead of int, so the two are not interchangeable.
     */
    public static native boolean GetNewDevConfig(long arg, String arg2, int arg3, char[] arg4, int arg5, Integer arg6, int arg7);

    public static native boolean SetNewDevConfig(long arg, String arg2, int arg3, char[] arg4, long arg5, Integer arg6, Integer arg7, int arg8);

    public static native boolean QueryUserInfoNew(long lLoginID, USER_MANAGE_INFO_NEW arg, int parNum);

    public static native boolean QueryUserInfo(long lLoginID, USER_MANAGE_INFO arg, int parNum);

    public static native boolean QueryUserInfoEx(long lLoginID, USER_MANAGE_INFO_EX arg, int parNum);

    public static native long FileTransmit(long lLoginID, int arg2, char[] arg3, CB_fTransFileCallBack callback, int parNum);

    public static native boolean OperateMonitorWall(long lLoginID, int dwType, Object lpInBuffer, Object lpOutBuffer, int dwWaitTime);

    /**
     * The buffer is an Object[] paired with an int size. As with FindNextFileEx, a typed array may
     * be passed, and the size is checked only by native code.
     */
    public static native boolean SetDevConfig(long lLoginID, int dwCmd, int lChannel, Object[] lpInBuffer, int dwInBufferSize);

    public static native boolean GetDevConfig(long lLoginID, int dwCmd, int lChannel, Object[] lpOutBuffer, Integer lpBytesReturned, int waittime);

    /**
     * GetConfig and SetConfig pass their buffers as single Objects rather than arrays. SetConfig
     * has one more Object, placed before reserve.
     */
    public static native boolean GetConfig(long lLoginID, int emCfgOpType, int nChannelID, Object szOutBuffer, int dwOutBufferSize, Object reserve);

    public static native boolean SetConfig(long lLoginID, int emCfgOpType, int nChannelID, Object szInBuffer, int dwInBufferSize, Object restart, Object reserve);

    public static native boolean QueryIOControlState(long lLoginID, int emType, Object[] pState, Integer nMaxStateNum, int nWaitTime);

    /**
     * RebootDev and ShutDownDev take only the long and return a boolean, with no wait value.
     */
    public static native boolean RebootDev(long lLoginID);

    public static native boolean ShutDownDev(long lLoginID);

    public static native boolean QueryChannelName(long handle, byte[] param1, Integer param2, int param3);

    public static native boolean SetupChannelName(long handle, byte[] param1);

    public static native boolean SetupChannelOsdString(long handle, int nChannelNo, SDK_CHANNEL_OSDSTRING struOsdString);

    public static native boolean SetupRecordState(long handle, byte[] param1);

    public static native boolean QueryRecordState(long handle, byte[] param1, Integer param2, int param3);

    /**
     * 给解码器设置或开启轮巡播放
     *
     * @return
     */
    public static native boolean CtrlDecoderTour(long handle, int param1, int param2, int param3);

    public static native boolean SetDecoderTour(long handle, int param1, DEC_TOUR_COMBIN param2, int param3);

    public static native boolean QueryDecoderTour(long handle, int param1, DEC_TOUR_COMBIN param2, int param3);

    /**
     * The second value is a signed short, so anything above 32767 must be cast and arrives as the
     * same 16 bits; for example, (short) 40000 becomes -25536.
     */
    public static native boolean SetMaxFlux(long handle, short param1);

    public static native boolean IOControl(long handle, int param1, Object[] param2);

    public static native boolean SetSplitMode(long handle, int param1, SDK_SPLIT_MODE_INFO param2, int param3);

    /**
     * The caller owns the SDK_SPLIT_SOURCE array. Its Java length is fixed, so the int count
     * passed with it must not exceed that length.
     */
    public static native boolean SetSplitSource(long handle, int param1, int param2, SDK_SPLIT_SOURCE[] param3, int param4, int param5);

    public static native boolean SetSplitSourceEx(long handle, NET_IN_SET_SPLIT_SOURCE param1, NET_OUT_SET_SPLIT_SOURCE param2, int param3);

    public static native boolean QuerySystemInfo(long handle, int param1, Object param2, int param3);

    /**
     * Takes both a String and a char[] buffer. The boxed Integer dwSize is the only parameter a
     * size could be written back through.
     */
    public static native boolean QueryNewSystemInfo(long lLoginID, String pQuerybuf, int emType, char[] pQueryBuf, Integer dwSize, int waittime);

    public static native boolean QueryDevState(long lLoginID, int nType, Object pBuf, int nBufLen);

    public static native boolean QueryDevStateEx(long lLoginID, int nType, Object pBuf, int nBufLen, Integer pRetLen);

    public static native boolean SetDeviceMode(long lLoginID, int type, Object parNum2);

    /**
     * The first parameter is a long and two ints follow before the output Object, so two int
     * arguments placed in the wrong order still compile.
     */
    public static native boolean QueryRemotDevState(long dbHandle, int parNum, int nType, Object outParam, Integer outParamLen, int fallen);

    public static native boolean CtrlDecPlayback(long lDevice, int nChannelNo, int nCmd, int nData, int nWaitTime);

    public static native boolean OperateTrafficList(long dbHandle, NET_IN_OPERATE_TRAFFIC_LIST_RECORD parNum1,
                                                    NET_OUT_OPERATE_TRAFFIC_LIST_RECORD outParam, int parNum3);

    /**
     * The output is an Object[] with a boxed Integer length. The array cannot grow on the native
     * side, so its length bounds the number of entries returned.
     */
    public static native boolean QueryDeviceLog(long lLoginID, QUERY_DEVICE_LOG_PARAM lpQueryDeviceLog,
                                                Object[] outParam, Integer pOutParamLen, int fallen);

    public static native boolean DeleteDevConfig(long lLoginID, NET_IN_DELETECFG inParam, NET_OUT_DELETECFG outParam, int time);

    /**
     * Storage device info
     *
     * @return
     */
    public static native boolean GetStorageDeviceInfo(long arg, String arg2, SDK_STORAGE_DEVICE arg3, int parNum);

    /**
     * Get storage device names
     *
     * @return
     */
    public static native boolean GetStorageDeviceNames(long arg, SDK_STORAGE_DEVICE_NAME[] arg2, Integer arg3, int parNum);

    public static native boolean RemoveRemoteFiles(long arg, SDK_IN_REMOVE_REMOTE_FILES arg2, SDK_OUT_REMOVE_REMOTE_FILES arg3, int parNum);

    public static native boolean GetSplitMode(long arg, int arg2, SDK_SPLIT_MODE_INFO arg3, int parNum);

    /**
     * Counterpart of SetSplitSource that fills a caller-supplied array. Here the count is a boxed
     * Integer rather than an int.
     */
    public static native boolean GetSplitSource(long arg, int arg2, int arg3, SDK_SPLIT_SOURCE[] arg4, Integer arg5, int parNum);

    public static native boolean GetSplitWindowRect(long arg, SDK_IN_SPLIT_GET_RECT arg2, SDK_OUT_SPLIT_GET_RECT arg3, int parNum);

    public static native boolean GetPtzOptAttr(long arg, int arg2, Object arg3, int parNum);

    public static native boolean GetSplitWindowsInfo(long arg, SDK_IN_SPLIT_GET_WINDOWS arg2, SDK_OUT_SPLIT_GET_WINDOWS arg3, int parNum);

    public static native boolean SetSplitAudioOuput(long arg, SDK_IN_SET_AUDIO_OUTPUT arg2, SDK_OUT_SET_AUDIO_OUTPUT arg3, int parNum);

    public static native boolean GetSplitAudioOuput(long arg, SDK_IN_GET_AUDIO_OUTPUT arg2, SDK_OUT_GET_AUDIO_OUTPUT arg3, int parNum);

    public static native boolean GetSplitCaps(long arg, int arg2, SDK_SPLIT_CAPS arg3, int parNum);

    public static native boolean SetContact(long lDevice, NET_IN_SET_CONTACT_INFO parNum, NET_OUT_SET_CONTACT_INFO parNum2, int parNum3);

    public static native boolean GetContact(long lDevice, NET_IN_GET_CONTACT_INFO parNum, NET_OUT_GET_CONTACT_INFO parNum2, int parNum3);

    /**
     * 查询接口
     *
     * @return
     */
    public static native boolean QueryDevInfo(long handle, int emType, Object parNum3, Object parNum4, Object parNum2, int parNum5);

    public static native boolean GetPwdSpecification(NET_IN_PWD_SPECI parNum, NET_OUT_PWD_SPECI parNum2, int parNum3, String parNum4);

    public static native boolean ResetPwd(NET_IN_RESET_PWD parNum, NET_OUT_RESET_PWD parNum2, int parNum3, String parNum4);

    public static native boolean GetDescriptionForResetPwd(NET_IN_DESCRIPTION_FOR_RESET_PWD parNum, NET_OUT_DESCRIPTION_FOR_RESET_PWD parNum2, int parNum3, String parNum4);

    public static native boolean SetNetAccess(NET_IN_NETACCESS parNum, NET_OUT_NETACCESS parNum2, int parNum3, String parNum4);

    public static native boolean SetBlindRealChannel(long lDevice, NET_IN_SET_BLIND_REAL_CHANNEL parNum, NET_OUT_SET_BLIND_REAL_CHANNEL parNum2, int parNum3);

    public static native boolean OperateUserInfoNew(long lLoginID, int emCmd, Object lpInBuffer, Object lpOutBuffer, int dwWaitTime);

    public static native boolean OperateUserInfoEx(long handle, int param1, Object param2, Object param3, int param4);

    public static native boolean SetSplitWindowRect(long arg, SDK_IN_SPLIT_SET_RECT arg2, SDK_OUT_SPLIT_SET_RECT arg3, int parNum);

    public static native boolean SetSplitTopWindow(long arg, SDK_IN_SPLIT_SET_TOP_WINDOW arg2, SDK_OUT_SPLIT_SET_TOP_WINDOW arg3, int parNum);

    public static native boolean GetCompositePreviewChannel(long handle, NET_IN_GET_COMPOSITE_PREVIEW_CHANNEL parNum, NET_OUT_GET_COMPOSITE_PREVIEW_CHANNEL parNum2, int parNum3);

    public static native boolean GetOperatorName(long handle, NET_IN_GET_OPERATOR_NAME parNum, NET_OUT_GET_OPERATOR_NAME parNum2, int parNum3);

    public static native boolean OperateCourseCompositeChannel(long handle, int parNum1, Object parNum2, Object parNum3, int parNum4);

    public static native boolean GetCourseRecordMode(long handle, NET_IN_GET_COURSE_RECORD_MODE parNum, NET_OUT_GET_COURSE_RECORD_MODE parNum2, int parNum3);

    public static native boolean SetCourseRecordMode(long handle, NET_IN_SET_COURSE_RECORD_MODE parNum, NET_OUT_SET_COURSE_RECORD_MODE parNum2, int parNum3);

    public static native boolean SetCourseRecordState(long handle, NET_IN_SET_COURSE_RECORD_STATE parNum, NET_OUT_SET_COURSE_RECORD_STATE parNum2, int parNum3);

    /**
     * Returns nothing, so unlike most declarations here it gives the caller no success flag.
     * SetOptimizeMode below also takes no long first argument.
     */
    public static native void SetNetworkParam(NET_PARAM netParam);

    public static native boolean SetOptimizeMode(int emType, Object pParam);

    public static native boolean SetGPSStatus(long handle, NET_IN_SET_GPS_STATUS parNum, NET_OUT_SET_GPS_STATUS parNum2, int parNum3);

    public static native boolean SetLowRateWPANPower(long handle,
                                                     NET_IN_SET_LOWRATEWPAN_POWER parNum,
                                                     NET_OUT_SET_LOWRATE_WPAN_POWER parNum2, int parNum3);

    /**
     * Registers a callback without any long argument. Because this class keeps no fields, any
     * registration outlives the call only on the native side.
     */
    public static native void SetSubconnCallBack(CB_fSubDisConnect arg);

    /**
     * Subscribe to GPS information
     *
     * @param handle
     * @param bStart
     *            Open or close the subscription
     * @param dwGpsInterval
     *            GPS reporting interval
     * @param dwPositionInterval
     *            Location reporting interval
     */
    public static native boolean SubcribeGPS(long handle, boolean bStart, int dwGpsInterval, int dwPositionInterval);

    /**
     * Set GPS information callback
     *
     * @param call
     *            Callback function
     */
    public static native void SetSubcribeGPSCallBack(CB_fSubcribeGPSCallBack call);

    public static native boolean SetDecTVOutEnable(long handle, byte[] param1, int param2, int param3);

    /**
     * ControlDeviceEx and ControlSpecialDevice have identical signatures. ControlDevice below
     * drops one Object, so arguments do not carry over directly between them.
     */
    public static native boolean ControlDeviceEx(long handle, int param1, Object param2, Object param3, int param4);

    public static native boolean ControlSpecialDevice(long handle, int param1, Object param2, Object param3, int param4);

    public static native boolean ControlDevice(long handle, int param1, Object param2, int param3);

    /**
     * SDK_NEWLOG_ITEM[] is fixed in length by the caller. The two boxed Integers are the only
     * parameters that could carry counts back.
     */
    public static native boolean QueryLogEx(long handle, int param1, SDK_NEWLOG_ITEM[] param2, Integer param3, Integer param4, int param5);

    public static native boolean QueryProductionDefinition(long handle, SDK_PRODUCTION_DEFNITION param1, int param2);

    public static native boolean SetMarkFile(long handle, NET_IN_SET_MARK_FILE parNum, NET_OUT_SET_MARK_FILE parNum2, int parNum3);

    public static native boolean SetMarkFileByTime(long handle, NET_IN_SET_MARK_FILE_BY_TIME parNum, NET_OUT_SET_MARK_FILE_BY_TIME parNum2, int parNum3);

    /**
     *  The remote power supply controls the power on (power) interface
     *
     * @return
     */
    public static native boolean PowerControl(long handle, SDK_IN_WM_POWER_CTRL parNum, SDK_OUT_WM_POWER_CTRL parNum2, int parNum3);

    /**
     *  Deletes a mobile device push notification configuration
     * @return
     */
    public static native boolean DelMobilePushNotifyCfg(long handle, NET_MOBILE_PUSH_NOTIFY_CFG_DEL parNum, NET_OUT_DELETECFG parNum2, int parNum3);

    /**
     * Add notification configuration
     * @return
     */
    public static native boolean SetMobilePushNotifyCfg(long handle, NET_MOBILE_PUSH_NOTIFY_CFG parNum, Integer parNum2, Integer parNum3, int parNum4);

    /**
     *  Delete notification configuration
     * @return
     */
    public static native boolean DelMobilePushNotify(long handle, NET_MOBILE_PUSH_NOTIFY_DEL parNum, NET_OUT_DELETECFG parNum2, int parNum3);

    /**
     * Add notification configuration
     * @return
     */
    public static native boolean SetMobilePushNotify(long handle, NET_MOBILE_PUSH_NOTIFY parNum, Integer parNum2, Integer parNum3, int parNum4);

    /**
     *  Add subscription configuration
     * @return
     */
    public static native boolean SetMobileSubscribe(long handle, NET_MOBILE_PUSH_NOTIFY parNum, Integer parNum2, Integer parNum3, int parNum4);

    /**
     *  Delete a subscription configuration
     * @return
     */
    public static native boolean DelMobileSubscribe(long handle, NET_MOBILE_PUSH_NOTIFY_DEL parNum, NET_OUT_DELETECFG parNum2, int parNum3);

    /**
     * Add subscription configuration
     * @return
     */
    public static native boolean SetMobileSubscribeCfg(long handle, NET_MOBILE_PUSH_NOTIFY_CFG parNum, Integer parNum2, Integer parNum3, int parNum4);

    /**
     * Takes only a long, as StopUpgrade does. The long it expects has the same Java type as the
     * results of StartUpgrade and StartUpgradeEx.
     */
    public static native boolean SendUpgrade(long lUpgradeID);

    /**
     * 停止远程设备升级
     * Close remote equipment upgraded service
     * @return
     */
    public static native boolean StopUpgrade(long handle);

    public static native boolean QueryDecoderInfo(long handle, DEV_DECODER_INFO param, int parNum);

    public static native boolean QueryDecoderTVInfo(long handle, int nMonitorID, DEV_DECODER_TV param, int parNum);

    /**
     * Returns long, like SwitchDecTVEncoder on the next declaration, while the other decoder
     * queries around it return boolean.
     */
    public static native long DecTVPlayback(long handle, int nDecoderID, int emType, Object lpInBuffer);

    public static native long SwitchDecTVEncoder(long handle, int nEncoderID, DEV_ENCODER_INFO param);

    /**
     * 分屏视频上墙
     * Split screen video wall
     * @return
     */
    public static native boolean OperateSplit(long handle, int param1, Object param2, Object param3, int param4);

    public static native boolean QueryDecEncoderInfo(long handle, int param1, DEV_ENCODER_INFO param2, int param3);

    /**
     * StartFindNumberStat and DoFindNumberStat take no trailing wait int. DoFindNumberStat returns
     * int rather than boolean.
     */
    public static native long StartFindNumberStat(long handle, NET_IN_FINDNUMBERSTAT inParam, NET_OUT_FINDNUMBERSTAT outParam);

    public static native int DoFindNumberStat(long handle, NET_IN_DOFINDNUMBERSTAT parNum, NET_OUT_DOFINDNUMBERSTAT parNum2);

    public static native boolean StopFindNumberStat(long handle);

    public static native boolean GetMonitorWallCollections(long handle, SDK_IN_WM_GET_COLLECTIONS parNum, SDK_OUT_WM_GET_COLLECTIONS parNum2, int parNum3);

    public static native boolean RenameMonitorWallCollection(long handle, SDK_IN_WM_RENAME_COLLECTION parNum, SDK_OUT_WM_RENAME_COLLECTION parNum2, int parNum3);

    public static native boolean SaveMonitorWallCollection(long handle, SDK_IN_WM_SAVE_COLLECTION parNum, SDK_OUT_WM_SAVE_COLLECTION parNum2, int parNum3);

    public static native boolean LoadMonitorWallCollection(long handle, SDK_IN_WM_LOAD_COLLECTION parNum, SDK_OUT_WM_LOAD_COLLECTION parNum2, int parNum3);

    public static native boolean GetInputChannelMedia(long handle, NET_IN_GET_INPUT_CHANNEL_MEDIA param, NET_OUT_GET_INPUT_CHANNEL_MEDIA param2, int param3);

    public static native boolean GetLogicChannel(long handle, NET_IN_GET_COURSE_LOGIC_CHANNEL param, NET_OUT_GET_COURSE_LOGIC_CHANNEL param2, int param3);

    public static native boolean GetComPortDeviceChannelInfo(long handle, NET_IN_GET_COM_PORT_DEVICE_CHANNEL_INFO param, NET_OUT_GET_COM_PORT_DEVICE_CHANNEL_INFO param2, int param3);

    public static native boolean TransmitInfoForWeb(long lLoginID, byte[] param1, byte[] param2, int param3);

    /**
     * Mixes an int, a boolean, another int, an Object and an int after the long. The two int
     * positions accept each other's values at compile time, so their order must be kept.
     */
    public static native long CtrlDecTVScreen(long handle, int param1, boolean param2, int param3, Object param4, int param5);

    public static native boolean SplitSetMultiSource(long handle, NET_IN_SPLIT_SET_MULTI_SOURCE param, NET_OUT_SPLIT_SET_MULTI_SOURCE param2, int param3);

    public static native boolean GetAuthClassifyList(long handle, NET_IN_GET_AUTHORITY_INFO_LIST param, NET_OUT_GET_AUTHORITY_INFO_LIST param2, int param3);

    public static native boolean GetMarkInfo(long handle, NET_IN_GET_MARK_INFO param, NET_OUT_GET_MARK_INFO param2, int param3);

    public static native boolean GetMemberNames(long handle, NET_IN_MEMBERNAME param, NET_OUT_MEMBERNAME param2, int param3);

    public static native boolean OperateCourseCompositeChannelMode(long handle, int param1, Object param2, Object param3, int param4);

    public static native boolean OperateCourseRecordManager(long handle, int param1, Object param2, Object param3, int param4);

    public static native boolean GetSmartLockRegisterInfo(long handle, NET_IN_GET_SMART_LOCK_REGISTER_INFO param, NET_OUT_GET_SMART_LOCK_REGISTER_INFO param2, int param3);

    public static native boolean SetSmartLockUsername(long handle, NET_IN_SET_SMART_LOCK_USERNAME param, NET_OUT_SET_SMART_LOCK_USERNAME param2, int param3);

    public static native boolean GetRingFileList(long handle, NET_IN_GET_RINGFILELIST param, NET_OUT_GET_RINGFILELIST param2, int param3);

    public static native boolean MonitorWallSetScene(long handle, SDK_IN_MONITORWALL_SET_SCENE param, SDK_OUT_MONITORWALL_SET_SCENE param2, int param3);

    public static native long MonitorWallAttachTour(long handle, NET_IN_WM_ATTACH_TOUR param, NET_OUT_WM_ATTACH_TOUR param2, int param3);

    public static native boolean MonitorWallGetScene(long handle, SDK_IN_MONITORWALL_GET_SCENE param, SDK_OUT_MONITORWALL_GET_SCENE param2, int param3);

    public static native boolean MonitorWallDetachTour(long handle);

    public static native boolean SetDevicePosition(long handle, NET_IN_SET_DEVICE_POSITION parNum, NET_OUT_SET_DEVICE_POSITION parNum2, int parNum3);

    public static native boolean GetDevicePosition(long handle, NET_IN_GET_DEVICE_POSITION parNum, NET_OUT_GET_DEVICE_POSITION parNum2, int parNum3);

    /**
     * The parameter list is a single Object, so the compiler accepts any reference. Its expected
     * class is fixed only by the native side.
     */
    public static native long MultiPlay(long lLoginID, Object lpMultiPlayParamList);

    public static native boolean StopMultiPlay(long lMultiPlayID);

    /**
     * Takes only a callback and returns a long. StopSearchDevices, just below, takes a long of
     * that type.
     */
    public static native long StartSearchDevices(CB_fSearchDevicesCB cbSearchDevices);

    /**
     * 停止搜索设备
     * Stop searching for devices
     * @return
     */
    public static native boolean StopSearchDevices(long lSearchHandle);

    /**
     * Gathers all login arguments into one NET_LOGIN_PARAM object. As with the other login calls,
     * the boxed Integer is the only way back for an error value.
     */
    public static native long LoginEx3(NET_LOGIN_PARAM netLoginInfo, NET_DEVICEINFO_Ex deviceInfo, Integer error);

    public static native long LoginWithPolicy(NET_IN_LOGIN_POLICY_PARAM pInParam, NET_OUT_LOGIN_POLICY_PARAM pOutParam, int dwWaitTime);

    /**
     * Places the callback between the input and output objects. AttachDeviceDiscovery puts its
     * callback after the output object instead, and the differing types make any mix-up a compile
     * error.
     */
    public static native long AttachVTPCallState(long lLoginID, NET_IN_VTP_CALL_STATE_ATTACH pInParam, CB_fVTPCallStateCallBack cbCallState, NET_OUT_VTP_CALL_STATE_ATTACH pOutParam, int dwWaitTime);

    public static native boolean DetachVTPCallState(long odmQtpCall);

    /**
     * Like AttachMission, this returns boolean, while AttachVTPCallState, AttachBurnState,
     * AttachDevComm and most other Attach declarations here return long.
     */
    public static native boolean AttachVideoAnalyseState(long lLoginID, NET_IN_ATTACH_VIDEOANALYSE_STATE pInParam, CB_fVideoAnalyseState cbVideoAnalyseState, NET_OUT_ATTACH_VIDEOANALYSE_STATE pOutParam, int dwWaitTime);

    public static native boolean DetachVideoAnalyseState(long lAttachHandle);

    public static native boolean GetRecordState(long dbHandle, NET_IN_GET_RECORD_STATE parNum, NET_OUT_GET_RECORD_STATE parNum2, int parNum3);

    public static native boolean GetSelfCheckInfo(long handle, NET_IN_GET_SELTCHECK_INFO parNum, NET_SELFCHECK_INFO parNum2, int parNum3);

    public static native boolean StartDeviceDiscovery(long LoginID, NET_IN_START_DEVICE_DISCOVERY pInParam, NET_OUT_START_DEVICE_DISCOVERY pOutParam, int dwWaitTime);

    public static native boolean StopDeviceDiscovery(long NetFileHandle, NET_IN_STOP_DEVICE_DISCOVERY pInParam, NET_OUT_STOP_DEVICE_DISCOVERY pOutParam, int dwWaitTime);

    /**
     * 启动烧录介质
     * Start burning media
     * @return
     */
    public static native long StartBurnSession(long lLoginID, NET_IN_START_BURN_SESSION pInParam, NET_OUT_START_BURN_SESSION pOutParam, int dwWaitTime);

    /**
     * 关闭烧录
     * Close burning
     * @return
     */
    public static native boolean StopBurnSession(long NetFileHandle);

    /**
     * 开始烧录
     * Start burning
     * @return
     */
    public static native boolean StartBurn(long lLoginID, NET_IN_START_BURN pInParam, NET_OUT_START_BURN pOutParam, int dwWaitTime);

    /**
     * 停止烧录设备
     * Stop Burning Equipment
     * @return
     */
    public static native boolean StopBurn(long nSessionID);

    /**
     * 暂停烧录
     * Suspend Burning
     * @return
     */
    public static native boolean PauseBurn(long lLoginID, boolean bPause);

    /**
     * 获取烧录详细信息
     * Get detailed information about burning
     * @return
     */
    public static native boolean BurnGetState(long lhandle, NET_IN_BURN_GET_STATE parNum1, NET_OUT_BURN_GET_STATE parNum2, int parNum3);

    /**
     * The JNI symbol is case-sensitive and built from this exact spelling. attachAIOFileProc and
     * detachAIOFileproc must therefore match the native exports letter for letter, and changing
     * either name here alone breaks linking.
     */
    public static native long attachAIOFileProc(long dwcamera, NET_IN_ATTACH_AIO parNum1, NET_OUT_ATTACH_AIO parNum2, int parNum3);

    public static native boolean detachAIOFileproc(long dwcamera);

    /**
     * Returns long and takes a callback with no wait value. UploadRemoteFile near the top has the
     * same input and output types, but a trailing int instead of a callback, and returns boolean.
     */
    public static native long StartUploadRemoteFile(long lLoginID, SDK_IN_UPLOAD_REMOTE_FILE pInParam, SDK_OUT_UPLOAD_REMOTE_FILE pOutParam, CB_fUploadFileCallBack cbUploadFile);

    public static native boolean StopUploadRemoteFile(long AttachHandle);

    public static native long AttachBurnState(long lLoginID, NET_IN_ATTACH_STATE pInParam, NET_OUT_ATTACH_STATE pOutParam, int dwWaitTime);

    public static native boolean DetachBurnState(long AttachHandle);

    public static native long AttachBurnCheckState(long dwcamera, NET_IN_ATTACH_BURN_CHECK pInParam, NET_OUT_ATTACH_BURN_CHECK pOutParam, int dwWaitTime);

    public static native boolean DetachBurnCheckState(long AttachHandle);

    /**
     * 标签烧录信息
     * Tag Burn Information
     * @return
     */
    public static native boolean BurnMarkTag(long lLoginID, NET_IN_BURN_MARK_TAG pInParam, NET_OUT_BURN_MARK_TAG pOutParam, int dwWaitTime);

    public static native long SetAIOAdvert(long lLoginID, NET_IN_SET_ADVERT pInParam, NET_OUT_SET_ADVERT pOutParam, int dwWaitTime);

    public static native long StartUpgradeEx(long lLoginID, int nType, String szSoftwareName, CB_fUpgradeCallBack cbUpgrade);

    public static native long AttachDeviceDiscovery(long NetFileHandle, NET_IN_ATTACH_DEVICE_DISCOVERY pInParam, NET_OUT_ATTACH_DEVICE_DISCOVERY pOutParam, CB_fAttachDeviceDiscoveryCB cbAttachDeviceDiscoveryCB, int dwWaitTime);

    public static native boolean DetachDeviceDiscovery(long lAttachHandle);

    public static native long StartUpgrade(long lLoginID, String szSoftwareName, CB_fUpgradeCallBack cbUpgrade);

    public static native long DownloadMediaFile(long lLoginID, int channel, Object pMediafileinfo, String szSavedFilePath, CB_fDownLoadPosCallBack cbDownLoadPos);

    public static native boolean StopDownloadMediaFile(long lFileHandle);

    public static native long AttachDevComm(long lLoginID, NET_IN_ATTACH_DEVCOMM pInParam, CB_fAttachDevCommCB cbAttachDevComm, NET_OUT_ATTACH_DEVCOMM pOutParam, int dwWaitTime);

    public static native boolean DetachDevComm(long lAttachHandle);

    public static native long AttachSplitTour(long dwHandle, NET_IN_ATTACH_SPLIT_TOUR pInParma, NET_OUT_ATTACH_SPLIT_TOUR pOutParma, int dwWaitTime);

    public static native boolean DetachSplitTour(long lAttachHandle);

    public static native boolean QueryDecChannelFlux(long lLoginID, int nfunction, DEV_DECCHANNEL_STATE pQueryBuf, int nWaitTime);

    /**
     * The result comes back in a BOOL_RET object, since the boolean return value is already used.
     * The mask is a plain int passed by value.
     */
    public static native boolean QueryRecordTime(long lLoginID, int nChannelId, int nRecordTypeMask, NET_TIME tmStart, NET_TIME tmEnd, String sCardId, BOOL_RET pRet, int nWaitTime);

    /**
     * 查询最远录像时间
     * Search for the farthest recording time
     * @return
     */
    public static native boolean QueryFurthestRecordTime(long lLoginID, int nChannelId, String sCardId, NET_FURTHEST_RECORD_TIME pRet, int nWaitTime);

    public static native boolean QueryTransComParams(long lLoginID, int nPortNo, SDK_COMM_STATE pQueryBuf, int nWaitTime);

    /**
     * Has exactly the same parameter list as QueryRecordFile below. The NET_RECORDFILE_INFO
     * array's length bounds how many files can be reported, because native code cannot resize it.
     */
    public static native boolean QuickQueryRecordFile(long lLoginID, int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd, String sCardid, NET_RECORDFILE_INFO[] nriFileinfo, Integer nMaxlen, int waittime, boolean bTime);

    public static native boolean QueryRecordFile(long lLoginID, int nChannelId, int nRecordFileType, NET_TIME tmStart, NET_TIME tmEnd, String sCardid, NET_RECORDFILE_INFO[] nriFileinfo, Integer nMaxlen, int waittime, boolean bTime);

    public static native boolean QueryMatrixCardInfo(long lLoginID, SDK_MATRIX_CARD_LIST pQueryBuf, int nWaitTime);

    public static native boolean MatrixAddCamerasByDevice(long lLoginID, SDK_IN_ADD_LOGIC_BYDEVICE_CAMERA pInParam, SDK_OUT_ADD_LOGIC_BYDEVICE_CAMERA pOutParam, int nWaitTime);

    public static native boolean MatrixGetCameras(long lLoginID, SDK_IN_MATRIX_GET_CAMERAS pInParam, SDK_OUT_MATRIX_GET_CAMERAS pOutParam, int nWaitTime);

    public static native boolean MatrixSetCameras(long lLoginID, SDK_IN_MATRIX_SET_CAMERAS pInParam, SDK_OUT_MATRIX_SET_CAMERAS pOutParam, int nWaitTime);

    public static native boolean MatrixSwitch(long lLoginID, NET_IN_MATRIX_SWITCH pInParam, NET_OUT_MATRIX_SWITCH pOutParam, int nWaitTime);

    public static native boolean OperateUserInfo(long handle, int emType, Object lpInBuffer, Object lpOutBuffer, int dwWaitTime);

    public static native boolean AttachMission(long lLoginID, NET_IN_ATTACH_MISSION_PARAM pInParam, CB_fMissionInfoCallBack cbMissionInfo, NET_OUT_ATTACH_MISSION_PARAM pOutParam, int dwWaitTime);

    public static native boolean DetachMission(long AttachHandle);

    public static native boolean QueryRecordStatus(long lLoginID, int nChannelID, int uRecode, NET_TIME stime, String sCardid, NET_RECORD_STATUS status, int dwWaitTime);

    public static native long AttachCameraState(long lLoginID, NET_IN_CAMERASTATE pInParam, NET_OUT_CAMERASTATE pOutParam, int dwWaitTime);

    public static native boolean DetachCameraState(long AttachHandle);

    public static native long PlayBackByTime(long lLoginID, int nChannelID, NET_TIME lpStartTime, NET_TIME lpStopTime, CB_fDownLoadPosCallBack cbDownLoadPos);

    /**
     * Both arrays are caller-allocated signed byte buffers, and inDataSize is passed separately.
     * The output array must be sized by the caller, since native code cannot grow it. g711uEncode
     * below has the same signature.
     */
    public static native int g711aEncode(byte[] input, byte[] output, int inDataSize);

    public static native int g711uEncode(byte[] input, byte[] output, int inDataSize);

    public static native boolean CloseQueryCourseMediaFile(long AttachHandle, NET_IN_QUERY_COURSEMEDIA_FILECLOSE pInParma, NET_OUT_QUERY_COURSEMEDIA_FILECLOSE pOutParma, int dwWaitTime);

    public static native boolean DoQueryCourseMediaFile(long lAttachHandle, NET_IN_QUERY_COURSEMEDIA_FILE pInParma, NET_OUT_QUERY_COURSEMEDIA_FILE pOutParma, int dwWaitTime);

    public static native boolean OpenQueryCourseMediaFile(long AttachHandle, NET_IN_QUERY_COURSEMEDIA_FILEOPEN pInParma, NET_OUT_QUERY_COURSEMEDIA_FILEOPEN pOutParma, int dwWaitTime);

    /**
     * Takes NET_TIME_EX bounds, while the playback and download calls above take NET_TIME.
     */
    public static native long LoadOffLineFile(long iHandle, int nChannelId, int nRecordFileType, NET_TIME_EX pStartTime, NET_TIME_EX pStopTime, CB_fAnalyzerDataCallBack cbAnalyzerData);

    /**
     * The bNeedPicFile flag is an int, while bMerge is a boolean. RealLoadPicture below drops both
     * bMerge and dwUser.
     */
    public static native long RealLoadPictureEx(long lLoginID, int nChannelID, int bNeedPicFile, boolean bMerge, CB_fAnalyzerDataCallBack cbAnalyzerData, Object dwUser);

    public static native long RealLoadPicture(long lLoginID, int nChannelID, int bNeedPicFile, CB_fAnalyzerDataCallBack cbAnalyzerData);

    public static native boolean StopLoadPic(long lLoadHandle);

    public static native boolean PauseLoadPic(long lLoadHandle, boolean bPause);

    /**
     * StartListen, StartListenEx and StopListen take only the long and return boolean.
     */
    public static native boolean StartListen(long lLoginID);

    public static native boolean StartListenEx(long lLoginID);

    public static native boolean StopListen(long lLoginID);

    public static native boolean StopListenServer(long lServer);

    public static native boolean SendFileBurned(long lFileBurnedHandle);

    public static native long StartUploadFileBurned(long lLoginID, NET_IN_FILEBURNED_START pInParam, NET_OUT_FILEBURNED_START pOutParam, int dwWaitTime);

    public static native boolean StopUploadFileBurned(long lFileBurnedHandle);

    /**
     * dwUser is an int here and in StartPlayBackByTime. Most other declarations here type it as
     * Object, so a reference cannot be passed through this parameter.
     */
    public static native long StartPlayBackByRecordFile(long lLoginID, NET_RECORDFILE_INFO lpRecordFile, CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack pReserved, CB_fRealPlayDisConnect cbDisconnect, int dwUser);

    public static native long StartPlayBackByTime(long lLoginID, int nChannelID, NET_TIME lpStartTime, NET_TIME lpStopTime, CB_fDownLoadPosCallBack cbDownLoadPos, CB_fDataCallBack pReserved, CB_fRealPlayDisConnect pCallback, int dwUser);

    public static native void SetDVRMessCallBack(CB_fMessageCallBack cbMessage);

    public static native void SetSnapRevCallBack(CB_fSnapRev cbSnapRev);

    /**
     * SnapPicture and SnapPictureEx share one signature and differ only by the JNI symbol each
     * links to.
     */
    public static native boolean SnapPicture(long lLoginID, SNAP_PARAMS par);

    public static native boolean SnapPictureEx(long lLoginID, SNAP_PARAMS par);

    public static native boolean SnapPictureByEvent(long lLoginID, NET_IN_SNAP_BY_EVENT pInParam, NET_OUT_SNAP_BY_EVENT pOutParam, int dwWaitTime);

    public static native boolean SnapPictureToFile(long lLoginID, NET_IN_SNAP_PIC_TO_FILE_PARAM pInParam, NET_OUT_SNAP_PIC_TO_FILE_PARAM pOutParam, int dwWaitTime);

    /**
     * 发送透明串口数据
     *
     * @return
     */
    public static native boolean SendTransComData(long lCommHandle, byte[] pBuffer, int dwBufSize);

    /**
     * 停止透明串口
     *
     * @return
     */
    public static native boolean DestroyTransComChannel(long lCommHandle);

    /**
     * Takes five ints after the long, so the compiler cannot catch arguments swapped among them.
     * The callback comes last.
     */
    public static native long CreateTransComChannel(long lLoginID, int nTransType, int nPortNo, int nTransChannel, int nParam1, int nParam2, CB_fTransComCallBack cbTransCom);


    public static native boolean BusConfirmEvent(long lDevice, NET_IN_BUS_CONFIRM_EVENT inParam, NET_OUT_BUS_CONFIRM_EVENT outParam, int inWaitTime);

    public static native boolean DetachBusState(long lDevice);

    public static native long AttachBusState(long lDevice, NET_IN_BUS_ATTACH inParam, CB_fBusStateCallBack callback, NET_OUT_BUS_ATTACH outParam, int inWaitTime);

    public static native boolean DetachCAN(long lDevice);

    public static native long AttachCAN(long lDevice, NET_IN_ATTACH_CAN inParam, CB_fAttachCANCB callback, NET_OUT_ATTACH_CAN outParam, int inWaitTime);

    /**
     * Shares the in/out/wait shape with the neighbouring calls, but returns long instead of
     * boolean.
     */
    public static native long ExChangeData(long lDevice, NET_IN_EXCHANGEDATA inParam, NET_OUT_EXCHANGEDATA outParam, int inWaitTime);

    public static native boolean FindGroupInfo(long lDevice, NET_IN_FIND_GROUP_INFO inParam, NET_OUT_FIND_GROUP_INFO outParam, int inWaitTime);

    public static native boolean GetAlarmOutState(long lDevice, NET_IN_GET_ALARM_OUT_STATE inParam, NET_OUT_GET_ALARM_OUT_STATE outParam, int inWaitTime);

    /**
     * Takes no trailing wait int, unlike the other input/output pairs near it.
     */
    public static native boolean TrafficSnapByNetwork(long lDevice, int nChannelID, NET_IN_SNAPSHOT inParam, NET_OUT_SNAPSHOT outParam);

    /**
     * The time is returned by filling the caller's NET_TIME object, and a wait value follows it.
     */
    public static native boolean QueryDeviceTime(long loginHandle, NET_TIME pDeviceTime, int dwWaitTime);
}
