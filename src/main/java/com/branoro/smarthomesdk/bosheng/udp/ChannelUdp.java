/*
 * Sends a request datagram over UDP to a host, repeating it every 500 ms, and waits for a reply
 * that names the set device ID and SearchHost. It can also listen on a local port and pass each
 * datagram on. Both paths strip a 4-byte little-endian length header with readStream and report to
 * mReceiver: error 0 with data, or -1 with the exception text. The mRun flag, the 1024-byte msg
 * buffer and both sockets are shared by send, receive and stopRunning, which ends either loop by
 * clearing mRun and closing the sockets.
 */
package com.branoro.smarthomesdk.bosheng.udp;

import android.net.wifi.WifiManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import app.smart.core.util.log.Logger2;

public class ChannelUdp extends Channel {
    public static final String TAG = "ChannelUdp";
    public static final String HOST_MAC = "HOPE-UDP-RS485";
    /**
     * Socket read timeout for send, in milliseconds: 15000. After 15 s with no reply, the receive
     * throws and send ends through its IOException branch.
     */
    public static final int TIMEOUT_CONNECT = 15*1000;
    public DatagramSocket mServerSocket = null;
    public DatagramSocket mClientSocket = null;
    /**
     * Starts true and nothing here sets it back, so once stopRunning has run, the receive loops in
     * send and receive are skipped on later calls.
     */
    public boolean mRun = true;
    /**
     * Shared by send and receive; a datagram longer than 1024 bytes is cut to fit it.
     */
    public byte[] msg = new byte[1024];
    public String msgs ="";
    public int mPort;
    public String mHost;
    public WifiManager mManager;
    public String deviceId;
    public Timer mTimer=null;
    public TimerTask mTimerTask=null;
    public WifiManager.MulticastLock mLock = null;
    public int count=0;
    public ChannelUdp() {
    }

