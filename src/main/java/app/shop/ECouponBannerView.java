/*
 * Renders a coupon banner in one of two layouts, drawout or gift, each bound into its own view
 * holder. It switches labels, visibility and the pick-or-share button by the coupon's TypeDef and
 * the member's status. updateMemberStatus handles a member status result, while setPickVisible
 * sets the button for a member without the coupon or when stock is gone. Both record a bannerType.
 * Clicks on the pick-or-share button or the no-coupon area post an ECouponListEvent carrying that
 * bannerType and the coupon detail, so the holder for the current TypeDef must be inflated before
 * these methods run.
 */
package app.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.event.ECouponListEvent;
import com.torlanix.event.ECouponListEvent.BannerType;
import com.torlanix.shop.s000813.R;

public class ECouponBannerView extends ECouponBaseBanner {

    /**
     * Set only by updateMemberStatus and setPickVisible, and read by onClick; it stays null until
     * one of them picks a case.
     */
    private BannerType bannerType;

	public ECouponBannerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ECouponBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ECouponBannerView(Context context) {
		super(context);
	}

	/**
	 * Code-type coupons get no extra views here, and setPickVisible also leaves them unchanged.
	 */
	@Override
	protected final void inflateCode() {

    }

	@Override
	protected final void inflateDrawout() {
		// With attachToRoot true the layout is added to this view and inflate returns this view,
		// so the lookups below search the inflated children.
		final View root = inflater.inflate(R.layout.ecoupon_common_banner_drawout,
				this, true);

		// The button starts disabled and unfocusable, with this view as its click listener; in the
		// drawout path only setPickVisible enables it, and only when stock remains.
		drawoutHolder = new DrawOutHolder();

        ((DrawOutHolder)drawoutHolder).shopNameText = (TextView) root.findViewById(R.id.ecoupon_common_shopname);
		((DrawOutHolder)drawoutHolder).typeImage = (ImageView) root.findViewById(R.id.ecoupon_common_type);
        ((DrawOutHolder)drawoutHolder).typeBImage = (ImageView) root.findViewById(R.id.ecoupon_common_typeB);
        ((DrawOutHolder)drawoutHolder).priceText = (TextView) root.findViewById(R.id.ecoupon_common_price);
        ((DrawOutHolder)drawoutHolder).pickTypeText = (TextView)

		root.findViewById(R.id.ecoupon_common_pick_type);
        ((DrawOutHolder)drawoutHolder).limitText = (TextView) root.findViewById(R.id.ecoupon_common_limit);
        ((DrawOutHolder)drawoutHolder).leftCountText = (TextView) root.findViewById(R.id.ecoupon_common_ecoupon_left);
        ((DrawOutHolder)drawoutHolder).rootView = root.findViewById(R.id.ecoupon_common_root);
        ((DrawOutHolder)drawoutHolder).pickAndShareButton = (TextView) root.findViewById(R.id.ecoupon_common_pick_and_share);
        ((DrawOutHolder)drawoutHolder).friendContainer = (LinearLayout) root.findViewById(R.id.ecoupon_common_ecoupon_friend_container);
        ((DrawOutHolder)drawoutHolder).sendFriendText = (TextView) root.findViewById(R.id.ecoupon_send_friend);
        ((DrawOutHolder)drawoutHolder).pickFriendText = (TextView) root.findViewById(R.id.ecoupon_pick_friend);
        ((DrawOutHolder)drawoutHolder).friendGiveText = (TextView) root.findViewById(R.id.ecoupon_friend_give);
        ((DrawOutHolder)drawoutHolder).totalText = (TextView) root.findViewById(R.id.ecoupon_total);

        ((DrawOutHolder)drawoutHolder).pickAndShareButton.setEnabled(false);
        ((DrawOutHolder)drawoutHolder).pickAndShareButton.setFocusable(false);
        ((DrawOutHolder)drawoutHolder).pickAndShareButton.setOnClickListener(this);

	}

