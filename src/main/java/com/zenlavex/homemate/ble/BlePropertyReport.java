/*
 * Receives unsolicited BLE report events from EventBus, acknowledges them when the event asks for
 * it, parses the JSON payload into a report type chosen by the command number and notifies the
 * listeners registered for that type. One lazily created instance registers itself with the
 * default EventBus in its constructor, so reports arrive only after getInstance or getObj has been
 * called. Listeners are kept in four sets, one per report type. Register and unregister pick the
 * set by the listener's interface. Dispatch and registration all lock on this instance, so another
 * thread cannot change a set while it is being walked.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.listener.OnAddFingerReportListener;
import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.ble.listener.OnScanSsidReportListener;
import com.zenlavex.homemate.ble.listener.OnSetSsidReportListener;
import com.zenlavex.homemate.bo.lock.BlePropertyEvent;
import com.zenlavex.homemate.bo.lock.response.AddFingerReport;
import com.zenlavex.homemate.bo.lock.response.PropertyReport;
import com.zenlavex.homemate.bo.lock.response.ScanSsidReport;
import com.zenlavex.homemate.bo.lock.response.SetSsidReport;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * 蓝牙上报
 */
public class BlePropertyReport {

    /**
     * Each set compares listeners by equals and hashCode, so adding the same listener twice keeps
     * one entry.
     */
    public Set<OnAddFingerReportListener> mOnAddFingerReportListeners = new HashSet<OnAddFingerReportListener>();
    public Set<OnScanSsidReportListener> mOnScanSsidReportListeners = new HashSet<OnScanSsidReportListener>();
    public Set<OnSetSsidReportListener> mOnSetSsidReportListeners = new HashSet<OnSetSsidReportListener>();
    public Set<OnPropertyReportListener> mOnPropertyReportListeners = new HashSet<OnPropertyReportListener>();
    public static BlePropertyReport sBlePropertyReport;

    public BlePropertyReport() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static BlePropertyReport getInstance() {
        return getObj();
    }

