/*
 * View contract for showing VIP member data and the user's name.
 */
package app.shop;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;

public interface VipMemberView {
    void showVipMemberData(VipMemberDataRoot vipMemberData);
    void setUserName(String name);
}