	@Override
	protected final void inflateGift() {

        final View root = inflater.inflate(R.layout.ecoupon_common_banner_gift,
				this, true);
        // giftHolder is cast to GiftHolder only for fields that subclass adds; the shared holder
        // fields are assigned directly.
        giftHolder = new GiftHolder();

        giftHolder.shopNameText = (TextView) root.findViewById(R.id.ecoupon_common_shopname);
        giftHolder.howToPlayText = (TextView) root.findViewById(R.id.ecoupon_how_to_play);
        giftHolder.typeImage = (ImageView) root.findViewById(R.id.ecoupon_common_type);
        giftHolder.typeBImage = (ImageView) root.findViewById(R.id.ecoupon_common_typeB);
        giftHolder.priceText = (TextView) root.findViewById(R.id.ecoupon_common_price);
        giftHolder.pickTypeText = (TextView) root.findViewById(R.id.ecoupon_common_pick_type);
        giftHolder.limitText = (TextView) root.findViewById(R.id.ecoupon_common_limit);
        giftHolder.leftCountText = (TextView) root.findViewById(R.id.ecoupon_common_ecoupon_left);
        giftHolder.rootView = root.findViewById(R.id.ecoupon_common_root);
        ((GiftHolder)giftHolder).pickAndShareButton = (TextView) root.findViewById(R.id.ecoupon_common_pick_and_share);
        ((GiftHolder)giftHolder).friendHeaderImage = (ImageView) root.findViewById(R.id.ecoupon_common_friend_header);
        giftHolder.shareStatsLayout = (LinearLayout) root.findViewById(R.id.ecoupon_common_ecoupon_friend_container);
        giftHolder.totalPriceLayout = root.findViewById(R.id.horizontal_line);
        giftHolder.sendCountText = (TextView) root.findViewById(R.id.ecoupon_send_friend);
        giftHolder.pickCountText = (TextView) root.findViewById(R.id.ecoupon_pick_friend);
        giftHolder.receiveCountText = (TextView) root.findViewById(R.id.ecoupon_friend_give);
        giftHolder.totalPriceText = (TextView) root.findViewById(R.id.ecoupon_total);
        ((GiftHolder)giftHolder).moreDetailText = (TextView) root.findViewById(R.id.ecoupon_more_detail);
        ((GiftHolder)giftHolder).containerView = root.findViewById(R.id.ecoupon_common_container);
        ((GiftHolder)giftHolder).noCouponContainer = root
				.findViewById(R.id.ecoupon_common_nocoupon_container);
        ((GiftHolder)giftHolder).spaceView = root
				.findViewById(R.id.ecoupon_common_space);

        ((GiftHolder)giftHolder).pickAndShareButton.setFocusable(false);
        ((GiftHolder)giftHolder).pickAndShareButton.setOnClickListener(this);
        ((GiftHolder)giftHolder).moreDetailText.setFocusable(false);
        ((GiftHolder)giftHolder).containerView.setOnClickListener(this);
        ((GiftHolder)giftHolder).noCouponContainer.setFocusable(false);
        ((GiftHolder)giftHolder).noCouponContainer.setOnClickListener(this);

        ((GiftHolder)giftHolder).pickAndShareButton.setEnabled(false);


        // The pick button, no-coupon area, detail container and how-to-play text all route to
        // onClick, but only the first two post an event there. The button starts disabled until
        // updateFriendButton or setPickVisible enables it.
        giftHolder.howToPlayText.setOnClickListener(this);
	}

    /**
     * Shows the share statistics, friend header and detail container with the see-detail prompt,
     * then passes the status to setShareStats.
     */
    private void showGiftCoupon(ECouponMemberECouponStatusList status) {
        ((GiftHolder)giftHolder).shareStatsLayout.setVisibility(View.VISIBLE);
        ((GiftHolder)giftHolder).friendHeaderImage.setVisibility(View.VISIBLE);
        ((GiftHolder)giftHolder).containerView.setVisibility(View.VISIBLE);

        ((GiftHolder)giftHolder).moreDetailText.setText(getContext().getString(R.string.ecoupon_press_here_to_see_detail));

        setShareStats(status);
    }

