/*
 * Renders Facebook page posts as list rows, choosing one of five layouts from each post's type and
 * status type. Each row is then filled with the author, the date, the message text with clickable
 * links, and any picture. The owning FanPageFragment is the click listener for every interactive
 * view and registers the share button for its context menu, so all row actions go back to it. The
 * owner must assign items and accessToken before the list is drawn, since both are read without
 * checks.
 */
package app.shop;

import android.graphics.Color;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.FBData;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Pattern;

public final class FanPageAdapter extends BaseAdapter {
    private FanPageFragment fragment;

    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Its value goes into the Graph API picture URL for photo posts, so it must be set before any
     * photo row binds.
     */
    StringHolder accessToken;
    List<FBData> items;

    public FanPageAdapter(FanPageFragment fanPageFragment) {
        fragment = fanPageFragment;
        inflater = LayoutInflater.from(fanPageFragment.getActivity());
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and never reuses convertView. The holder is local and
        // never stored as a view tag.
        ViewHolder holder = new ViewHolder();
        View view;
        
    	// Posts that are not status, photo or link get a video layout. It is the videolink layout
    	// unless the status type is added_video, which gets the full video layout.
    	if(items.get(position).getType().equals("status")){
	        view = this.inflater.inflate(R.layout.fanpage_status_layout, parent, false);
	        holder.icon = (ImageView) view.findViewById(R.id.fanpage_img_author);
	        holder.title = (TextView) view.findViewById(R.id.fanpage_author);
	        holder.subtitle = (TextView) view.findViewById(R.id.fanpage_time);
	        holder.contentHolder = (LinkTextView) view.findViewById(R.id.fanpage_title);
    	}else if(items.get(position).getType().equals("photo")){
    		view = this.inflater.inflate(R.layout.fanpage_photo_layout, parent, false);
	        holder.icon = (ImageView) view.findViewById(R.id.fanpage_img_author);
	        holder.title = (TextView) view.findViewById(R.id.fanpage_author);
	        holder.subtitle = (TextView) view.findViewById(R.id.fanpage_time);
	        holder.contentHolder = (LinkTextView) view.findViewById(R.id.fanpage_title);
	        holder.image = (ImageView) view.findViewById(R.id.fanpage_img);
    	}else if(items.get(position).getType().equals("link")){
    		view = this.inflater.inflate(R.layout.fanpage_link_layout, parent, false);

	        holder.icon = (ImageView) view.findViewById(R.id.fanpage_img_author);
	        holder.title = (TextView) view.findViewById(R.id.fanpage_author);
	        holder.subtitle = (TextView) view.findViewById(R.id.fanpage_time);
	        holder.contentHolder = (LinkTextView) view.findViewById(R.id.fanpage_title);
	        holder.image = (ImageView) view.findViewById(R.id.fanpage_img);
	        holder.price = (TextView) view.findViewById(R.id.fanpage_txt_name);
	        // Only the link layout looks up a divider and footer, and only its footer gets the
	        // click listener.
	        holder.divider = view.findViewById(R.id.fanpage_topline);
	        holder.footer = view.findViewById(R.id.fanpage_middle_container);
	        holder.footer.setOnClickListener(fragment);
    	}else if(!items.get(position).getStatusType().equals("added_video")){
    		view = this.inflater.inflate(R.layout.fanpage_video_videolink, parent, false);
    		holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.fanpage_img_author);
            holder.title = (TextView) view.findViewById(R.id.fanpage_author);
            holder.subtitle = (TextView) view.findViewById(R.id.fanpage_time);
            holder.contentHolder = (LinkTextView) view.findViewById(R.id.fanpage_title);
            holder.image = (ImageView) view.findViewById(R.id.fanpage_img);
            holder.thumbnail = (ImageView) view.findViewById(R.id.fanpage_playimg);
            holder.price = (TextView) view.findViewById(R.id.fanpage_txt_name);
            holder.divider = view.findViewById(R.id.fanpage_topline);
            // In the videolink layout the image panel takes clicks instead of a footer.
            holder.panel = (RelativeLayout) view.findViewById(R.id.imgRelative);
            holder.panel.setOnClickListener(fragment);
    	}else{
    		view = this.inflater.inflate(R.layout.fanpage_video_full_layout, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.fanpage_img_author);
            holder.title = (TextView) view.findViewById(R.id.fanpage_author);
            holder.subtitle = (TextView) view.findViewById(R.id.fanpage_time);
            holder.contentHolder = (LinkTextView) view.findViewById(R.id.fanpage_title);
            holder.image = (ImageView) view.findViewById(R.id.fanpage_img);
            holder.thumbnail = (ImageView) view.findViewById(R.id.fanpage_playimg);
            holder.price = (TextView) view.findViewById(R.id.fanpage_txt_name);
    	}