    public static BlePropertyReport getObj() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building and registering an instance.
        if (sBlePropertyReport == null) {
            synchronized (BlePropertyReport.class) {
                if (sBlePropertyReport == null) {
                    sBlePropertyReport = new BlePropertyReport();
                }
            }
        }
        return sBlePropertyReport;
    }

    private <K extends OnPropertyReportListener, V extends PropertyReport> void onPropertyReport
            (Set<K> listeners, V object) {
        // A null or empty set means no one listens for this report, so nothing is logged or
        // called; null entries in the set are skipped.
        if (!CollectionUtils.isEmpty(listeners)) {
            // Holds the same monitor as register and unregister. Callbacks should not register or
            // unregister listeners themselves, since the set is being iterated at that moment.
            synchronized (BlePropertyReport.this) {
                for (K l : listeners) {
                    MyLogger.hlog().i("onPropertyReport:" + l);
                    if (l != null) {
                        l.onPropertyReport(object);
                    }
                }
            }
        }
    }

    /**
     * 打印Set集合中的信息.
     */
    private <T> void println(String name, Set<T> set) {
        // Verbose log of every entry, used after each register or unregister to show the resulting
        // set.
        if (!CollectionUtils.isEmpty(set)) {
            for (T l : set) {
                MyLogger.hlog().v(name + "::" + l);
            }
        }
    }

    /**
     * Hub上报.
     */
    public final void onEventMainThread(BlePropertyEvent event) {
        if (event == null) {
            MyLogger.hlog().e("the event is null");
            return;
        }
        String payloadJson = event.getPayloadJson();
        MyLogger.hlog().i("收到主动上报请求:" + event.toString());
        // The ack goes out before parsing and dispatch, echoing the event's command and serial
        // number; any other ackRequire value sends nothing.
        if (event.getAckRequire() == 1) {
            AckSender ackSender = new AckSender();
            ackSender.sendAck(event.getCmd(), event.getSerial());
        }
        int cmd = event.getCmd();
        // The command number picks both the report class for the JSON and the listener set; for
        // example, 162 parses a ScanSsidReport and calls the scan-SSID listeners. Any command not
        // listed is acknowledged if required but otherwise dropped.
        switch (cmd) {
            case 161: {
                AddFingerReport report = Json.get().toObject(payloadJson, AddFingerReport.class);
                onPropertyReport(mOnAddFingerReportListeners, report);
                break;
            }
            case 162: {
                ScanSsidReport report = Json.get().toObject(payloadJson, ScanSsidReport.class);
                onPropertyReport(mOnScanSsidReportListeners, report);
                break;
            }
            case 163: {
                SetSsidReport report = Json.get().toObject(payloadJson, SetSsidReport.class);
                onPropertyReport(mOnSetSsidReportListeners, report);
                break;
            }
            // Commands 164 and 244 both parse the generic PropertyReport and go to the generic
            // listener set.
            case 164: {
                com.zenlavex.homemate.bo.lock.response.PropertyReport report = Json.get().toObject
                        (payloadJson, com.zenlavex.homemate.bo.lock.response.PropertyReport.class);
                onPropertyReport(mOnPropertyReportListeners, report);
                break;
            }
            case 244: {
                com.zenlavex.homemate.bo.lock.response.PropertyReport report = Json.get().toObject
                        (payloadJson, com.zenlavex.homemate.bo.lock.response.PropertyReport.class);
                onPropertyReport(mOnPropertyReportListeners, report);
                break;
            }
        }
    }

    /**
     * 注册蓝牙上报的监听
     */
    public void registerPropertyReport(OnPropertyReportListener<? extends
            com.zenlavex.homemate.bo.lock.response.PropertyReport> l) {
        MyLogger.hlog().i("registerPropertyReport()-listener:" + l);
        if (l == null) {
            return;
        }
        // The order of the instanceof checks matters: a listener implementing several report
        // interfaces lands in the first matching set, checked add-finger, then scan-SSID, then
        // set-SSID.
        synchronized (this) {
            String name;
            Set set;
            // A specific listener goes only into its own set; registering it again keeps a single
            // entry.
            if (l instanceof OnAddFingerReportListener) {
                mOnAddFingerReportListeners.add((OnAddFingerReportListener) l);
                name = "mOnAddFingerReportListeners";
                set = mOnAddFingerReportListeners;
            } else if (l instanceof OnScanSsidReportListener) {
                mOnScanSsidReportListeners.add((OnScanSsidReportListener) l);
                name = "mOnScanSsidReportListeners";
                set = mOnScanSsidReportListeners;
            } else if (l instanceof OnSetSsidReportListener) {
                mOnSetSsidReportListeners.add((OnSetSsidReportListener) l);
                name = "mOnSetSsidReportListeners";
                set = mOnSetSsidReportListeners;
            } else {
                // Removing first and then adding still leaves a single entry for an equal
                // listener; any listener not of the three specific types lands here.
                mOnPropertyReportListeners.remove(l);
                mOnPropertyReportListeners.add(l);
                name = "mOnPropertyReportListeners";
                set = mOnPropertyReportListeners;
            }
            println(name, set);
        }
    }

    /**
     * 反注册PropertyReport.
     */
    public void unregisterPropertyReport(OnPropertyReportListener<? extends
            com.zenlavex.homemate.bo.lock.response.PropertyReport> l) {
        MyLogger.hlog().i("unregisterPropertyReport()-listener:" + l);
        if (l == null) {
            return;
        }
        synchronized (this) {
            String name;
            Set set;
            // As in register, only the first matching type's set is touched.
            if (l instanceof OnAddFingerReportListener) {
                mOnAddFingerReportListeners.remove(l);
                name = "mOnAddFingerReportListeners";
                set = mOnAddFingerReportListeners;
            } else if (l instanceof OnScanSsidReportListener) {
                mOnScanSsidReportListeners.remove(l);
                name = "mOnScanSsidReportListeners";
                set = mOnScanSsidReportListeners;
            } else if (l instanceof OnSetSsidReportListener) {
                mOnSetSsidReportListeners.remove(l);
                name = "mOnSetSsidReportListeners";
                set = mOnSetSsidReportListeners;
            } else {
                // Removing a listener that was never registered leaves the set unchanged.
                mOnPropertyReportListeners.remove(l);
                name = "mOnPropertyReportListeners";
                set = mOnPropertyReportListeners;
            }
            println(name, set);
        }
    }
}
