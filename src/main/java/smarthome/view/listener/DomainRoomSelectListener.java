/*
 * Reacts to the room selection dialog on the domain page: picking a room leaves drag mode if it is
 * on and switches the device pager to that room, while the manage entry opens the room edit
 * screen.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.view.activity.DomainEditActivity;
import com.branoro.smart.smarthomelib.view.fragment.DomainFragment;
import com.branoro.smart.smarthomelib.view.widget.RoomSelectDialog;

import java.util.HashMap;

public class DomainRoomSelectListener implements RoomSelectDialog.OnItemCheckListener {

    public final DomainFragment fragment;

    public DomainRoomSelectListener(DomainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheck(HashMap<String, Object> map, int position) {
        if(fragment.dragMode) {
            fragment.exitDragMode();
        }

        // tab切换，选择其他的房间
        fragment.deviceViewPager.setCurrentItem(position);
    }

    @Override
    public void onRoomManageClick() {
        // 跳转房间管理页面
        DomainEditActivity.start(fragment.getActivity());
    }
}