	@Override
	protected final void updateMemberStatus(ECouponMemberECouponStatusList entity) {
		// TypeDef is compared in lower case, so Gift and GIFT both take the gift path; every other
		// type, code included, takes the drawout path below.
		boolean isGift = detail.TypeDef.toLowerCase().equals("gift");
		if (!isGift) {
			// A non-gift member without a normal coupon falls back to the no-coupon button state;
			// one who has it sees a disabled already-picked button.
			if (!entity.HasNormalCoupon) {
				setPickVisible(false);
				return;
			}
            ((DrawOutHolder)drawoutHolder).pickTypeText.setVisibility(View.VISIBLE);

			((DrawOutHolder)drawoutHolder).pickAndShareButton.setText(getContext().getString(
					R.string.ecoupon_detail_u_already_pick));

			((DrawOutHolder)drawoutHolder).pickAndShareButton
					.setBackgroundResource(R.drawable.btn_ecoupon_disable);
			((DrawOutHolder)drawoutHolder).pickAndShareButton.setEnabled(false);

		} else {

			// Three gift cases: the member holds the coupon (share mode), lacks it but received
			// gifts (want mode), or neither, which falls back to setPickVisible. For example,
			// HasNormalCoupon false with ReceiveCount 2 gives DontHaveCouponGift and a want
			// button, while ReceiveCount 0 falls through to the no-coupon state.
			if (entity.HasNormalCoupon) {
                bannerType = BannerType.HasCouponGift;
				// user have coupon,so don't show the word about no coupon

				((GiftHolder)giftHolder).noCouponContainer.setVisibility(View.GONE);
                ((GiftHolder)giftHolder).pickTypeText.setVisibility(View.VISIBLE);

				// Without a gift summary the container shows the ecoupon_get_fb_authorize prompt
				// instead of the statistics.
				if (entity.CouponGiftSummary != null) {
					showGiftCoupon(entity);
				} else {
					((GiftHolder)giftHolder).containerView.setVisibility(View.VISIBLE);
					((GiftHolder)giftHolder).moreDetailText.setText(getContext().getString(
							R.string.ecoupon_get_fb_authorize));
				}
				updateFriendButton(entity, true);

			} else if (!entity.HasNormalCoupon
					&& entity.CouponGiftSummary != null
					&& entity.CouponGiftSummary.ReceiveCount > 0) {
                bannerType = BannerType.DontHaveCouponGift;
				((GiftHolder)giftHolder).noCouponContainer.setVisibility(View.GONE);
				showGiftCoupon(entity);
				updateFriendButton(entity, false);

			} else {
				setPickVisible(false);
			}
		}

	}

    /**
     * Caps sharing at 50 sends. A missing summary or a SendCount below 50 keeps the button usable
     * unless total stock is 0; SendCount 49 with stock gives an enabled button, while 50 shows the
     * disabled maximum-friend label in grey. isShare picks the share label with the share
     * background; otherwise the want label keeps the existing background.
     */
    private void updateFriendButton(ECouponMemberECouponStatusList entity, boolean isShare) {

        if (entity.CouponGiftSummary == null

                || entity.CouponGiftSummary.SendCount < 50) {

            // A total count of 0 disables the button with the out-of-coupon label even when the
            // send cap is not reached.
            if (detail.CouponTotalCount == 0) {
                ((GiftHolder)giftHolder).pickAndShareButton.setText(getContext().getString(
                        R.string.ecoupon_detail_out_of_coupon));

                ((GiftHolder)giftHolder).pickAndShareButton.setEnabled(false);
                ((GiftHolder) giftHolder).pickAndShareButton.setBackgroundResource(R.drawable.btn_ecoupon_disable);
            }
            else {
                (( GiftHolder) giftHolder).pickAndShareButton.setVisibility(View.VISIBLE);
                if (isShare) {
                    ((GiftHolder)giftHolder).pickAndShareButton.setText(buildShareText(),TextView.BufferType.SPANNABLE);
                    ((GiftHolder)giftHolder).pickAndShareButton.setBackgroundResource(R.drawable.btn_ecoupon_share);

                } else {
                    ((GiftHolder)giftHolder).pickAndShareButton.setText(buildWantText(),TextView.BufferType.SPANNABLE);
                }
                ((GiftHolder)giftHolder).pickAndShareButton.setEnabled(true);


            }

        } else {
            ((GiftHolder)giftHolder).pickAndShareButton.setTextColor(Color.parseColor("#8b8b8b"));
            ((GiftHolder)giftHolder).pickAndShareButton.setText(getContext().getString(
                    R.string.ecoupon_detail_maximum_friend));

            ((GiftHolder)giftHolder).pickAndShareButton.setEnabled(false);
            ((GiftHolder)giftHolder).pickAndShareButton.setBackgroundResource(R.drawable.btn_ecoupon_disable);

        }
    }


