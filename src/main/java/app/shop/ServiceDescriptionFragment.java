/*
 * Service description page with four rows. The member zone row always hides its link, and three
 * rows get click listeners. On each resume, a stored auth cookie marks the user as logged in,
 * which hides the add-to-member link and removes its listener. An optional loadHomeBtn argument
 * picks which action bar title helper runs.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s000813.R;

public class ServiceDescriptionFragment extends BaseFragment {

    private boolean loadHomeButton;
    private ServiceDescriptionChildView receiveButton;
    private ServiceDescriptionChildView addToMemberButton;
    private ServiceDescriptionChildView shoppingCartButton;
    private ServiceDescriptionChildView memberZoneButton;

    public ServiceDescriptionFragment() {}

    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without the argument, the flag stays false.
        if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
        {
            loadHomeButton = getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so no parent layout params are applied to the root view.
        View serviceDescriptionLayout = inflater.inflate(R.layout.service_description_layout, null, false);
        addToMemberButton = (ServiceDescriptionChildView)serviceDescriptionLayout.findViewById(R.id.service_description_addtomember);
        shoppingCartButton = (ServiceDescriptionChildView)serviceDescriptionLayout.findViewById(R.id.service_description_shoppingcart);
        receiveButton = (ServiceDescriptionChildView)serviceDescriptionLayout.findViewById(R.id.service_description_receive);
        memberZoneButton = (ServiceDescriptionChildView)serviceDescriptionLayout.findViewById(R.id.service_description_memberzone);
        memberZoneButton.refLink.setVisibility(View.GONE);
        addToMemberButton.setOnClickListener(new DialogClickListener(this));

        shoppingCartButton.setOnClickListener(new OpenDialogClickListener(this));

        receiveButton.setOnClickListener(new FragmentActionListener(this));

        return serviceDescriptionLayout;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Checked on every resume, so logging in elsewhere and then returning updates the
        // add-to-member row.
        String cookieAuth = SessionManager.getInstance(getActivity()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null);
        boolean isLogin = cookieAuth != null;
        if (isLogin) {
            addToMemberButton.refLink.setVisibility(View.GONE);
            addToMemberButton.setOnClickListener(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // When true, calls the UiUtils title helper with true; otherwise the router's title helper
        // is used.
        if (loadHomeButton)
            UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getActivity(), true, R.string.sidebar_mall_service_intro);
        else
            UrlRouter.setActionBarTitle(getSherlockActivity(), R.string.sidebar_mall_service_intro);
    }
}
