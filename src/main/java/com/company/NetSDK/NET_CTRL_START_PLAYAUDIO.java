/*
 * Holds the audio file path for a start-playback control in a preallocated array of 260 chars.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * CLIENT_ControlDeviceEx 接口中 DH_CTRL_START_PLAYAUDIO_EX 命令对应的数据结构
 */
public class NET_CTRL_START_PLAYAUDIO implements Serializable {
    public static final long serialVersionUID = 1L;

    public char[] szAudioPath = new char[260];  // 音频文件的路径,命令中当szFileData为空时有效
}