        // Every layout must contain FBShare and fanpage_relativeTop, because these lookups run for
        // all types. Making the button non-focusable stops it from taking focus away from the row.
        holder.deleteButton = (ImageButton) view.findViewById(R.id.FBShare);
        holder.deleteButton.setFocusable(false);
        holder.deleteButton.setFocusableInTouchMode(false);
        fragment.registerForContextMenu(holder.deleteButton);
        holder.deleteButton.setOnClickListener(fragment);

        holder.root = (RelativeLayout) view.findViewById(R.id.fanpage_relativeTop);
        holder.root.setOnClickListener(fragment);
        FBData data = (FBData) this.items.get(position);

        // All rows get the author name, the formatted date and a fixed Facebook icon.
        holder.title.setText(data.getFrom().getName());
        holder.subtitle.setText(formatDate(data));
        holder.icon.setImageResource(R.drawable.icon_common_fb_2x);
        
        // The binding follows the same type tests as the inflating, except that the last branch
        // needs the type to be exactly video. A row of any other unmatched type gets a video
        // layout with only the author, date and icon filled in.
        if(items.get(position).getType().equals("status")){
        	bindMessage(holder, data);
        }else if(items.get(position).getType().equals("photo")){
        	 bindMessage(holder, data);
        	 // The picture URL joins the post's object id and the access token into the Graph
        	 // picture endpoint.
        	 imageLoader.displayImage(String.format("https://graph.facebook.com/%s/picture?access_token=%s",
                             data.getObjectId(), this.accessToken.value),
                     holder.image
             );
        	 holder.image.setOnClickListener(fragment);
        }else if(items.get(position).getType().equals("link")){
        	 bindMessage(holder, data);
        	 bindPicture(holder, data);
        	 bindName(holder, data);
        }else if(items.get(position).getType().equals("video")){
        	bindMessage(holder, data);
        	bindName(holder, data);
        	bindPicture(holder, data);
        	holder.image.setOnClickListener(fragment);
        }
        
        return view;
    }

    private void setLinkedText(LinkTextView linkTextView, String message) {
        linkTextView.setOnTextLinkClickListener(fragment);
        linkTextView.appendLinks(message,
                Pattern.compile("\\b(https?|http)://[-a-zA-Z0-9一-龥+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9一-龥+&@#/%=~_|]"),
                false);
        linkTextView.setTextColor(Color.BLACK);
        linkTextView.setLinkTextColor(Color.BLUE);
        MovementMethod m = linkTextView.getMovementMethod();
        // A link movement method is installed only when none is set yet and links are clickable;
        // without one, taps on link spans are not handled.
        if (((m == null) || !(m instanceof LinkMovementMethod)) && linkTextView.getLinksClickable()) {
            linkTextView.setMovementMethod(LinkTextView.LinkMovementFactory.create());
        }
    }

    /**
     * Parses times that carry a numeric zone offset such as +0000 and renders them in the device
     * locale. It keeps the text before the first space, which is the date part in locales that
     * separate date and time with a space. A parse failure prints the stack trace and returns the
     * empty string.
     */
    private static String formatDate(FBData data) {
    	String date="";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        
        try{
			date = df.parse(data.getCreatedTime()).toLocaleString().split(" ")[0];
		}catch (ParseException e) {
			 e.printStackTrace();
		 }
		return date;
    }
    
    /**
     * The name is shown in the price view and hidden when null.
     */
    private static void bindName(ViewHolder holder, FBData data) {
		if (data.getName() != null) {
            holder.price.setText(data.getName());
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
	}
    
    private void bindPicture(final ViewHolder holder, final FBData data) {
		if (data.getPicture() != null) {
            this.imageLoader.displayImage(data.getPicture(), holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
	}
    
    /**
     * The message is URL-decoded before links are found, so an escape such as %20 shows as a
     * space.
     */
    private void bindMessage(ViewHolder holder, FBData data) {
		if (data.getMessage() != null) {
            setLinkedText(holder.contentHolder, Uri.decode(data.getMessage()));
            holder.contentHolder.setVisibility(View.VISIBLE);
        } else {
            holder.contentHolder.setVisibility(View.GONE);
        }
	}
    
}
