package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;

/**
 * The callback for the UART service.
 */
public interface UartBleCallback extends BluetoothDeviceListener {
    /**
     * This method is called when the whole buffer has been sent to the peripheral.
     * @param device  the target device.
     * @param data    the buffer sent to the device.
     * */
    void onSendFinished(BluetoothDevice device, byte[] data);

    /**
     * Callback reporting the number of currently sent and total bytes.
     * @param device  the target device.
     * @param sent    the number of bytes sent until now.
     * @param total   the total number of bytes to be sent.
     */
    void onProgress(final BluetoothDevice device, long sent, long total);

    /**
     * Called when new data packet has been received.
     * @param device    the target device.
     * @param data      the data received.
     * */
    void onDataReceived(BluetoothDevice device, byte[] data);

}
