/*
 * Runs a Bluetooth LE device-configuration session on its own handler thread. startConfig links
 * the subclass's steps into a chain, registers connection and data observers, and posts the first
 * step. Each step message calls onStepStart until advanceToStep runs past the last node and
 * completeConfig reports success. Incoming notifications are decrypted in onDataReceived: command
 * 1 is handled here as a key exchange and every other command goes to the subclass. Traffic starts
 * under DEFAULT_KEY and switches to a 16-byte ECDH sharedKey once the device confirms the phone's
 * key. The state field gates everything, because handler messages and device data are acted on
 * only while RUNNING.
 */
package com.branoro.iot.sdk;

import app.smart.core.util.log.Logger2;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.bluetooth.model.StateModel;
import com.branoro.iot.sdk.bluetooth.obsever.ConnectStateObserver;
import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.ErrorType;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Map;

import javax.crypto.KeyAgreement;

import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.ECPointUtil;
import org.spongycastle.jce.spec.ECNamedCurveSpec;
import org.spongycastle.jce.spec.ECParameterSpec;

/**
 * ble配网的task
 */
public abstract class BleConfigTask2 extends BaseConfigTask {
    /**
     * Encrypts and decrypts all traffic until ecdhEnabled is set; getEncryptionKey and
     * onDataReceived choose between this key and sharedKey.
     */
    public static final byte[] DEFAULT_KEY = "REPLACE_WITH_KEY".getBytes();//默认key

    public DeviceBleConfigParams configParams;//配置参数

    public Handler handler;//处理handler

    /**
     * Written on the handler thread when a step message runs and by whoever calls advanceToStep,
     * hence volatile; after startConfig it starts as the head of the step chain.
     */
    public volatile ConfigStepNode currentStep;

    public ECPublicKey publicKey;//公钥
    public ECPrivateKey privateKey;//私钥
    /**
     * Becomes true only when the device accepts the phone's public key in handleKeyExchange;
     * sendPrivateKey resets it so a new handshake starts under DEFAULT_KEY.
     */
    public boolean ecdhEnabled = false;

    /**
     * Device public key as raw X then Y coordinates, 32 bytes each, filled by handleKeyExchange
     * and read by sendPublicKey.
     */
    public byte[] pubKey2 = new byte[64];//设备公钥
    /**
     * Filled in place by sendPublicKey from the first 16 bytes of the ECDH secret; it is used for
     * traffic only after ecdhEnabled is set.
     */
    public byte[] sharedKey = new byte[16];//共享密钥
    public Context context;
    public MideaDevice device;
    public BleDataObserver dataObserver;
    public ConnectStateObserver connectObserver;

