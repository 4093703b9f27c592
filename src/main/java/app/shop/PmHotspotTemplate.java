/*
 * Builds one promo block inside a parent and fills it by area key. inflateTemplate must run first:
 * it adds a ViewStub for the hotspot layout, inflates it and keeps the result in stpView, which
 * bindTemplate searches. bindTemplate picks the title, image or text section by matching the key
 * against three patterns. It fills the layout's existing children in list order, tagging each with
 * its data item and giving it the fragment as click listener.
 */
package app.shop;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商圈行銷模組
 * 依照 area key 將 LayoutTemplateData 填入標題、廣告圖片或文字區塊
 */
public class PmHotspotTemplate {

    Context context;
    View stpView;
    ImageLoader imageLoader = ImageLoader.getInstance();
    View.OnClickListener clickListener;
    
    public PmHotspotTemplate(FragmentActivity activity, MallPromoFragment fragment) {
        this.context = activity;
        // The fragment receives clicks for every image and text row; each clicked view carries its
        // LayoutTemplateData as the tag.
        this.clickListener = fragment;
    }

    public View inflateTemplate(ViewGroup viewgroup){
        ViewStub viewStub = new ViewStub(context);
        viewStub.setLayoutResource(R.layout.pm_hotspot_1_template);
        ViewGroup.LayoutParams pams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The stub must have a parent before inflate, which throws otherwise and swaps the stub
        // for the inflated layout using these params.
        viewgroup.addView(viewStub,pams);
        this.stpView = viewStub.inflate();
        return stpView;
        
    }

    public void bindTemplate(String areaKey, ArrayList<LayoutTemplateData> group){
        // Only letters A, B, E, F, G and H match; a key such as MobileHome_MallPmCTitle falls
        // through every branch and binds nothing.
        if (areaKey.matches("MobileHome_MallPm[ABEFGH]Title")) {
            TextView titleName = (TextView)stpView.findViewById(R.id.pm_hotspot_1_template_title);
            titleName.setVisibility(View.VISIBLE);
            // Only the first item's title is used; an empty group throws
            // IndexOutOfBoundsException.
            titleName.setText(group.get(0).Title);        
        }else if(areaKey.matches("MobileHome_MallPm[ABEFGH]Ad")){
            ViewGroup imageContainer = (ViewGroup)stpView.findViewById(R.id.pm_hotspot_1_template_ad_container);
            imageContainer.setVisibility(View.VISIBLE);
            int count = group.size();
            for(int i = 0; i < count; i++){
                LayoutTemplateData td = group.get(i);
                // Children are reused by index, so the group needs no more items than the
                // container has image views; unused children keep their previous state.
                ImageView iv = (ImageView)imageContainer.getChildAt(i);
                imageLoader.displayImage("http:" + td.PicturePath_2.FullUrl, iv);
                iv.setTag(td);
                iv.setOnClickListener(clickListener);
            }
        }else if(areaKey.matches("MobileHome_MallPm[ABEFGH]Text")){
            ViewGroup txtContainer = (ViewGroup)stpView.findViewById(R.id.pm_hotspot_1_template_txt_container);
            int txtCount = group.size();
            for(int e = 0; e < txtCount; e++){
                LayoutTemplateData td = group.get(e);
                View txtRoot = txtContainer.getChildAt(e);
                txtRoot.setVisibility(View.VISIBLE);
                TextView tv = (TextView)txtRoot.findViewById(R.id.sp_template_txt_title);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.line_text1,
                        R.drawable.icon_common_arrow, 0);
                // Only "HighLight" changes the color, and other values keep the layout's color; a
                // null DisplayDef throws here.
                if(td.DisplayDef.equals("HighLight")){
                    tv.setTextColor(this.context.getResources().getColor(R.color.home_text_red));
                }
                tv.setText(td.Title);
                tv.setTag(td);
                tv.setOnClickListener(clickListener);
            }
        }
    }

}