    /**
     * Builds the share label by nesting builders: the Facebook icon with an empty string, wrapped
     * by the share-friend text, wrapped by the arrow icon. The outermost builder yields the final
     * text.
     */
    private CharSequence buildShareText() {

        Drawable imgLeft = getResources().getDrawable(R.drawable.icon_ecoupon_fb);
        // A Drawable draws within its bounds, which start empty, so each icon gets explicit
        // bounds: 17 by 17 here and 10 by 17 for the arrow, both via UiUtils.spToPx.
        imgLeft.setBounds(0,0,UiUtils.spToPx(17),UiUtils.spToPx(17));

        ImageTextBuilder imageTextBuilder1 = new ImageTextBuilder(imgLeft,new StringTextSource(""));
        TextSpanBuilder mBuilder1 = new TextSpanBuilder(getContext().getString(R.string.ecoupon_sharefriend),imageTextBuilder1);


        Drawable imgRight = getResources().getDrawable(R.drawable.icon_ecoupon_arror);
        imgRight.setBounds(0,0,UiUtils.spToPx(10),UiUtils.spToPx(17));
        ImageTextBuilder mImageBuilder2 = new ImageTextBuilder(imgRight,mBuilder1);
        return mImageBuilder2.getText();
    }



	/**
	 * Sets the button for a member with no coupon of the current TypeDef. With isPickMax true the
	 * want label is shown, but the enabled state stays as it was. Code types change nothing, and
	 * other unknown types change nothing after the gift check.
	 */
	@Override
	public final void setPickVisible(boolean isPickMax) {

		// Gift banners show the friend header and no-coupon area before the stock check.
		if (detail.TypeDef.toLowerCase().equals("gift")) {
			((GiftHolder)giftHolder).friendHeaderImage.setVisibility(View.VISIBLE);
			((GiftHolder)giftHolder).noCouponContainer.setVisibility(View.VISIBLE);
		}

		boolean isCode = detail.TypeDef.toLowerCase().equals("code");
		if (!isCode) {

			boolean isDrawout = detail.TypeDef.toLowerCase().equals("drawout");

			if (isDrawout) {

				// Zero total stock shows the out-of-coupon label on a disabled button; otherwise
				// the want label is shown.
				if (detail.CouponTotalCount == 0) {
					((DrawOutHolder)drawoutHolder).pickAndShareButton.setVisibility(View.VISIBLE);
					((DrawOutHolder)drawoutHolder).pickTypeText.setVisibility(View.INVISIBLE);
					((DrawOutHolder)drawoutHolder).pickAndShareButton
							.setText(getContext().getString(R.string.ecoupon_detail_out_of_coupon));

					((DrawOutHolder)drawoutHolder).pickAndShareButton.setEnabled(false);

					((DrawOutHolder)drawoutHolder).pickAndShareButton
							.setBackgroundResource(R.drawable.btn_ecoupon_disable);
				} else {
					((DrawOutHolder)drawoutHolder).pickAndShareButton.setVisibility(View.VISIBLE);
					((DrawOutHolder)drawoutHolder).pickTypeText

							.setVisibility(View.INVISIBLE);

					((DrawOutHolder)drawoutHolder).pickAndShareButton.setText(buildWantText());
					if (!isPickMax) {
						((DrawOutHolder)drawoutHolder).pickAndShareButton.setEnabled(true);
					}
				}

                // Recorded for both stock outcomes, so a later click reports the drawout no-coupon
                // case.
                bannerType=BannerType.DontHaveDrawOut;
			} else {

				boolean isGift = detail.TypeDef.toLowerCase().equals("gift");
				if (isGift) {

                    bannerType=BannerType.DontHaveCouponGift;
					// Both gift outcomes hide the share statistics; only the in-stock case makes
					// the button visible.
					if (detail.CouponTotalCount == 0) {
						((GiftHolder)giftHolder).pickTypeText.setVisibility(View.INVISIBLE);
						((GiftHolder)giftHolder).pickAndShareButton.setText(getContext().getString(
								R.string.ecoupon_detail_out_of_coupon));
						((GiftHolder)giftHolder).pickAndShareButton.setEnabled(false);
						((GiftHolder)giftHolder).pickAndShareButton
								.setBackgroundResource(R.drawable.btn_ecoupon_disable);
						((GiftHolder)giftHolder).shareStatsLayout.setVisibility(View.GONE);

					} else {
						((GiftHolder)giftHolder).pickAndShareButton.setVisibility(View.VISIBLE);
						((GiftHolder)giftHolder).pickTypeText.setVisibility(View.INVISIBLE);
						((GiftHolder)giftHolder).pickAndShareButton.setText(buildWantText());
						((GiftHolder)giftHolder).shareStatsLayout.setVisibility(View.GONE);
						if (!isPickMax) {
							((GiftHolder)giftHolder).pickAndShareButton.setEnabled(true);
						}
					}

				}
			}
		}

	}