    public BleConfigTask2() {
        // Each task owns a dedicated looper thread that release quits, so an instance cannot be
        // run a second time.
        HandlerThread handlerThread = new HandlerThread("BLEConfigThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new BleConfigMessageCallback());
        state = TaskState.STATE_IDLE;
    }

    /**
     * Read by the data observer, which drops notifications unless the task is running.
     */
    public static TaskState getConfigState(BleConfigTask2 task) {
        return task.state;
    }

    /**
     * Read by the handler callback before it dispatches any message.
     */
    public static TaskState getConfigStateForHandler(BleConfigTask2 task) {
        return task.state;
    }

    /**
     * Agrees privateKey from generateKeyPair with the device's 64-byte raw key; for this 256-bit
     * curve the secret is 32 bytes. Any failure, including a device key that does not decode, is
     * logged and yields null, which sendPublicKey turns into a fatal error.
     */
    public final byte[] computeSharedSecret(byte[] publicKeyBytes) {
        byte[] sharedKey = null;
        try {
            //创建协商对象
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            keyAgreement.init(privateKey);
            //使用公钥进行协商
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            PublicKey otherPublicKey = decodePeerPublicKey(publicKeyBytes);
            keyAgreement.doPhase(otherPublicKey, true);
            sharedKey = keyAgreement.generateSecret();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            e.printStackTrace();
        }
        return sharedKey;
    }

    /**
     * 把设备发来的64字节公钥还原成secp256r1公钥
     */
    public final PublicKey decodePeerPublicKey(byte[] publicKeyBytes) {
        ECPublicKey key;
        try {
            ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec("secp256r1");
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            java.security.spec.ECParameterSpec spec = new ECNamedCurveSpec("secp256r1", parameterSpec.getCurve(),
                    parameterSpec.getG(), parameterSpec.getN());
            // A SEC1 uncompressed point is 0x04 followed by X and Y. The device sends only X and
            // Y, so the 65-byte buffer gets the marker prepended, and fewer than 64 input bytes or
            // a point the curve rejects end in the catch with a null result.
            byte[] encodedPoint = new byte[65];
            // 补上未压缩点的前缀0x04
            encodedPoint[0] = 4;
            System.arraycopy(publicKeyBytes, 0, encodedPoint, 1, 64);
            ECPoint point = ECPointUtil.decodePoint(spec.getCurve(), encodedPoint);
            key = (ECPublicKey) keyFactory.generatePublic(new ECPublicKeySpec(point, spec));
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            e.printStackTrace();
            key = null;
        }
        return key;
    }

    /**
     * 恢复蓝牙配网
     */
    @Override
    public void resume() {
        // Only a task parked by reportError with waitForConfig true can resume, and it re-posts
        // the same step so onStepStart runs it again; any other state is reported as fatal, which
        // also releases the task.
        if (TaskState.STATE_WAITING == state) {
            state = TaskState.STATE_RUNNING;
            Message message = handler.obtainMessage(1, currentStep);
            handler.sendMessage(message);
        } else {
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE__DEVICE_RESUME_CONFIG_ERROR, "配网过程出错", "配网过程出错"), false, false);
        }
    }

    /**
     * 停止蓝牙配网
     */
    @Override
    public void stop() {
        // Setting STOPPED first makes the handler and data observer ignore anything still queued
        // while release tears down.
        state = TaskState.STATE_STOPPED;
        release();
    }

    @Override
    public DeviceConfigParams getConfigParams() {
        return configParams;
    }

    public void connectBluetooth() {
        Logger2.debug("xxxx", "开始连接蓝牙");
        // Bluetooth being off is fatal here: reportError sets ERROR and releases the task.
        if (!BleBluetoothManager.getInstance().isBleEnable()) {
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_NOT_ENABLE, "ble not enable"), false, false);
        } else
            BleBluetoothManager.getInstance().connect(context, configParams.mac, false);
    }

    /**
     * Message 1 carries the node itself, so the handler runs the node captured at post time even
     * if currentStep changes before delivery.
     */
    public void postCurrentStep() {
        Message message = handler.obtainMessage(1, currentStep);
        handler.sendMessage(message);
    }

    /**
     * A later stop or release removes this message before it runs.
     */
    public void postCurrentStepDelayed(long delayMillis) {
        Message message = handler.obtainMessage(1, currentStep);
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void disconnectBle() {
        BleBluetoothManager.getInstance().disConnect(configParams.mac);
    }

    /**
     * The returned order becomes the execution order, and the array must not be empty because its
     * first node is used directly.
     */
    public abstract ConfigStepNode[] createSteps();

    public abstract void onConnected();

    public abstract void onKeyExchanged();

    public abstract void onDisconnected();

    /**
     * 让子类来处理自己的数据
     */
    public abstract void onCommandReceived(byte command, byte[] data);

    /**
     * Runs on the handler thread each time a step message is delivered while the task is running.
     */
    public abstract void onStepStart(ConfigStepNode node);

    /**
     * Runs on the handler thread when the 1001 timeout from scheduleTimeout fires while running.
     */
    public abstract void onStepStop(ConfigStepNode node);


    /**
     * 参数
     *
     * @param deviceConfigParams the parameters to start config
     */
    @Override
    public void setConfigParams(DeviceConfigParams deviceConfigParams) {
        // Parameters of any other type are ignored and leave configParams unchanged.
        if (deviceConfigParams instanceof DeviceBleConfigParams) {
            configParams = (DeviceBleConfigParams) deviceConfigParams;
        }
    }

    @Override
    public void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // A task runs at most once: any state other than IDLE, including after stop, error or
        // completion, is rejected.
        if (TaskState.STATE_IDLE != state) {
            throw new RuntimeException("bleconfig task has been stopped and destroyed!");
        }
        Logger2.info("Start ble configuration: " + params.toString());
        if (params == null) {
            throw new RuntimeException("params is null");
        }
        this.context = params.getContext().getApplicationContext();
        setConfigParams(params);
        if (TextUtils.isEmpty(configParams.mac)) {
            throw new RuntimeException("mac is null");
        }
        // A random code is derived from the router BSSID and password only when a password is
        // given.
        if (!TextUtils.isEmpty(configParams.routerPassword)) {
            configParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance()
                    .getRandomCode(configParams.routerBSSID, configParams.routerPassword));
        }
        device = new MideaDevice();
        device.setMac(configParams.mac);
        device.setDeviceSSID(configParams.deviceSSID);
        try {
            // The device type is the second underscore-separated part of deviceSSID, so AB_cd_12
            // gives cd; a missing part or a null SSID is caught and the type stays unset.
            device.setDeviceType(configParams.deviceSSID.split("_")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        device.setDeviceSubtype(configParams.deviceSubtype);
        setCallback(callback);
        // State must be RUNNING before the first message is posted, or the handler would drop it.
        state = TaskState.STATE_RUNNING;
        // 把配网步骤串成链表
        ConfigStepNode[] steps = createSteps();
        // Links each node to its successor and gives every node the same device object; the first
        // node becomes currentStep.
        for (int i = 0; i < steps.length; i++) {
            if (i == 0) {
                currentStep = steps[0];
            } else {
                steps[i - 1].nextStep = steps[i];
            }
            steps[i].setMideaDevice(device);
        }
        // calculateStep(0) numbers the chain 1 to n and returns n, then setTotal6 stores n in
        // every node, so three steps become 1/3, 2/3 and 3/3.
        currentStep.setTotal6(currentStep.calculateStep(0));
        // Observers exist before the first step is posted, so they are in place before that step
        // can start a connection.
        registerObservers();
        Message message = handler.obtainMessage(1, currentStep);
        handler.sendMessage(message);
    }

    /**
     * 解析ble数据：按当前密钥解密消息体，命令1为密钥交换，其余交给子类处理
     */
    public void onDataReceived(byte[] data) {
        Logger2.info("xxxx", "analysisReadBuffer:" + Util.bytesToHexString(data));
        // Byte 2 holds a length, byte 4 the command, and the body starts at byte 5 with length
        // minus 4 bytes, so length 20 gives a 16-byte body at bytes 5 to 20. The byte is signed,
        // so a value above 127 gives a non-positive body length and the packet is ignored.
        byte length = data[2];
        byte command = data[4];
        int bodyLength = length - 4;
        if (bodyLength > 0) {
            byte[] body = new byte[bodyLength];
            System.arraycopy(data, 5, body, 0, bodyLength);
            byte[] bodyDecode;
            // Until handleKeyExchange sets ecdhEnabled, every body is decrypted with DEFAULT_KEY,
            // including the device's confirmation of the phone's key.
            if (ecdhEnabled) {
                bodyDecode = EncodeAndDecodeUtils.getInstance().decodeAES(body, sharedKey);
            } else {
                bodyDecode = EncodeAndDecodeUtils.getInstance().decodeAES(body, DEFAULT_KEY);
            }
            // A body that fails to decrypt is only logged, with no error report.
            if (bodyDecode != null) {
                if (command == 1) {
                    handleKeyExchange(bodyDecode);
                } else {
                    onCommandReceived(command, bodyDecode);
                }
            } else {
                Logger2.error("xxxx", "analysisReadBuffer bodyDecode == null");
            }
        }
    }

    /**
     * Advances unconditionally; advanceToStep with a step name ignores stale completions instead.
     */
    public void moveToNextStep() {
        advanceToStep(null);
    }

    /**
     * 获取加密key，配网过程有两个密钥，默认密钥和ecdh密钥
     */
    public final byte[] getEncryptionKey() {
        byte[] key;
        if (ecdhEnabled) {
            Logger2.info("getBleData ecdh");
            key = sharedKey;
        } else {
            Logger2.info("getBleData def");
            key = DEFAULT_KEY;
        }
        return key;
    }

    /**
     * 解析密钥交换数据：target[0]为1时是设备的请求，为2时是设备对手机公钥的回应
     *
     * @param target 解密后的消息体
     */
    public void handleKeyExchange(byte[] target) {
        Logger2.info("xxxx", "analysisKeyExchange " + Util.bytesToHexString(target));
        // Expected order: a request whose target[1] is 2 stores the device key from target[2]
        // onward, assuming at most 64 bytes there. A later response whose target[2] is 0 switches
        // traffic to sharedKey. Any request still calls onKeyExchanged, while a non-zero response
        // code or an unknown target[0] is fatal.
        if (target[0] == 1) {//req
            if (target[1] == 2) { // 第一种秘钥 pubKey1
                // 构造公钥2
                System.arraycopy(target, 2, this.pubKey2, 0, target.length - 2);
                Logger2.info("xxxx", "秘钥1" + "通过" + Util.bytesToHexString(target));
                onKeyExchanged();
            } else {
                onKeyExchanged();
            }
        } else if (target[0] == 2) {//rsp

            if (target[2] == 0) { // rsp 2 秘钥 pubKey2
                // onKeyExchanged runs after ecdhEnabled is set, so anything it writes is already
                // encrypted with sharedKey.
                ecdhEnabled = true;
                onKeyExchanged();
                device.setEcdhKey(sharedKey);
                Logger2.info("xxxx", "秘钥2" + "通过" + Util.bytesToHexString(target));


            } else {
                Logger2.info("xxxx", "秘钥2" + "错误" + Util.bytesToHexString(target));
                reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_PUBLICKEY_FAILED, "check public key fail"), false, true);
            }
        } else {
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_PRIVATEKEY_FAILED, "check private key fail"), false, true);
        }
    }

    public void writeBleData(byte messageId, byte[] data) {
        // Finds the connected device by mac and has it frame and encrypt the payload with the key
        // for the current handshake phase; if no device is found the payload is only logged as not
        // sent.
        BleAuthDevice baseBleDevice = (BleAuthDevice) BleBluetoothManager.getInstance().getDevice(configParams.mac);
        if (baseBleDevice != null) {
            BleBluetoothManager.getInstance().writeData(
                    configParams.mac, baseBleDevice.buildPacket(getEncryptionKey(), messageId, data));
        } else {
            Logger2.error("baseBleconfig", "设备未连接");
        }
    }

    /**
     * At most one timeout is pending, because a new one replaces the old; when it fires,
     * onStepStop gets whatever step is current then.
     */
    public void scheduleTimeout(long delay) {
        cancelTimeout();
        handler.sendEmptyMessageDelayed(1001, delay);
    }

    public void cancelTimeout() {
        if (handler.hasMessages(1001)) {
            handler.removeMessages(1001);
        }
    }

    /**
     * With null the chain always advances. With a name it advances only when that name matches the
     * current step, so a late or repeated completion for an earlier step does nothing. Past the
     * last node, completeConfig runs instead of a post.
     */
    public void advanceToStep(MideaConfigStepName stepName) {
        if (stepName == null) {
            if (currentStep.nextStep == null) {
                completeConfig();
            } else {
                currentStep = currentStep.nextStep;
                postCurrentStep();
            }
        } else if (currentStep != null && stepName == currentStep.getStepName()) {
            if (currentStep.nextStep == null) {
                completeConfig();
            } else {
                currentStep = currentStep.nextStep;
                postCurrentStep();
            }
        }
    }

    public void sendStepDelayed(long delay) {
        Message message = handler.obtainMessage(1, currentStep);
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void release() {
        // Removing all messages and quitting the looper ends the handler thread, so no step or
        // timeout can run afterwards.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        if (dataObserver != null) {
            BleBluetoothManager.getInstance().unRegisterObserver(dataObserver);
        }
        if (connectObserver != null) {
            BleBluetoothManager.getInstance().unRegisterObserver(connectObserver);
        }

        BleBluetoothManager.getInstance().disConnect(configParams.mac);
        context = null;
        dataObserver = null;
        connectObserver = null;

        super.release();
    }

    /**
     * 生成公钥和私钥
     * 椭圆曲线加密算法：ECC（Elliptic Curves Cryptography），
     */
    public final boolean generateKeyPair() {
        // A fresh key pair is made on every call, so each sendPublicKey uses new keys;
        // getPublicKeyBytes depends on the 256-bit size.
        boolean success = true;
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
            keyGen.initialize(256);
            KeyPair kp = keyGen.generateKeyPair();
            publicKey = (ECPublicKey) kp.getPublic();
            privateKey = (ECPrivateKey) kp.getPrivate();
        } catch (Exception e) {
            success = false;
            Logger2.error(e.getMessage());
            e.printStackTrace();
        }
        return success;
    }

    public void sendPrivateKey() {
        // 加密
        Logger2.info("xxxx", "send privatekey");
        // Restarts the handshake: the opening request goes out under DEFAULT_KEY, with 1 as the
        // first of ten payload bytes and the rest zero.
        ecdhEnabled = false;
        byte[] data = new byte[10];
        data[0] = 1;
        writeBleData(
                (byte) 0x01, data);
    }

    public void sendPublicKey() {
        Logger2.info("xxxx", "send publickey" + Util.bytesToHexString(pubKey2));
        // Order matters: the new key pair must exist before computeSharedSecret, and pubKey2 must
        // already hold the device key.
        generateKeyPair();
        byte[] final_key = computeSharedSecret(pubKey2);
        byte[] encodeData = null;
        if (final_key == null) {
            Logger2.error("xxxx", "final key is null ");
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_PUBLICKEY_FAILED, "create public key fail"), false, true);
            return;
        }

        // sharedKey and aesKey both take the first 16 bytes of the 32-byte secret, and sharedKey
        // is overwritten in place.
        System.arraycopy(final_key, 0, sharedKey, 0, 16);
        byte[] aesKey = new byte[16];
        System.arraycopy(final_key, 0, aesKey, 0, aesKey.length);
        // 加密
        byte[] plainBytes = "midea_blekeyc".getBytes();
        encodeData = EncodeAndDecodeUtils.getInstance().encodeAES(plainBytes, aesKey);
        Logger2.info(Util.bytesToHexString(encodeData));
        if (encodeData != null) {
            byte[] publicKey = getPublicKeyBytes();
            // The body is 2, 2, the 64-byte public key, then the encrypted fixed ASCII bytes.
            // writeBleData still sends it under DEFAULT_KEY because ecdhEnabled is not yet true.
            byte[] data = new byte[publicKey.length + 2 + encodeData.length];
            data[0] = 2;
            data[1] = 2;
            Logger2.info("publicKey = " + Util.bytesToHexString(publicKey));
            System.arraycopy(publicKey, 0, data, 2, publicKey.length);
            System.arraycopy(encodeData, 0, data, 2 + publicKey.length,
                    encodeData.length);
            writeBleData(
                    (byte) 0x01, data);
        } else {
            writeBleData((byte) 0x01, new byte[]{});
        }
    }

    public byte[] getPublicKeyBytes() {
        byte[] encodePublicByte = publicKey.getEncoded();
        byte[] key = new byte[64];
        // For a 256-bit named-curve key the X.509 encoding is 91 bytes, so 64 bytes from offset 27
        // are X and Y after the header and the 0x04 marker. This is the same layout
        // decodePeerPublicKey expects from the device.
        System.arraycopy(encodePublicByte, 27, key, 0, key.length);
        return key;
    }

    /**
     * Each observer is created and registered once, so repeated calls do not deliver events twice;
     * release nulls both.
     */
    public final void registerObservers() {
        Log.d("xxxx", "chushihua");

        if (connectObserver == null) {
            connectObserver = new ConnectStateObserver(configParams.mac) {
                @Override
                public void onDataChange(StateModel model) {

                    // Only connected and disconnected states reach the subclass; every other state
                    // is ignored.
                    if (model.getState() == BluetoothProfile.STATE_CONNECTED) {

                        Logger2.debug("xxxx", "蓝牙连接成功");
                        onConnected();
                    } else if (model.getState() == BluetoothProfile.STATE_DISCONNECTED) {
                        Logger2.debug("xxxx", "蓝牙连接duankai//");
                        onDisconnected();
                    }
                }
            };
            BleBluetoothManager.getInstance().registerObserver(connectObserver);
        }
        if (dataObserver == null) {
            dataObserver = new BleDataObserver(configParams.mac) {
                @Override
                public void onDataChange(BleNotifyData data) {
                    Logger2.debug("xxxx", "收到数据");
                    if (data == null) {
                        return;
                    }
                    // Notifications arriving while the task is not running, such as after
                    // completion, error or stop, are dropped.
                    if (getConfigState(BleConfigTask2.this) == TaskState.STATE_RUNNING) {
                        BleConfigTask2.this.onDataReceived(data.getData());
                    }
                }
            };
            BleBluetoothManager.getInstance().registerObserver(dataObserver);
        }
    }

    /**
     * Returns false when the task is not running, leaving the message unhandled; messages with
     * other what values are consumed without action.
     */
    public class BleConfigMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            if (getConfigStateForHandler(BleConfigTask2.this) == TaskState.STATE_RUNNING) {
                switch (message.what) {
                    case 1:
                        // The node carried by the message becomes currentStep, which matters when
                        // a delayed post outlives a later advance.
                        currentStep = (ConfigStepNode) message.obj;
                        onStepStart(currentStep);
                        break;
                    case 1001:
                        Logger2.debug("Device ble config step", "配网步骤超时" + currentStep.getStepName());
                        onStepStop(currentStep);
                        break;

                    default:
                        break;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * COMPLETE stops both the handler and the data observer from acting, and the device is
     * delivered on mainHandler; the connection and thread are not released here.
     */
    public synchronized void completeConfig() {
        Logger2.info("xxx", "Device ble config step complete ");
        state = TaskState.STATE_COMPLETE;
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(device);
                }
            }
        });
    }


    /**
     * waitForConfig true parks the task in WAITING for resume and keeps its resources, while false
     * sets ERROR and releases. The callbacks run later on mainHandler, after release in the fatal
     * case, using the device and message captured here.
     */
    public synchronized void reportError(final MideaErrorMessage message, final boolean waitForConfig, final boolean disconnect) {
        Logger2.info("Device ble config step " + currentStep.getStepName() + " failed: " + message.toString());

        state = waitForConfig ? TaskState.STATE_WAITING : TaskState.STATE_ERROR;

        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // onLastErrorReport gets the device map plus current Wi-Fi info, the device
                    // serial or a fixed 32-digit value when it is empty, and a code combining the
                    // config-network business code, the SDK source and the message's code.
                    Map<String, Object> map = device.getMap();
                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    ErrorInfo info = new ErrorInfo();
                    info.setErrorType(ErrorType.SDK);
                    info.setMsg(message.getErrorMessage());
                    info.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, message.getErrorCode()));
                    callback.onLastErrorReport(
                            TextUtils.isEmpty(device.getDeviceSN()) ?"00000000000000000000000000000001": device.getDeviceSN()
                            , TimeUtil.getCurrentTime(),info,map);
                    // The message gets the same composed code before onError, so the callback sees
                    // that form rather than the raw BLE code.
                    message.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, message.getErrorCode()));
                    callback.onError(message);
                }
            }
        });
        if (!waitForConfig) {
            release();
        }
    }

}
