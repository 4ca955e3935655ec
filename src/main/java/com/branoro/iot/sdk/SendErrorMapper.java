/*
 * Maps a RequestResult code to a MideaErrorMessage with a transport error code and a short
 * message.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

public class SendErrorMapper {


    public static MideaErrorMessage toErrorMessage(RequestResult result) {
        int code = result.getCode();
        String msg = "Send data failed";
        int errorCode = 0;

        // Codes 1–5 each get their own message. Code 6 keeps the default message with a
        // transport-failed code. Any other code keeps errorCode 0 and "Send data failed".
        switch (code) {
            case 1:
                errorCode = ErrorCode.TransportErrorCode.CODE_PROTOCOL_ILLEGAL;
                msg = "Data illegal";
                break;
            case 2:
                errorCode = ErrorCode.TransportErrorCode.CODE_SOCKET_EXCEPTION;
                msg = "MideaDevice closed";
                break;
            case 3:
                errorCode = ErrorCode.TransportErrorCode.CODE_TIMEOUT;
                msg = "Timeout";
                break;
            case 4:
                errorCode = ErrorCode.TransportErrorCode.CODE_RESULT_ILLEGAL;
                msg = "MideaDevice return data illegal";
                break;
            case 5:
                errorCode = ErrorCode.TransportErrorCode.CODE_TRANSPORT_FAILED;
                msg = "Send canceled";
                break;
            case 6:
                errorCode = ErrorCode.TransportErrorCode.CODE_TRANSPORT_FAILED;
                break;
            default:
                break;
        }


        MideaErrorMessage mideaErrorMessage = new MideaErrorMessage(errorCode, msg, null);
        return mideaErrorMessage;
    }


}