    /**
     * Builds the want label: the want text over an empty string source, wrapped with the arrow
     * icon sized 10 by 17.
     */
    private CharSequence buildWantText() {
        TextSpanBuilder TV = new TextSpanBuilder(getContext().getString(R.string.ecoupon_i_want_get_ecoupon),new StringTextSource(""));

        Drawable imgLeft = getResources().getDrawable(R.drawable.icon_ecoupon_arror);
        imgLeft.setBounds(0,0,UiUtils.spToPx(10),UiUtils.spToPx(17));
        ImageTextBuilder imageTextBuilder = new ImageTextBuilder(imgLeft,TV);
        return imageTextBuilder.getText();
    }


    /**
     * Acts only on gift banners, showing the spacer and hiding the detail container; other types
     * are left as they are.
     */
    public void setHasChildMode() {
        if (detail.TypeDef.toLowerCase().equals("gift")) {
            ((GiftHolder)giftHolder).spaceView.setVisibility(View.VISIBLE);
            ((GiftHolder)giftHolder).containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, including the container and how-to-play ids,
        // which post nothing here.
        super.onClick(v);
        if (v.getId() == R.id.ecoupon_common_pick_and_share || v.getId() == R.id.ecoupon_common_nocoupon_container) {
            // The event takes the bannerType and detail current at click time, so a click before
            // any status update carries a null type.
            ECouponListEvent event = new ECouponListEvent();
            event.setBannerType(bannerType);
            event.setDetail(detail);
            EventBus.getInstance().post(event);
        }
    }

    /**
     * Adds the gift layout's container, spacer, no-coupon area, detail text, button and friend
     * header to the shared holder.
     */
    final class GiftHolder extends ECouponBaseBanner.ShareBannerHolder {

        View containerView;
        View spaceView;
        View noCouponContainer;
        TextView moreDetailText;

        TextView pickAndShareButton;
        ImageView friendHeaderImage;

    }

    /**
     * Holds drawout layout views beyond the base holder, all looked up in inflateDrawout.
     */
    final class DrawOutHolder extends ECouponBaseBanner.BannerViewHolder {

        LinearLayout friendContainer;
        TextView sendFriendText;
        TextView pickFriendText;
        TextView friendGiveText;
        TextView totalText;
        TextView pickAndShareButton;

        ImageView typeBImage;

    }

}
