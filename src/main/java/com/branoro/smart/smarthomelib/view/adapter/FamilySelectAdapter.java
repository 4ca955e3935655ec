/*
 * Shows a family picker in which selectable family rows and divider rows share one RecyclerView,
 * with each item held as a string-keyed map. getViewType sends each item to one of the two
 * providers registered in registerItemProvider, picked by the item's "itemType" entry. The only
 * shared state is selectedPosition: setSelectedPosition writes it and FamilySelectProvider reads
 * it on every bind to pick text color and role icon. Each family row also derives a name prefix
 * and an owner flag from its "houseName", "rentStatus" and "role" entries.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;

import android.widget.TextView;

import app.constants.RoleType;
import app.device.status.MapUtils;
import app.resources2.AppResources;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.branoro.smart.smarthomelib.model.bean.RentStatus;

import java.util.HashMap;
import java.util.List;

public class FamilySelectAdapter extends MultipleItemRvAdapter<HashMap<String, Object>, BaseViewHolder> {
    /**
     * These values must match what an item's "itemType" holds and what each provider's viewType
     * returns, or getViewType finds no provider for the item.
     */
    public static final int TYPE_DIVIDER = 1;
    public static final int TYPE_SELECT = -1;
    /**
     * Adapter position of the highlighted family row; it starts at 0, so the first row is drawn as
     * selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    private boolean showManage;

    public FamilySelectAdapter(@Nullable List<HashMap<String, Object>> data, boolean showManage) {
        super(data);
        this.showManage = showManage;
        // Runs after the field is set; the base adapter's finishInitialize builds
        // mProviderDelegate and calls registerItemProvider, which needs that delegate to exist.
        this.finishInitialize();
    }

    @Override
    public int getViewType(HashMap<String, Object> item) {
        // Must return TYPE_SELECT (-1) or TYPE_DIVIDER (1), the only two types registered below; a family
        // from the cloud carries no "itemType" and is a selectable row.
        return item.containsKey("itemType") ? MapUtils.getInt("itemType", item) : TYPE_SELECT;
    }

    @Override
    public void registerItemProvider() {
        this.mProviderDelegate.registerProvider(new FamilySelectAdapter.FamilySelectProvider());
        this.mProviderDelegate.registerProvider(new FamilySelectAdapter.FamilyDividerProvider());
    }

    /**
     * A full refresh is used because two rows change at once: the previously selected row loses
     * its highlight and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Binds one family row: the display name with an optional rental prefix, the role icon, the
     * text color for selected or unselected, and the invite button.
     */
    public class FamilySelectProvider extends BaseItemProvider<HashMap<String, Object>, BaseViewHolder> {
        @Override
        public int viewType() {
            return TYPE_SELECT;
        }

        @Override
        public int layout() {
            return AppResources.LayoutRes.item_family_select;
        }

        @Override
        public void convert(BaseViewHolder helper, HashMap<String, Object> item, int position) {
            TextView tvName = helper.itemView.findViewById(AppResources.IdRes.tv_family_name);
            String currentHomeName = MapUtils.getString("houseName", item);
            String rentStatus = MapUtils.getString("rentStatus", item);
            int selfRole = MapUtils.getInt("role", item);
            // equalsIgnoreCase returns false for null, so a missing or unmatched status counts as
            // not renting and the plain name is shown.
            boolean isRenting = RentStatus.STATUS_RENTING.getStatus().equalsIgnoreCase(rentStatus);
            if (isRenting) {
                // Owner-side roles on a rented home get one bracketed tag and tenant-side roles
                // get another; any other role keeps the bare name.
                if (selfRole == RoleType.ROLE_OWNER || selfRole == RoleType.ROLE_OWNER_MEMBER) {
                    currentHomeName = String.format("（已出租）%s", currentHomeName);
                } else if (selfRole == RoleType.ROLE_TENANT || selfRole == RoleType.ROLE_TENANT_MEMBER) {
                    currentHomeName = String.format("（租赁）%s", currentHomeName);
                }
            }

            helper.setText(AppResources.IdRes.tv_family_name, currentHomeName);
            // Because && binds tighter than ||, this is true for a tenant of a rented home or an
            // owner of an unrented one. For example, ROLE_OWNER with rentStatus renting gives
            // false, so that owner gets the member icon and no invite button.
            boolean isOwner = isRenting && selfRole == RoleType.ROLE_TENANT || !isRenting && selfRole == RoleType.ROLE_OWNER;
            // Both branches set the color and the icon, because recycled rows keep whatever the
            // previous bind left.
            if (helper.getAdapterPosition() == FamilySelectAdapter.this.selectedPosition) {
                tvName.setTextColor(this.mContext.getResources().getColor(AppResources.ColorRes.black_text));
                if (isOwner) {
                    helper.setImageResource(AppResources.IdRes.iv_role_tag_flag, AppResources.Drawable2.ic_owner_selected);
                } else {
                    // A non-owner shows the same member icon whether or not the row is selected;
                    // only the text color differs.
                    helper.setImageResource(AppResources.IdRes.iv_role_tag_flag, AppResources.Drawable2.ic_member_normal);
                }
            } else {
                tvName.setTextColor(this.mContext.getResources().getColor(AppResources.ColorRes.font_color_secondary));
                if (isOwner) {
                    helper.setImageResource(AppResources.IdRes.iv_role_tag_flag, AppResources.Drawable2.ic_owner_normal);
                } else {
                    helper.setImageResource(AppResources.IdRes.iv_role_tag_flag, AppResources.Drawable2.ic_member_normal);
                }
            }

            // Visibility is set both ways for the same reason as above, since a recycled view may
            // come from an owner row.
            if (isOwner) {
                helper.setVisible(AppResources.IdRes.tv_invite_member, true);
            } else {
                helper.setVisible(AppResources.IdRes.tv_invite_member, false);
            }
            // This registers the child view with the adapter's child-click listener. It is done
            // even when the button is hidden.
            helper.addOnClickListener(AppResources.IdRes.tv_invite_member);
        }
    }

    /**
     * The divider layout needs no data, so convert is empty.
     */
    public class FamilyDividerProvider extends BaseItemProvider<HashMap<String, Object>, BaseViewHolder> {
        @Override
        public int viewType() {
            return TYPE_DIVIDER;
        }

        @Override
        public int layout() {
            return AppResources.LayoutRes.item_family_divider;
        }

        @Override
        public void convert(BaseViewHolder helper, HashMap<String, Object> item, int position) {
        }
    }
}
