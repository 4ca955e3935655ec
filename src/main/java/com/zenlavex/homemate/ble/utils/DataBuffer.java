/*
 * Growable FIFO byte queue: append copies bytes to the end, peekBytes copies from the front
 * without consuming, and discard removes from the front by shifting the rest down.
 */
package com.zenlavex.homemate.ble.utils;

/**
 * 数据缓存，类似于队列buffer，先进先出
 */
public class DataBuffer {

    /**
     * 缓存数据
     */
    public byte[] data;

    /**
     * 数据数量
     */
    public int count;

    public DataBuffer() {
        this.data = new byte[10];
    }

    /**
     * Only resets the count; the capacity and the old bytes remain.
     */
    public void clear() {
        count = 0;
    }

    /**
     * 添加数据
     */
    public void append(byte[] newData) {
        if (newData != null && newData.length != 0) {
            int totalSize = count + newData.length;
            if (totalSize <= data.length) {
                System.arraycopy(newData, 0, data, count, newData.length);
            } else {
                int newArraySize = data.length;
                // Grows by 1.5 until strictly larger than needed, truncating to int: capacity 10
                // holding 8 bytes, with 5 appended, becomes 15.
                while (newArraySize <= totalSize) {
                    newArraySize *= 1.5;
                }
                byte[] newArray = new byte[newArraySize];
                System.arraycopy(data, 0, newArray, 0, count);
                data = newArray;
                System.arraycopy(newData, 0, data, count, newData.length);
            }
            count += newData.length;
        }
    }

    /**
     * 等同于queue.peek()，不会移动原来的数据，返回首个数据长度为{@code length}的数组
     */
    public byte[] peekBytes(int length) {
        // Returns null for zero, negative or too-large lengths, so readAll on an empty buffer
        // gives null.
        if (length > 0 && length <= count) {
            byte[] copy = new byte[length];
            System.arraycopy(data, 0, copy, 0, length);
            return copy;
        }
        return null;
    }

    public int size() {
        return count;
    }

    /**
     * 丢弃首个数据长度为{@code length}的数组，也就是原数组向前移{@code length}位，但是原数组大小不变，移出位置会空出
     *
     * @param length >0：丢弃这个长度，length<=0||overLength：全部丢弃
     */
    public void discard(int length) {
        if (length <= 0 || length > count) {
            length = count;
        }
        System.arraycopy(data, length, data, 0, count - length);
        count -= length;
    }

    public byte[] readAll() {
        return peekBytes(count);
    }
}
