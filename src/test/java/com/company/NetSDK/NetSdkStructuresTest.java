/*
 * Checks the Java side of the NetSDK binding with no native libraries present. Structure
 * constructors pre-build every nested object and array slot, and toString prints nested structures
 * inline. LoadLibrarys returns without the libraries, and the first native call throws
 * UnsatisfiedLinkError.
 */
package com.company.NetSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The camera SDK's Java side: the structures the native library fills are built complete, and
 * INetSDK loads without its vendor libraries, failing only when a native call is made.
 */
public class NetSdkStructuresTest {

    @Test
    public void eventStructuresArePreparedForTheNativeSideToFill() {
        DEV_EVENT_FIRE_INFO fire = new DEV_EVENT_FIRE_INFO();
        assertEquals(20, fire.DetectRegion.length);
        // Every array slot holds a built object, so nothing null is handed to the native side.
        for (SDK_POINT point : fire.DetectRegion) assertNotNull(point);
        assertNotNull(fire.UTC);
        assertNotNull(fire.stuObject);

        ALARM_RAID_INFO raid = new ALARM_RAID_INFO();
        for (RAID_STATE_INFO state : raid.stuRaidInfo) assertNotNull(state);

        // The constructor argument sizes the inner lists: each of the three access points gets
        // nMaxListNum 8, checked here on the last one.
        NET_NETAPP_ACCESSPOINT accessPoints = new NET_NETAPP_ACCESSPOINT(8);
        assertEquals(3, accessPoints.stuAccessPoints.length);
        assertEquals(8, accessPoints.stuAccessPoints[2].nMaxListNum);
    }

    @Test
    public void osdTimeTitlePrintsItsNestedColoursAndRect() {
        NET_OSD_TIME_TITLE title = new NET_OSD_TIME_TITLE();
        title.stuFrontColor.nRed = 255;
        title.stuRect.nRight = 8191;
        title.bShowWeek = true;
        String text = title.toString();
        // The expected text puts fields in declaration order and prints unset ints as 0.
        assertTrue(text, text.contains("stuFrontColor=NET_COLOR_RGBA{nRed=255, nGreen=0, nBlue=0, nAlpha=0}"));
        assertTrue(text, text.contains("stuRect=NET_RECT{nLeft=0, nTop=0, nRight=8191, nBottom=0}"));
        assertTrue(text, text.endsWith("bShowWeek=true}"));
    }

    @Test
    public void withoutTheVendorLibrariesOnlyNativeCallsFail() {
        // Called first, so the error below comes from Init itself and not from loading.
        INetSDK.LoadLibrarys();
        try {
            INetSDK.Init(new CB_fDisConnect() {
                @Override
                public void invoke(long lLoginID, String pchDVRIP, int nDVRPort) {
                }
            });
            // Reached only if Init returned normally.
            fail("the native library is not there");
        } catch (UnsatisfiedLinkError expected) {
            // The vendor's libnetsdk/libjninetsdk bind these calls.
        }
    }
}
