/*
 * Shows the detail page of one info-module entry whose kind (article, album or video) comes from
 * the fragment arguments, and lets the user share it, open the shop's app or open related
 * products. onCreateView shows only the views for that kind, onResume sends a detail request to
 * that kind's endpoint, and onRequestFinished fills the title, date, image pager or web content,
 * video thumbnail, related-product grid, theme colors and shop button from the parsed item. The
 * loaded item is kept in infomoduleItem, which the share menu, the shop button and the thumbnail
 * code read later, so sharing returns false until a result has arrived. The instance is retained
 * across configuration changes, so adapters, the page index and the video id survive while views
 * are rebuilt, and the Facebook UI helper is forwarded the create, resume, pause, result and
 * destroy calls.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.widget.FacebookDialog;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.MainActivity;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InfomoduleDetailFragment extends FavoriteSalePageFragment
                                    implements View.OnClickListener,
                                               AdapterView.OnItemClickListener,
                                               RequestSender,
                                               ImagePagerAdapter2.ImageClickCallback
{
    /**
     * Indexed by the item's theme value: theme 0 paints a white background and theme 1 a black
     * one, while setTextColors reads the opposite entry so text contrasts with the background.
     */
    private final static int[] themeColors = { Color.WHITE, Color.BLACK };
    /**
     * Kind string from the arguments; every view, request and share branch compares it
     * case-insensitively against the PageType names, and a value matching none leaves all three
     * media views hidden and sends no request.
     */
    private String infomoduleType;
    private int detailId;
    private LinearLayout albumBackground;
    /**
     * Shows the album position as current/total.
     */
    TextView indexTv;
    private TextView postDateTv;
    private TextView titleTv;
    private TextView subtitleTv;
    private TextView introductionTv;
    private TextView relatedProductsTv;
    private WebView contentWebView;
    private TextView downloadOrOpenAppTv;
    private Button downloadOrOpenAppBtn;
    private GridView incProductsGrid;
    private ViewPager albumViewPager;
    private ViewGroup childContainer;
    /**
     * YouTube id of the video; read from the arguments, and when blank it is filled by parsing the
     * item's clip link on the first result, after which later results reuse it.
     */
    String videoName;

    /**
     * Feeds the related-products grid, with favorite clicks on its cells handed to a
     * FavoriteClickListener bound to this fragment.
     */
    private ClickableAdapter<PhpInfomoduleItemElement> productAdapter;
    ImagePagerAdapter2 albumAdapter;

    private Activity activity;
    /**
     * Album page to show; set from the large-picture screen's result and used when the gallery is
     * first loaded.
     */
    private int pageIndex;
    private String title;
    private int theme;
    private ViewGroup relativeLayout;
    
    private FacebookHelper facebookHelper;
    private YoutubeIdParser youtubeHelper = new YoutubeIdParser();
    /**
     * Last successfully loaded item; null until the first result, and the share and shop-button
     * handlers read it.
     */
    private PhpInfomoduleItem infomoduleItem;
    private ImageView articleImageView;

    /**
     * Packs the kind and id into the arguments bundle, which Android restores with the fragment,
     * instead of passing them through a constructor.
     */
    public static InfomoduleDetailFragment newInstance(String type, int detailId)
    {
        InfomoduleDetailFragment f = new InfomoduleDetailFragment();

        Bundle args = new Bundle();
        args.putString("infomoduleType", type);
        args.putInt("infomoduleDetailId", detailId);        
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Kept as the context for the adapters, the toast and the action bar title.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The Facebook UI helper must be created and given the saved state before any share dialog
        // is tracked through it.
        facebookHelper = new FacebookHelper(getActivity());
        facebookHelper.uiHelper.onCreate(savedInstanceState);
        infomoduleType = getArguments().getString("infomoduleType");
        // A missing id defaults to 0 and is still sent in the request.
        detailId = getArguments().getInt("infomoduleDetailId", 0);
        videoName = getArguments().getString("videoName");
        // Retaining the instance keeps the adapters, loaded item, page index and video id alive
        // across rotation, which is why onCreateView reuses the adapters when they are not null.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.infomodule_list_item_detail, container, false);
        albumBackground = (LinearLayout) UiUtils.findView(v, R.id.infomodule_album_background);
        articleImageView = (ImageView) UiUtils.findView(v, R.id.infomodule_article_detail_main_pic_img);
        indexTv = (TextView) UiUtils.findView(v, R.id.infomodule_txt_index);
        postDateTv = (TextView) UiUtils.findView(v, R.id.infomodule_detail_post_date_tv);
        titleTv = (TextView) UiUtils.findView(v, R.id.infomodule_detail_title_tv);
        subtitleTv = (TextView) UiUtils.findView(v, R.id.infomodule_detail_subtitle_tv);
        introductionTv = (TextView) UiUtils.findView(v, R.id.infomodule_detail_introduction_tv);
        relatedProductsTv = (TextView) UiUtils.findView(v, R.id.infomodule_detail_related_products);
        contentWebView = (WebView) UiUtils.findView(v, R.id.infomodule_detail_content_webview);
        downloadOrOpenAppTv = (TextView) UiUtils.findView(v, R.id.infomodule_detail_download_or_open_app_tv);
        downloadOrOpenAppBtn = (Button) UiUtils.findView(v, R.id.infomodule_detail_download_or_open_app_btn);
        incProductsGrid = (GridView) UiUtils.findView(v, R.id.infomodule_detail_inc_products);
        albumViewPager = (ViewPager) UiUtils.findView(v, R.id.infomodule_detail_album_viewpager);
        childContainer = (ViewGroup) UiUtils.findView(v, R.id.infomodule_detail_child_container);
        relativeLayout = (ViewGroup) UiUtils.findView(v, R.id.infomodule_relativelayout);

        // Prepare View for Article
        if (PageType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
            articleImageView.setVisibility(View.VISIBLE);
        } else {
            articleImageView.setVisibility(View.GONE);
        }
        if (PageType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
            albumViewPager.setVisibility(View.VISIBLE);
            indexTv.setVisibility(View.VISIBLE);

            // The album layout gets a fixed height of 300 dp converted to pixels; at a density of
            // 2.0 this is 600 px.
            ViewGroup.LayoutParams param = relativeLayout.getLayoutParams();
            param.width = ViewGroup.LayoutParams.FILL_PARENT;
            int heightInPixels = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    300,
                    getResources().getDisplayMetrics());
            param.height = heightInPixels;

            // Reused when retained, so images already loaded survive a rebuilt view.
            if(albumAdapter == null){
                albumAdapter = new ImagePagerAdapter2(activity, this);
            }
            albumViewPager.setAdapter(albumAdapter);
            albumViewPager.setOnPageChangeListener(new PageIndicatorListener(this));
            // A retained adapter that already holds images gets its counter reset to the first
            // page, for example 1/5 for five images; an empty adapter leaves the counter for
            // onRequestFinished.
            if(albumAdapter.getCount() != 0)
                indexTv.setText("1/" + albumAdapter.getCount());
        } else {
            albumViewPager.setVisibility(View.GONE);
            indexTv.setVisibility(View.GONE);
        }
        // The child container holds the video frame image and play icon that loadYoutubeThumbnail
        // reveals later.
        if (PageType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
            childContainer.setVisibility(View.VISIBLE);
        } else {
            childContainer.setVisibility(View.GONE);
        }

        downloadOrOpenAppBtn.setOnClickListener(this);

        // Prepare View for Related Product
        if (productAdapter == null) {
            productAdapter = new ClickableAdapter<PhpInfomoduleItemElement>
                               (new FavoriteClickListener(this), activity, ElementViewHolder.class);
        }
        incProductsGrid.setOnItemClickListener(this);
        incProductsGrid.setAdapter(productAdapter);

        return v;
    }
    
    private static final void setTextColors(int theme, TextView... views) {
        // Colors exactly the first six arguments with the color opposite the background, so theme
        // 0 gives black text and theme 1 white; callers must pass at least six views and a theme
        // of 0 or 1.
        for(int i = 0; i < 5+1; ++i)
            views[i].setTextColor(themeColors[1 - theme]);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs before any data arrives, so the title is still blank here; onRequestFinished calls
        // this again with the item title.
        updateActionBar();

    }

    
    @Override
    public void onStart()
    {
        super.onStart();
        // Reports a screen view labelled by the kind; an unknown kind reports nothing.
        if(PageType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)){
            UrlRouter.sendScreenViewWithCustomData("文章模組內容頁");
        }else if(PageType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)){
            UrlRouter.sendScreenViewWithCustomData("相簿模組內容頁");
        }else if(PageType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)){
            UrlRouter.sendScreenViewWithCustomData("影片模組內容頁");
        }
    }

    
    @SuppressLint("DefaultLocale")
    @Override
    public void onResume()
    {
        super.onResume();
        // Forces portrait orientation on every resume.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A fresh listener and a new detail request on each resume, so the content is requested
        // again every time the page returns to the front.
        requestHelper = new InfoRequestListener(this);
        facebookHelper.uiHelper.onResume();

        if (PageType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
            // All three kinds use request type 1602 and the same parameter names, with only the
            // endpoint differing; onRequestFinished matches results on that type.
            fireRequest(UrlRouter.buildRequestWithMember(1602,
                                                      "infoModuleDetailArticleId",
                                                      detailId,
                                                      "infoModuleDetailUrl",
                                                      "https://api.shop.example/o2o/api/article/detail/"));
        } else if (PageType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
            fireRequest(UrlRouter.buildRequestWithMember(1602,
                                                      "infoModuleDetailArticleId",
                                                      detailId,
                                                      "infoModuleDetailUrl",
                                                      "https://api.shop.example/o2o/api/album/detail/"));
        } else if (PageType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
            fireRequest(UrlRouter.buildRequestWithMember(1602,
                                                      "infoModuleDetailArticleId",
                                                      detailId,
                                                      "infoModuleDetailUrl",
                                                      "https://api.shop.example/o2o/api/video/detail/"));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Share options shown when the action-bar share view is clicked; the chosen item arrives
        // in onContextItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.salepage_share_type, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_share, menu);

        MenuItem shareMenu = menu.findItem(R.id.action_share);

        // Register the ActionView Item
        registerForContextMenu(shareMenu.getActionView());

        // Grab the share button and setOnClick to showContextMenu
        shareMenu.getActionView().setOnClickListener(new ContextMenuClickListener(this));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item)
    {
        // Context item callbacks are dispatched to every fragment, so only the one visible to the
        // user handles them, and the others return false to pass the event on.
        if (!getUserVisibleHint()) {
            return false;
        }

        // Nothing can be shared before the first detail result has been stored.
        if(infomoduleItem == null)
            return false;

        FacebookDialog shareDialog;
        switch (item.getItemId()) {
            // The link path ends with the kind and the item id, such as article/42, and the post
            // name is the shop label in brackets followed by the title, with the default mall text
            // used as the label when UiUtils.isZero(813) is true.
            case R.id.share_fb:
                // Publish the post using the Share Dialog
                FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(getActivity())
                .setLink(String.format("http://www.shop.example/ref/813/%s/%d",
                        infomoduleType, infomoduleItem.id))
                .setName(StringUtils.emptyIfBlank("[ "+(UiUtils.isZero(813) ?
                        getString(R.string.default_text) + getString(R.string.default_text_mall) :
                        infomoduleItem.shop.title) +" ] － "+ infomoduleItem.title))
                .setDescription(infomoduleItem.subtitle);

                // The preview image depends on the kind: the article's main image URL, the album's
                // first gallery image, or the YouTube thumbnail for the parsed video id; an
                // article without an image or a video without a clip link gets none.
                if(StringUtils.equalsIgnoreCase(PageType.Article.name().toLowerCase(), infomoduleType)){
                    if(!StringUtils.isBlank(infomoduleItem.uuid)){
                        builder.setPicture(infomoduleItem.uuid);
                    }
                }else if(StringUtils.equalsIgnoreCase(PageType.Album.name().toLowerCase(), infomoduleType)){
                    builder.setPicture(infomoduleItem.gallery.get(0));
                }else if(StringUtils.equalsIgnoreCase(PageType.Video.name().toLowerCase(), infomoduleType)){
                    if(!StringUtils.isBlank(infomoduleItem.cliplink))
                        builder.setPicture(String.format("http://img.youtube.com/vi/%s/0.jpg", youtubeHelper.parseVideoId(infomoduleItem.cliplink)));
                }

                shareDialog = builder.build();

                // The pending call is tracked so the helper can match the dialog's result when it
                // comes back through onActivityResult.
                facebookHelper.uiHelper.trackPendingDialogCall(shareDialog.present());
                return true;

            case R.id.share_line:
                // Open the LINE share link built from the message text
                Activity shareActivity = getActivity();
                // The message resource is filled with the shop label, title and link, and the
                // formatted string itself is parsed as a URI and opened with ACTION_VIEW.
                Uri lineUri = Uri.parse(shareActivity.getString(R.string.infomodule_share_email_sms_line_content,
                                                    UiUtils.isZero(813) ?
                                                            getString(R.string.default_text) + getString(R.string.default_text_mall) :
                                                            infomoduleItem.shop.title,
                                                    infomoduleItem.title,
                                                    String.format("http://www.shop.example/ref/813/%s/%d",
                                                            infomoduleType, infomoduleItem.id)));
                shareActivity.startActivity(new Intent(Intent.ACTION_VIEW, lineUri));
                return true;

            case R.id.share_sms:
                // SMS uses the same three message arguments as the LINE message: shop label, title
                // and referral link.
                LineShareHelper.sendSms(getActivity(), R.string.infomodule_share_email_sms_content,
                        new Object[]{UiUtils.isZero(813) ?
                                getString(R.string.default_text) + getString(R.string.default_text_mall) :
                                infomoduleItem.shop.title,
                                infomoduleItem.title,
                                String.format("http://www.shop.example/ref/813/%s/%d", infomoduleType,
                                        infomoduleItem.id)});
                return true;

            case R.id.share_mail:
                // The subject takes the title as currently shown in titleTv, which
                // onRequestFinished set from the same item title; the body reuses the SMS message
                // arguments.
                LineShareHelper.sendEmail(getActivity(), R.string.infomodule_share_email_subject,
                        new Object[]{titleTv.getText()},
                        R.string.infomodule_share_email_sms_content,
                        new Object[]{UiUtils.isZero(813) ?
                                getString(R.string.default_text) + getString(R.string.default_text_mall) :
                                infomoduleItem.shop.title,
                                infomoduleItem.title,
                                String.format("http://www.shop.example/ref/813/%s/%d", infomoduleType,
                                        infomoduleItem.id)},
                        getString(R.string.share_choose_e_mail_app));
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
    
    private void loadYoutubeThumbnail(PhpInfomoduleItem item) {
        // Loads the YouTube thumbnail for the parsed id into the frame image, reveals the play
        // icon over it and makes the frame open the video when tapped.
        ImageView frameImg = (ImageView) childContainer.findViewById(R.id.infomodule_detail_child_frame_img);
        frameImg.setVisibility(View.VISIBLE);
        ImageLoader.getInstance()
                .displayImage(
                        String.format("http://img.youtube.com/vi/%s/0.jpg", youtubeHelper.parseVideoId(item.cliplink)),
                        frameImg,
                        new ResizeImageListener(this));
        ((ImageView) childContainer.findViewById(R.id.infomodule_detail_playimg)).setVisibility(View.VISIBLE);
        frameImg.setOnClickListener(new VideoClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so Facebook dialog results reach the helper's callback whatever the
        // request code.
        facebookHelper.uiHelper.onActivityResult(requestCode,
                resultCode,
                data,
                facebookHelper.callback);
        // Request code 1 is the one onImageClick passes when opening the large-picture screen; the
        // page index it returns moves the pager to the picture last viewed there.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            pageIndex = data.getIntExtra("resultExtraPageIndex", 0);
            albumViewPager.setCurrentItem(pageIndex);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        facebookHelper.uiHelper.onPause();
    }

    @Override
    public void onDestroyView()
    {
       super.onDestroyView();
       if (contentWebView != null) { // release the WebView before the view goes away
           contentWebView.removeAllViews();
           contentWebView.destroy();
       }
       // Nulled so a destroyed WebView is not touched again; the next onCreateView looks it up
       // afresh.
       contentWebView = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (facebookHelper.uiHelper != null)
            facebookHelper.uiHelper.onDestroy();
    }

    private void updateActionBar()
    {
        // A blank or null title shows an empty action bar title.
        UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(),
                activity,
                false,
                StringUtils.isBlank(title) ? "" : title);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // The progress indicator is hidden for any finished request, even one this fragment then
        // ignores.
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
        super.onRequestFinished(request, resultData);
        // Only requests this fragment still tracks are handled; removing the request means a
        // repeated callback for it is dropped.
        if (!requestList.contains(request)) {
            return;
        }
        requestList.remove(request);
        switch (request.getRequestType()) {
            case 1602:
                PhpInfomoduleItem item = resultData.
                        getParcelable("com.torlanix.extra.php.infomodule.detail");
                // A null item means the detail could not be read; the else branch shows an
                // outdated-content toast and returns to MainActivity with clear-top.
                if(item != null){
                    infomoduleItem = item;
                    
                    // update content

                    postDateTv.setText(infomoduleItem.shop.title);
                    titleTv.setText(StringUtils.emptyIfBlank(item.title));
                    // The date line first shows the shop title; when UiUtils.isZero(813) is false
                    // it is replaced by the published date followed by an update suffix.
                    if (!UiUtils.isZero(813)) {
                        postDateTv.setText(StringUtils.emptyIfBlank(item.published_date) +
                                getString(R.string.infomodule_update));
                    }
                    if (PageType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
                        ImageLoader.getInstance().displayImage(item.uuid, articleImageView);
                    }
                    if (PageType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
                        // The gallery is copied into the adapter only while it is empty, so a
                        // repeat request on resume keeps the current images and page; with 5
                        // images and pageIndex 2 the counter reads 3/5.
                        if(albumAdapter != null && albumAdapter.getCount() == 0){
                            albumAdapter.urls.clear();
                            albumAdapter.urls.addAll(item.gallery);
                            albumAdapter.notifyDataSetChanged();
                            indexTv.setText((pageIndex+1) +"/" + albumAdapter.getCount());
                            albumViewPager.setCurrentItem(pageIndex);
                        }
                        
                        // Albums show the introduction as plain text, while the other kinds render
                        // it as HTML in the WebView with zoom off and page navigation handled by
                        // RedirectViewClient.
                        introductionTv.setText(infomoduleItem.introduction);
                        introductionTv.setVisibility(View.VISIBLE);
                        contentWebView.setVisibility(View.GONE);
                    } else {
                        introductionTv.setVisibility(View.GONE);
                        subtitleTv.setVisibility(View.GONE);
                        contentWebView.setVisibility(View.VISIBLE);
                        contentWebView.getSettings().setBuiltInZoomControls(false);
                        contentWebView.getSettings().setSupportZoom(false);
                        contentWebView.getSettings().setJavaScriptEnabled(true);
                        contentWebView.loadDataWithBaseURL(null,
                                StringUtils.emptyIfBlank(item.introduction),
                                "text/html",
                                "UTF-8",
                                null);
                        contentWebView.setWebViewClient(new RedirectViewClient(this));
                    }
                    if(PageType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)){
                        // If no video id is known yet it is parsed from the clip link; when that
                        // yields nothing, only the bare frame image is shown, without thumbnail or
                        // play icon.
                        if(StringUtils.isBlank(videoName)){
                            videoName = youtubeHelper.parseVideoId(item.cliplink);
                            if(StringUtils.isBlank(videoName)){
                                ImageView frameImg = (ImageView) childContainer.findViewById(R.id.infomodule_detail_child_frame_img);
                                frameImg.setVisibility(View.VISIBLE);
                            }else{
                                // load youtube thumbnail
                                loadYoutubeThumbnail(item);
                            }
                        }else{
                            loadYoutubeThumbnail(item);
                        }
                    }
                    // With no related products, their heading and grid are hidden; otherwise the
                    // adapter's list is replaced with the item's products.
                    if(item.items != null && item.items.size() > 0){
                        productAdapter.replaceItems(item.items);
                    }else{
                        relatedProductsTv.setVisibility(View.GONE);
                        incProductsGrid.setVisibility(View.GONE);
                    }

                    // update actionbar title
                    this.title = item.title;
                    updateActionBar();

                    // update background color
                    theme = item.theme;
                    // The theme must be 0 or 1 to index themeColors.
                    albumBackground.setBackgroundColor(themeColors[theme]);
                    setTextColors(theme, postDateTv, downloadOrOpenAppTv,
                            subtitleTv, titleTv, introductionTv, indexTv);
                    // The top media view for the kind is made focusable just long enough to take
                    // focus, then made unfocusable again.
                    if(PageType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)){
                        childContainer.setFocusable(true);
                        childContainer.requestFocus();
                        childContainer.setFocusable(false);
                    }else if(PageType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)){
                        albumViewPager.setFocusable(true);
                        albumViewPager.requestFocus();
                        albumViewPager.setFocusable(false);
                    }else if(PageType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)){
                        articleImageView.setFocusable(true);
                        articleImageView.requestFocus();
                        articleImageView.setFocusable(false);
                    }
                    // The shop button appears only when UiUtils.isZero(813) is true and the item
                    // names a shop with a nonzero id; if that shop's app is installed it gets a
                    // frame drawable matching the dark or light theme and the open-app label,
                    // otherwise only its background changes.
                    if (UiUtils.isZero(813) && item.shop.id != 0) {
                        downloadOrOpenAppTv.setVisibility(View.VISIBLE);
                        downloadOrOpenAppBtn.setVisibility(View.VISIBLE);
                        downloadOrOpenAppTv.setText(getString(R.string.infomodule_detail_download_or_open_hint,
                                item.shop.title));

                        // Show open app or download app button
                        if (InstalledAppHelper.isAppInstalled(UiUtils.buildShopPackageName(item.shop.id))) {
                            if (theme == 1) {
                                downloadOrOpenAppBtn.setBackgroundResource(R.drawable.btn_color_full_rounded_blackframe);
                            } else {
                                downloadOrOpenAppBtn.setBackgroundResource(R.drawable.btn_color_full_rounded_frame);
                            }
                            downloadOrOpenAppBtn.setTextColor(0xFFFF2750);
                            downloadOrOpenAppBtn.setText(getString(R.string.btn_label_openapp));
                        }else{
                            // set background color full rounded
                            downloadOrOpenAppBtn.setBackgroundResource(R.drawable.btn_color_full_rounded);
                        }
                    } else {
                        // hide download or open app TextView and UI
                        downloadOrOpenAppTv.setVisibility(View.GONE);
                        downloadOrOpenAppBtn.setVisibility(View.GONE);
                    }
                }else{
                    UiUtils.showShortToast(activity,
                            getString(R.string.infomodule_detail_outdateMessage));
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.infomodule_detail_download_or_open_app_btn:
                // The package name comes from the loaded item's shop id, so this handler relies on
                // a result having arrived.
                String packageName = UiUtils.buildShopPackageName(infomoduleItem.shop.id);
                // Launches the shop app when a launch intent exists; otherwise it opens the app's
                // store listing through the market scheme.
                Intent intent = TorlaNixApp.getLaunchIntent(packageName);
                if(intent != null){
                    startActivity(intent);
                }else{
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only clicks from the product grid are handled; the element's sale page opens with -1 and
        // a Mall or Shop type chosen by UiUtils.isZero(813).
        if(parent instanceof GridView){
            PhpInfomoduleItemElement element = productAdapter.getItem(position);
            if(element != null){
                UrlRouter.openSalePage(getActivity(),
                        element.SalePageId,
                        -1,
                        UiUtils.isZero(813) ? ShopType.Mall : ShopType.Shop);
            }
        }
    }

    @Override
    public final void onImageClick(int position)
    {
        // Blank image URLs are ignored; otherwise the whole gallery opens at the tapped position
        // with request code 1, whose result onActivityResult reads back.
        if (!StringUtils.isBlank(albumAdapter.urls.get(position))) {
            UrlRouter.openLargePicture(this, 1, (ArrayList<String>) albumAdapter.urls, position, null);
        }
    }
}
