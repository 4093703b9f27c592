/*
 * Shows the photos attached to a Facebook post in a full-screen pager. newInstance stores an
 * access token and a post id in the arguments. onCreateView builds the pager and fires a type 1702
 * request with both values, and onRequestFinished turns each attached media item into a Graph API
 * picture URL, fills the pager and hides the spinner. The action bar is hidden while the fragment
 * is resumed and shown again on pause, and a click pops the back stack.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.FBAttachment;
import com.torlanix.data.model.FBMedia;
import com.torlanix.data.model.FBPhotos;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * Shows the photos attached to a Facebook post in a full-screen pager.
 */
public final class FacebookPhotoFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private String token;
    private String fbId;
    private FBPhotos photos;
    private ProgressBar progressBar;
    /**
     * Stays null until the photo request returns.
     */
    ImagePagerAdapter adapter;
    TextView pageText;
    int currentIndex = 0;
    int lastIndex = 0;

    // Page indicator text, e.g. "1/5" for the first of five pages.
    static String formatPageText(FacebookPhotoFragment fragment, int position, int count) {
        // position + 1 is evaluated as integer addition before the string is joined, so position 0
        // with 5 pages gives "1/5", not "01/5"; the fragment parameter is not read.
        return position + 1 + "/" + count;
    }

    public static FacebookPhotoFragment newInstance(String token,
            String actId) {
        FacebookPhotoFragment f = new FacebookPhotoFragment();

        Bundle args = new Bundle();
        args.putString("token", token);
        args.putString("id", actId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getArguments().getString("token");
        fbId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.product_salepage_large_picture_viewpager, container, false);

        pageText = (TextView) v.findViewById(R.id.PageText);
        progressBar = (ProgressBar) v.findViewById(R.id.notify_list_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) v.findViewById(R.id.product_salepage_large_picture_pager);
        // Page changes go to PageChangeListener2, which is handed this fragment.
        viewPager.setOnPageChangeListener(new PageChangeListener2(this));

        String id = fbId;
        String accessToken = token;
        // The request is fired from onCreateView, so each recreation of the view sends it again;
        // memory caching is enabled on it.
        Request request = new Request(1702);
        request.put("fb.id", id);
        request.put("fb.token", accessToken);
        request.setMemoryCacheEnabled(true);
        fireRequest(request);
        return v;
    }

    public void onResume() {
        super.onResume();
        // Paired with onPause, so the action bar comes back whenever this screen stops being in
        // the foreground.
        getSherlockActivity().getSupportActionBar().hide();
    }


    public void onPause() {
        super.onPause();
        getSherlockActivity().getSupportActionBar().show();
    }

    public void onDestroyView() {
        // Clears the pager's page views before the view hierarchy is torn down.
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        super.onDestroyView();
    }

    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests held in requestList are handled, and each is removed so its result is
        // applied once.
        if (requestList.contains(request)) {
            requestList.remove(request);

            switch (request.getRequestType()) {

                case 1702:

                    photos = resultData.getParcelable("com.torlanix.extra.fb.photos");
                    ArrayList<String> list = new ArrayList<>();
                    StringHolder tokenHolder = new StringHolder();
                    tokenHolder.value = token;

                    // Only the first data entry is read, and it must be an FBAttachment; each
                    // media item adds one URL built from its photo fbid and the token, so pages
                    // follow the media order.
                    for (FBMedia media : ((FBAttachment) photos.getData().get(0)).getAttachment().getMedia()) {
                        list.add(String.format("https://graph.facebook.com/%s/picture?access_token=%s", media.getPhoto().getFbid(), tokenHolder.value));
                    }

                    adapter = new ImagePagerAdapter(getActivity(), list, this);
                    // The indicator starts at "1/N" because the pager opens on page 0.
                    pageText.setText("1/" + adapter.getCount());
                    viewPager.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        getFragmentManager().popBackStackImmediate();
    }

}
