/*
 * Displays the member-card benefit text from a VipMemberDataRoot passed under the
 * "MEMBERZONE_DATA" argument. onCreateView captures the view and the data, onActivityCreated sets
 * the action-bar title, and onResume writes the text, so it is applied again every time the
 * fragment resumes. The fragment sends no requests, so onRequestFinished is empty.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.shop.s000813.R;

public class PrivacyFragment extends BaseFragment
{
    private TextView benefitText;
    private VipMemberDataRoot memberDataRoot;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.memberzone_privacy_layout, container, false);

        benefitText = (TextView) v.findViewById(R.id.memberzone_memberright_privacy);

        Bundle args = getArguments();
        memberDataRoot = args.getParcelable("MEMBERZONE_DATA");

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
        UrlRouter.setActionBarTitle(getSherlockActivity(), "會員權益說明");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Relies on onCreateView having set both fields, which always happens before onResume.
        benefitText.setText(memberDataRoot.getDatum().getVipShopMemberCard().getBenefit());
    }

}