    @Override
    public int init(String host, int port) {
        int ret=RESULT_OKAY;

        // These are this class's own mHost and mPort, which send and receive read.
        mHost  = host;
        mPort = port;

        return ret;
    }



    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int receive(final int timeout) {
        // The packet wraps msg, so each datagram must be read out before the next receive
        // overwrites it.
        DatagramPacket dPacket = new DatagramPacket(msg, msg.length);
        try {
                // Binds the port given to init. When stopRunning closes this socket, the blocked
                // receive throws SocketException, which ends the loop and passes the exception
                // text to the receiver with error -1.
                mServerSocket = new DatagramSocket(mPort);
                while (mRun) {
                    mServerSocket.receive(dPacket);
                    InputStream sbs = new ByteArrayInputStream(msg, 0, dPacket.getLength());
                    byte[] readByte = readStream(sbs);
                    String message = new String(readByte, 0, readByte.length);
                    // A datagram holding only the 4-byte header gives an empty string and is
                    // dropped.
                    if(!message.isEmpty()) {
                        Logger2.info("message=" + message);
                        if (mReceiver != null) {
                            mReceiver.onReceive(message.getBytes(), RESULT_OKAY);
                        }
                    }
                }
        } catch (SocketException e) {
            e.printStackTrace();
            stopRunning();
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stopRunning();
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            stopRunning();
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopRunning();
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }
        }
        return RESULT_OKAY;
    }

    @Override
    public int send(final byte[] bytes) {
        int ret=RESULT_OKAY;
        String msgStr = new String(bytes);
        msgs="";
        try {
            final InetAddress local = InetAddress.getByName(mHost);
            mClientSocket = new DatagramSocket();
            mClientSocket.setSoTimeout(TIMEOUT_CONNECT);
            final int msg_len = msgStr.length();
            // The timer sends the same packet at once and then every 500 ms until stopSend cancels
            // it, while this thread waits for replies on the same socket.
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        DatagramPacket dPacket = new DatagramPacket(bytes, msg_len, local, mPort);
                        mClientSocket.send(dPacket);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            mTimer.schedule(mTimerTask, 0, 500);
            DatagramPacket receivedPacket = new DatagramPacket(msg, msg.length);
            while (mRun) {
                count ++;
                // Blocks for up to TIMEOUT_CONNECT; a timeout is an IOException and is handled
                // below.
                mClientSocket.receive(receivedPacket);
                InputStream sbs = new ByteArrayInputStream(msg, 0, receivedPacket.getLength());
                byte[] readByte = readStream(sbs);
                String message = new String(readByte, 0, readByte.length);
                Logger2.info(" searchHost() deviceId = " + deviceId );
                Logger2.info(" searchHost() message = " + message );
                if(!message.isEmpty()){
                    // deviceId must be set by setDeviceId first, because contains(null) throws and
                    // lands in the Exception branch. A reply counts only if it holds both the
                    // device ID and SearchHost; other replies are logged and the wait goes on.
                    if(message.contains(deviceId) && message.contains("SearchHost")){
                        // The sender's address is appended in InetAddress.toString form, which
                        // begins with a slash when no host name is known.
                        msgs =message +" |hostname| " + receivedPacket.getAddress().toString();
                        stopSend();
                        // stopRunning clears mRun and closes mClientSocket, so the loop ends after
                        // this pass, and the close below finds the socket already closed.
                        stopRunning();
                         if(mReceiver!=null) {
                             mReceiver.onReceive(msgs.getBytes(), RESULT_OKAY);
                          }
                         mClientSocket.close();
                    }
                }

            }
        } catch (UnknownHostException e) {
            // Each failure cancels the resend timer, reports the exception text with error -1, and
            // makes send return RESULT_INVALID.
            stopSend();
            ret = RESULT_INVALID;
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }
            e.printStackTrace();
        } catch (SocketException e) {
            stopSend();
            ret = RESULT_INVALID;
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }
            e.printStackTrace();

        } catch (IOException e) {
            stopSend();
            ret = RESULT_INVALID;
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }
            e.printStackTrace();

        } catch (Exception e){
            stopSend();
            ret = RESULT_INVALID;
            if (mReceiver != null) {
                mReceiver.onReceive(e.toString().getBytes(), -1);
            }
            e.printStackTrace();

        }
        return ret;
    }

    /**
     * Cancels both the timer and its task and clears the fields, so a repeated call does nothing.
     */
    private void stopSend(){
        if(mTimer!=null) {
            mTimer.cancel();
            mTimer=null;
        }
        if(mTimerTask!=null) {
            mTimerTask.cancel();
            mTimerTask=null;
        }
    }

    @Override
    public boolean isOk() {
        return false;
    }

    /**
     * Can be called from another thread to end a blocking send or receive: closing a socket makes
     * its pending receive throw.
     */
    public void stopRunning() {
        mRun = false;
        if(mServerSocket!=null && !mServerSocket.isClosed()) {
            mServerSocket.close();
        }
        if(mClientSocket!=null && !mClientSocket.isClosed()) {
            mClientSocket.close();
        }
    }



    // 读取带4字节长度头的报文内容
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Reads the 4-byte little-endian length, then copies the remaining bytes in 1024-byte
        // reads until end of stream or until at least that many are copied; the header is not
        // returned. Example: header 05 00 00 00 gives 5. Both streams are closed, on failure too,
        // before the error is rethrown.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        try {
            byte[] lenByte = new byte[4];
            inStream.read(lenByte);
            int protocolLen = byteToInt(lenByte);
            byte[] buffer = new byte[1024];
            int len = -1;
            int totalLen = 0;
            while ((len = inStream.read(buffer)) != -1) {
                totalLen += len;
                outSteam.write(buffer, 0, len);
                // One read can take a whole chunk, so more than protocolLen bytes may be copied;
                // this check only stops further reads.
                if (totalLen >= protocolLen) {
                    break;
                }
            }
            outSteam.close();
            inStream.close();
        } catch (OutOfMemoryError e) {
            outSteam.close();
            if (inStream != null) {
                inStream.close();
            }
            throw e;
        } catch (Exception e) {
            outSteam.close();
            if (inStream != null) {
                inStream.close();
            }
            throw e;
        }
        return outSteam.toByteArray();
    }

    /**
     * 字节(byte)转换为整型(int)
     * @param bRefArr:字节(byte)数组
     * @return 整型(int)结果
     */
    public static int byteToInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;
        for (int i = 0; i < bRefArr.length; i++) {
            //计算字节(byte)对应的整型(int)数字。将每个字节(byte)的结果，与（11111111）做与运算
            //因为涉及到自动类型转换，不用强制转换操作符(byte)
            bLoop = bRefArr[i];
            int pos = i;
            // Little-endian: byte i is masked to 0-255 and shifted left by 8*i. Example: {0x10,
            // 0x01, 0, 0} gives 0x10 + 0x100 = 272. Past 4 bytes, int shift counts wrap modulo 32.
            iOutcome += (bLoop & 0xFF) << (8 * pos);
        }
        return iOutcome;
    }
}
