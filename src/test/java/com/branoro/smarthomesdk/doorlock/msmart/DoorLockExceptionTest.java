/*
 * Checks how DoorLockException turns BLE library errors and its own codes into an error code and
 * message. Library codes 100 to 103 map to lock codes while the library's text is kept, any other
 * code passes through, and null gives ERROR_UNKNOWN. updateErrorCode replaces the message only for
 * codes that have one of their own.
 */
package com.branoro.smarthomesdk.doorlock.msmart;

import static org.junit.Assert.assertEquals;

import com.branoro.smart.fastble.exception.BleException;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockException;

import org.junit.Test;

/** Errors the door-lock open API hands to its callbacks. */
public class DoorLockExceptionTest {

    private static BleException ble(int code) {
        // The empty body makes an anonymous subclass, so an exception with any code can be built
        // here.
        return new BleException(code, "ble " + code) {
        };
    }

    @Test
    public void bleLibraryCodesMapToLockCodesKeepingTheLibraryText() {
        assertEquals(DoorLockException.ERROR_TIMEOUT, new DoorLockException(ble(100)).getErrorCode());
        assertEquals(DoorLockException.ERROR_CODE_GATT, new DoorLockException(ble(101)).getErrorCode());
        assertEquals(DoorLockException.ERROR_FAIL, new DoorLockException(ble(102)).getErrorCode());
        DoorLockException notFound = new DoorLockException(ble(103));
        assertEquals(DoorLockException.ERROR_CODE_NOT_FOUND_DEVICE, notFound.getErrorCode());
        assertEquals("ble 103", notFound.getErrorMsg());
        assertEquals(7, new DoorLockException(ble(7)).getErrorCode());
        assertEquals(DoorLockException.ERROR_UNKNOWN, new DoorLockException((BleException) null).getErrorCode());
    }

    @Test
    public void updatedCodeTakesItsOwnMessageOrKeepsThePreviousOne() {
        DoorLockException e = new DoorLockException(DoorLockException.ERROR_TIMEOUT);
        assertEquals("超时", e.getErrorMsg());
        e.updateErrorCode(DoorLockException.ERROR_SECURITY_HOME_ID_NOT_RIGHT);
        assertEquals("HomeId不一致", e.getErrorMsg());
        // 4242 has no message of its own, so the code changes and the previous message stays.
        e.updateErrorCode(4242);
        assertEquals(4242, e.getErrorCode());
        assertEquals("HomeId不一致", e.getErrorMsg());
    }
}
