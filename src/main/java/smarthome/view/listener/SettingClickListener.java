package smarthome.view.listener;

import android.view.View;

import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;
import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment_ViewBinding;


/**
 * The type Setting click listener.
 */
public class SettingClickListener implements View.OnClickListener {
    /**
     * The View binding.
     */
    public final UserInfoFragment_ViewBinding viewBinding;
    /**
     * The Fragment.
     */
    public final UserInfoFragment fragment;

    /**
     * the constructor.
     *
     * @param viewBinding the binding helper
     * @param fragment    the fragment target
     */
    public SettingClickListener(UserInfoFragment_ViewBinding viewBinding,
                                UserInfoFragment fragment) {
        this.viewBinding = viewBinding;
        this.fragment = fragment;
    }

    /**
     * Every click goes to the fragment's onClick with the clicked view, so the fragment tells
     * sources apart by view. The binding is stored but not consulted here.
     */
    @Override
    public void onClick(View view) {
        fragment.onClick(view);
    }
}
