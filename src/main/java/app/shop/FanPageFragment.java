/*
 * Shows the posts of one Facebook page as a list and routes taps on them. The first resume fires
 * request 1700 to get an access token. Its result fires request 1701 with that token and the page
 * id found under "FacebookPage" in o.AuX.ˋ. The 1701 result fills fbItems and shows the list.
 * Clicks are routed by view id to the page, a video, photos, a link redirect or a share dialog.
 * Link redirects run on a background thread and come back as FanPageRedirectEvent through
 * EventBus, which is registered only between onResume and onPause. Each lifecycle call is
 * forwarded to the Facebook helper.
 */
package app.shop;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.facebook.widget.FacebookDialog;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.FBContainer;
import com.torlanix.data.model.FBData;
import com.torlanix.event.FanPageRedirectEvent;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FanPageFragment extends BaseRequestListFragment
    implements android.view.View.OnClickListener,
               AdapterView.OnItemClickListener, LinkTextView.UrlClickListener
{

    public static final FanPageFragment newInstance(boolean isModifyTitle)
    {
        FanPageFragment fragment = new FanPageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle.ismodifytitle", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This one holder is later handed to the adapter, so the adapter and the photo screens
        // read the same token.
        tokenHolder = new StringHolder();
        adapter = new FanPageAdapter(this);
        uiHelper = new FacebookHelper(getActivity());
        // The helper's inner uiHelper is given onCreate, onResume, onPause, onActivityResult and
        // onDestroy so it can track the share dialog started in onClick.
        uiHelper.uiHelper.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fanpage_layout, container, false);
        // The progress container stays visible until request 1701 finishes or onResume finds items
        // already loaded.
        progressContainer = (FrameLayout)root.findViewById(R.id.fan_page_progressbar_container);
        return root;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookHelper helper = uiHelper;
        // helper.callback is passed along so the result of a share dialog reaches the helper's
        // callback.
        helper.uiHelper.onActivityResult(requestCode, resultCode, data, helper.callback);
    }

    public void onStart()
    {
        super.onStart();
        // The screen view is reported only when this fragment is not nested inside another
        // fragment.
        if(getParentFragment() == null)
            UrlRouter.sendScreenViewWithCustomData("粉絲團清單頁");
    }

    public void onResume()
    {
        super.onResume();
        // Portrait is requested again on every resume.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        uiHelper.uiHelper.onResume();
        EventBus eventbus = EventBus.getDefault();
        // Registering here and unregistering in onPause means redirect events posted while paused
        // are not delivered here.
        eventbus.register(this, eventbus.defaultMethodName, false, 0);
        // The title flag is read again on every resume.
        modifyTitle = getArguments().getBoolean("bundle.ismodifytitle");
        if(modifyTitle)
            UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getActivity(), true, getString(R.string.sidebar_fanpage));
        // The list survives pause and resume, so requests are fired only while it is empty;
        // otherwise the loaded list is simply shown.
        if(fbItems.size() <= 0)
        {
            Request request = new Request(1700);
            request.put("fb.appid", "YOUR_FACEBOOK_APP_ID");
            request.put("fb.appsecrete", "YOUR_FACEBOOK_APP_SECRET");
            // Memory caching is on for both requests in the token and data chain.
            request.setMemoryCacheEnabled(true);
            fireRequest(request);
        } else
        {
            progressContainer.setVisibility(View.GONE);
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            getListView().setVisibility(View.VISIBLE);
        }
    }

    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
        uiHelper.uiHelper.onPause();
    }

    public void onDestroy()
    {
        super.onDestroy();
        fbItems = null;
        if(uiHelper != null && uiHelper.uiHelper != null)
            uiHelper.uiHelper.onDestroy();
    }

    public void onDestroyView()
    {
        super.onDestroyView();
    }

    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Results for requests this fragment did not fire are ignored, and removing the request
        // stops the same result from being handled twice.
        if(pendingRequests.contains(request))
        {
            pendingRequests.remove(request);
            switch(request.getRequestType())
            {
            case 1700:
                // The token is stored before the data request is built, so the adapter and photo
                // pushes later see it through tokenHolder.
                tokenHolder.value = resultData.getString("com.torlanix.extra.fb.token");
                String token = tokenHolder.value;
                String field = o.AuX.\u02CB.get("FacebookPage");
                String id;
                // A missing "FacebookPage" value is sent as an empty id.
                if(field == null)
                    id = "";
                else
                    id = field;
                // Request 1701 is fired only from a 1700 result, so the data request always
                // carries a fetched token.
                Request dataRequest = new Request(1701);
                dataRequest.put("fb.id", id);
                dataRequest.put("fb.token", token);
                dataRequest.setMemoryCacheEnabled(true);
                fireRequest(dataRequest);
                return;

            case 1701:
                FBContainer fbcontainer = (FBContainer)resultData.getParcelable("com.torlanix.extra.fb.data");
                // Only posts with a non-null status type are kept. For example, 5 posts with 2
                // null types add 3 items. Items are appended without clearing, which matches
                // firing this chain only while the list is empty.
                for(int i = 0; i < fbcontainer.data.size(); i++)
                    if(fbcontainer.data.get(i).getStatusType() != null)
                        fbItems.add(fbcontainer.data.get(i));

                // The adapter gets the fbItems list itself, not a copy.
                adapter.items = fbItems;
                adapter.accessToken = tokenHolder;
                setListAdapter(adapter);
                progressContainer.setVisibility(View.GONE);
                getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
                getListView().setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public void onClick(View v)
    {
        // One listener serves the child views of every row, so the row is found from the clicked
        // view's position in the list.
        int pos = getListView().getPositionForView(v);
        FBData fbData = (FBData)getListView().getItemAtPosition(pos);
        // Post ids split on "_" into two parts. For example, "123_456" gives the share permalink
        // .../123/posts/456 below.
        String strArray[] = fbData.getId().split("_");
        switch(v.getId())
        {
        // Opens the page's web address, built from the same "FacebookPage" value and sent as ""
        // when missing.
        case R.id.fanpage_relativeTop: 
        	String s = o.AuX.\u02CB.get("FacebookPage");
        	if (s == null) s = "";
        	
            pushFragment(FacebookPageFragment.newInstance2((new StringBuilder("http://www.facebook.com/")).append(s).toString()));
            break;

        case R.id.imgRelative: 
            if(fbData.getLink().indexOf("www.youtube.com") >= 0 ? true : false)
            	openVideo(fbData);
            else
            	pushFragment(FacebookPageFragment.newInstance(fbData, true));
            // does not run the type-based handling below
            break;

        // Link and video posts route as above but with the flag false, and photo posts open the
        // photo screen with the token. Other types do nothing here.
        case R.id.fanpage_img:
            String contentStr = fbData.getType();
            if(contentStr.equals("link") || contentStr.equals("video"))
                if(fbData.getLink().indexOf("www.youtube.com") >= 0 ? true : false)
					openVideo(fbData);
				else
					pushFragment(FacebookPageFragment.newInstance(fbData, false));
            else
                if(fbData.getType().equals("photo"))
                    pushFragment(FacebookPhotoFragment.newInstance(tokenHolder.value, fbData.getId()));
            break;

        case R.id.fanpage_middle_container:
            // The link goes through the background redirect path, and the result arrives in
            // onEventMainThread.
            openUrl(fbData.getLink());
            break;

        case R.id.FBShare: 
        	FacebookDialog dialog;
        	// For status posts, the first http or https URL in the message is shared. A message
        	// without one shares the post's permalink, with the message as its description.
        	if (fbData.getType().equals("status")) {
        		// The character class also accepts the CJK range, so URLs containing Chinese
        		// characters match. The last character must come from the narrower set, which
        		// drops trailing punctuation such as a final period.
        		Pattern linkPattern = Pattern.compile("\\b(https?|http)://[-a-zA-Z0-9一-龥+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9一-龥+&@#/%=~_|]");
            	Matcher m = linkPattern.matcher(fbData.getMessage());
				if (m.find()) {
					String link = fbData.getMessage().substring(m.start(), m.end());
					dialog = new FacebookDialog
	            			.ShareDialogBuilder
	            			(getActivity())
	            			.setLink(link)
	            			.setDescription(link)
	            			.build();
				} else {
					String itemUrl = "http://www.facebook.com/";
					itemUrl += strArray[0] + "/posts/" + strArray[1];
					dialog = new FacebookDialog
							.ShareDialogBuilder
							(getActivity())
							.setLink(itemUrl)
							.setDescription(fbData.getMessage())
							.build();
				}
        	 } else if ( (fbData.getType().equals("link") || fbData.getType().equals("video"))) {
        		 // Link and video posts share their link, with the link also used as the
        		 // description.
        		 dialog = new FacebookDialog
         			.ShareDialogBuilder
         			(getActivity())
         			.setLink(fbData.getLink())
         			.setDescription(fbData.getLink())
         			.build();
        	 } else 
        		 dialog = new FacebookDialog
                			.ShareDialogBuilder
                			(getActivity())
                			.setLink(fbData.getLink())
                			.build();
        	 
        	 // The pending call that present returns is tracked by the helper, and
        	 // onActivityResult later passes the dialog result back to it.
        	 uiHelper.uiHelper.trackPendingDialogCall(dialog.present());
            break;

        default:
            break;
        }
    }

	private void openVideo(FBData fbData) {
		YoutubeIdParser parser = new YoutubeIdParser();
    	Intent intent = new Intent(this.getActivity(), YouTubeVideoActivity.class);
		// The video id parsed from the link goes to the player under the "videoName" extra.
		intent.putExtra("videoName", YoutubeIdParser.parseVideoId(fbData.getLink()));
		startActivity(intent);
		return;
	}

    /**
     * Row taps route like the image tap, except that types other than link, video and photo open
     * the page view instead of doing nothing.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	FBData data = (FBData)adapter.getItem(position);
        String contentStr = data.getType();
        if(contentStr.equals("link") || contentStr.equals("video"))
			if(data.getLink().indexOf("www.youtube.com") >= 0 ? true : false)
				openVideo(data);
			else
				pushFragment(FacebookPageFragment.newInstance(data, false));
		else
            if(data.getType().equals("photo"))
                pushFragment(FacebookPhotoFragment.newInstance(tokenHolder.value, data.getId()));
            else
                pushFragment(FacebookPageFragment.newInstance(data, false));
    }
    
    
    /**
     * The progress container is shown before the thread starts, and onEventMainThread hides it
     * when the redirect event arrives.
     */
    private void openUrl(String url) {
        progressContainer.setVisibility(View.VISIBLE);
        UrlUtils urlutils = new UrlUtils();
        (new Thread(new FanPageRedirectTask(urlutils, url))).start();
    }

    @Override
    public final void onUrlClick(String url)
    {
        // Links tapped inside post text take the same redirect path as the middle container.
        openUrl(url);
    }

    private void pushFragment(BaseFragment fragment)
    {
        // Each push is added to the back stack with no animation, so Back returns to this list.
        FragmentNavigator navigator = new FragmentNavigator(getActivity());
        navigator.setFragment(fragment);
        navigator.setAddToBackStack(true);
        UiUtils.executeTransaction(getActivity(), navigator.setAnimation(TransitionAnimation.TransitionType.None));
    }

    /**
     * Runs on the main thread. A URL that resolves to app data launches that screen, a known path
     * opens as a URI, and anything else opens in a web page fragment. The progress container is
     * hidden in every case.
     */
    public void onEventMainThread(FanPageRedirectEvent event)
    {
        String redirectUrl = event.getRedirectUrl();
        Object data = UrlRouter.resolveUrl(getActivity(), redirectUrl);
        if(data != null)
            ShareMenuHelper.launch(getActivity(), data);
        else
        if(UrlRouter.isKnownPath(redirectUrl, false))
            ShareMenuHelper.openUri(getActivity(), redirectUrl);
        else
            pushFragment(FacebookPageFragment.newInstance2(redirectUrl));
        progressContainer.setVisibility(View.GONE);
    }

    private StringHolder tokenHolder;
    private FrameLayout progressContainer;
    private boolean modifyTitle;
    private FanPageAdapter adapter;
    /**
     * This raw list holds FBData items filled by request 1701. The adapter shares it, and
     * onDestroy sets it to null.
     */
    private ArrayList fbItems;
    private FacebookHelper uiHelper;

    {
        // This initializer runs on construction, so fbItems exists before onResume checks its
        // size.
        modifyTitle = false;
        fbItems = new ArrayList();
    }
}
