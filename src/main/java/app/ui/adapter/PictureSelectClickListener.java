/*
 * Handles a tap on one picture cell by toggling that picture's path in the adapter's selected-path
 * list. The tapped label is then restyled, either with its 1-based selection number or cleared,
 * and the adapter is asked to redraw the rows involved. The selected list, the path-to-position
 * map and the limit all live on the adapter, so every listener made for that adapter shares the
 * same state. Last, it tells the adapter's selection listener either the new count or that the
 * limit was hit.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.view.adapter.PictureSelectAdapter;

import app.resources2.AppResources;

import java.util.ArrayList;

public class PictureSelectClickListener implements View.OnClickListener {
    public final PictureSelectAdapter adapter;
    public final String path;
    public final TextView label;
    public final int position;

    public PictureSelectClickListener(PictureSelectAdapter adapter, String path, TextView label, int position) {
        this.adapter = adapter;
        this.path = path;
        this.label = label;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (null == adapter.getSelectedPaths()) { //初始化已选择图片为空表
            adapter.setSelectedPaths(new ArrayList<String>());
        }

        // Worked case with a limit of 9: at 8 selected, tapping a new picture adds it and reports
        // 9; at 9, tapping another unselected picture adds nothing and hasSelectedMax is called
        // instead.
        boolean canSelect = adapter.getSelectedPaths().size() < adapter.getMaxSelectCount(); //判断是否可以继续选择
        if (adapter.getSelectedPaths().contains(path)) { //如果已经选择了，则取消
            //更新数据
            adapter.getSelectedPaths().remove(path);

            //更新样式
            label.setBackgroundResource(AppResources.Drawable2.shape_picture_unselect);
            label.setText("");

            //更新其他条目选择序号
            for (String path : adapter.getSelectedPaths()) {
                // Removing a path shifts every later path down one index, so each remaining
                // selected row is redrawn to show its new number; removing the 2nd of three turns
                // the 3rd into number 2.
                int currPosition = adapter.getPositionMap().get(path);
                adapter.notifyItemChanged(currPosition);
            }

            //更新当前选中条目
            adapter.notifyItemChanged(position);

            // Recomputed after the removal, so deselecting while at the limit (3 of 3) reports the
            // new count 2 rather than hasSelectedMax.
            canSelect = adapter.getSelectedPaths().size() < adapter.getMaxSelectCount();
        } else { //没有选择，则可能需要选择
            //判断可否选择
            if (adapter.getSelectedPaths().size() < adapter.getMaxSelectCount()) {
                //更新数据
                adapter.getSelectedPaths().add(path);

                //更新样式
                label.setBackgroundResource(AppResources.Drawable2.shape_picture_select_count);
                // A new path is appended to the end, so its index plus one is its selection
                // number, which equals the new list size.
                String selectCount = String.valueOf(adapter.getSelectedPaths().indexOf(path) + 1);
                label.setText(selectCount);

                //更新当前选中条目
                adapter.notifyItemChanged(position);
            }
        }

        //更新事件
        if (adapter.getPicSelectListener() != null) {
            if (canSelect) {
                adapter.getPicSelectListener().onSelectChange(adapter.getSelectedPaths() != null ? adapter.getSelectedPaths().size() : 0);
            } else {
                adapter.getPicSelectListener().hasSelectedMax();
            }
        }
    }
}
