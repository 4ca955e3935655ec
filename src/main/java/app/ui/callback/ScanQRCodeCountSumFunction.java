/*
 * Adds two Integer query results into one count, as an RxJava BiFunction; a null argument throws
 * when it is unboxed.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;

import io.reactivex.functions.BiFunction;

/**
 * 扫码查询结果相加
 *
 */
public class ScanQRCodeCountSumFunction implements BiFunction<Integer, Integer, Integer> {
    public final ScanQRCodeActivity activity;

    public ScanQRCodeCountSumFunction(ScanQRCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public Integer apply(Integer count1, Integer count2) throws Exception {
        return count1 + count2;
    }
}
