/*
 * Click listener for the user info view binding that hands each click to UserInfoFragment.onClick;
 * the DebouncingOnClickListener base drops extra clicks posted in the same frame, so only the
 * first of a quick burst gets through.
 */
package smarthome.view.listener;

import android.view.View;

import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;
import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class UserInfoClickListener extends DebouncingOnClickListener {

    public final UserInfoFragment_ViewBinding binding;
    public final UserInfoFragment fragment;

    public UserInfoClickListener(UserInfoFragment_ViewBinding binding, UserInfoFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }
}
