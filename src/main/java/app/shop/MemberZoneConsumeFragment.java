/*
 * Shows a VIP member's purchase totals from a Parcelable passed in the fragment arguments. The top
 * line shows the combined total and the overall last-update time; below it, one row each shows
 * in-store and online spending with their own last trade times. Everything is filled once in
 * onCreateView. The fragment sends no requests, so onRequestFinished is empty, and the action-bar
 * title is set once the activity exists.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.shop.s000813.R;

public class MemberZoneConsumeFragment extends BaseFragment
{
    private TextView priceText;
    private TextView lastUpdateText;
    private VipMemberData memberData;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.memberzone_cosume_record_layout, container, false);

        priceText      = (TextView) v.findViewById(R.id.memberzone_record_price);
        lastUpdateText = (TextView) v.findViewById(R.id.memberzone_record_lastupdate);

        MemberZoneConsumeView shopConsume   = (MemberZoneConsumeView) v.findViewById(R.id.memberzone_shop_consume);
        MemberZoneConsumeView onlineConsume = (MemberZoneConsumeView) v.findViewById(R.id.memberzone_online_consume);

        Bundle args = getArguments();
        // The arguments must carry this key; every line below dereferences memberData and its
        // trades info without a null check.
        memberData = args.getParcelable("memberzone.cosumerecord.vipmember.data");

        // The headline is the in-store sum plus the online sum; for example, 1200 in store and 300
        // online give 1500 before formatting.
        int price = memberData.getTradesInfo().getLocationTradesSum() + memberData.getTradesInfo().getMobileTradesSum();
        // Only the formatted number gets the absolute size of 30; TextSpanBuilder then puts the
        // currency label in front of it.
        AbsoluteSizeSpanText source = new AbsoluteSizeSpanText(new StringTextSource(StringUtils.formatNumber(price)), 30);
        TextSpanBuilder labelTextSource = new TextSpanBuilder(getActivity().getString(R.string.memberzone_dollar), source);
        priceText.setText(labelTextSource.getText());
        // The headline uses the overall data update time, while each row below uses the last trade
        // time of its own channel.
        lastUpdateText.setText(getString(R.string.memberzone_buydetail_lastupdate) + memberData.getTradesInfo().getLastTradesDataUpdatedDateTime());

        // Each row reads as label, then formatted sum, then currency label, joined by plain string
        // concatenation.
        shopConsume.setShopConsume(getString(R.string.memberzone_buydetail_total_consume) + StringUtils.formatNumber(memberData.getTradesInfo().getLocationTradesSum()) + getString(R.string.memberzone_dollar));
        shopConsume.setLastUpdate(getString(R.string.memberzone_buydetail_lastupdate) + memberData.getTradesInfo().getLastLocationTradesDateTime());
        shopConsume.setIcon(R.drawable.icon_buydetail_shop);

        onlineConsume.setShopConsume(getString(R.string.memberzone_buydetail_total_consume_online) + StringUtils.formatNumber(memberData.getTradesInfo().getMobileTradesSum()) + getString(R.string.memberzone_dollar));
        onlineConsume.setLastUpdate(getString(R.string.memberzone_buydetail_lastupdate) + memberData.getTradesInfo().getLastMobileTradesDateTime());
        onlineConsume.setIcon(R.drawable.icon_buydetail_online);

        return v;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because it needs the attached Sherlock activity.
        UrlRouter.setActionBarTitle(getSherlockActivity(), getString(R.string.memberzone_buydetail_actionbartitle));
    }


}
