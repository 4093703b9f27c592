/*
 * Fills a vertical LinearLayout with the product's payment and delivery descriptions taken from a
 * SalePagePayShipInfo. addPaymentViews and addDeliveryViews each append a header, then one row and
 * a divider per recognised type, so their call order sets the on-screen order and calling one
 * twice duplicates its section. Installment plans with several banks get a button whose click,
 * handled here, opens InstallmentListFragment through ContentFragmentHolder with the plan
 * attached.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.InstallmentShopInstallmentList;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public final class PaymentDescriptionBuilder implements View.OnClickListener {
    private LinearLayout container;
    /**
     * Holds the FragmentActivity passed in, so onClick starts its activity from an activity
     * context.
     */
    private Context context;
    private SalePagePayShipInfo paymentInfo;
    private LayoutInflater inflater;

    public PaymentDescriptionBuilder(LinearLayout containerLayout,
            FragmentActivity context, SalePagePayShipInfo paymentInfo) {
        this.container = containerLayout;
        this.context = context;
        this.paymentInfo = paymentInfo;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Header row: a RelativeLayout with the common header background holding the string resource
     * as text, vertically centred and inset 14dp from the left through UiUtils.dipToPx.
     */
    private void addTitle(int contentId) {
        RelativeLayout child = new RelativeLayout(this.context);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        child.setBackgroundResource(R.drawable.bg_common_header);
        child.setLayoutParams(params);
        TextView title = new TextView(this.context);
        android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(UiUtils.dipToPx(14), 0, 0, 0);
        title.setLayoutParams(params1);
        title.setText(this.context.getString(contentId));
        title.setGravity(Gravity.CENTER_VERTICAL);
        child.addView(title);
        this.container.addView(child);
    }

    public final void addPaymentViews() {
        // With no pay types nothing is added, not even the header.
        if (this.paymentInfo.getPayTypeDefCount() > 0) {
            this.addTitle(R.string.product_payment_desc_title);
            for (int i = 0; i < this.paymentInfo.getPayTypeDefCount(); i++) {
                final String typeDef = this.paymentInfo.getPayTypeDef(i);
                // Installment pay types expand into one row per plan from getInstallmentList
                // instead of a single row, and getPayType(i) is not shown for them.
                if (typeDef.equals(PaymentMethod.CreditCardInstallment.name())) {
                    for (InstallmentShopInstallmentList info : this.paymentInfo.getInstallmentList()) {
                        View installmentLayout = inflater.inflate(R.layout.installment_servicedescribe_item, null);
                        TextView installmentName = (TextView)installmentLayout.findViewById(R.id.installment_item_TypeDefDesc);
                        TextView installmentBankNames = (TextView)installmentLayout.findViewById(R.id.installment_item_banklist);
                        ImageView img = (ImageView)installmentLayout.findViewById(R.id.installment_item_img);
                        // Plans with interest get the interest icon; all others get the zero icon.
                        if(info.HasInterest){
                            img.setBackgroundResource(R.drawable.icon_deliverpage_interest);
                        }else{
                            img.setBackgroundResource(R.drawable.icon_bankspage_zero);
                        }
                        ImageButton viewBankListButton = (ImageButton)installmentLayout.findViewById(R.id.installment_item_btn);
                        installmentName.setText(info.DisplayName);
                        // An empty bank list leaves the bank text and button as the layout
                        // inflates them, and one bank shows its name. More banks show the count
                        // through the installment_total_bank_count format (3 banks formats 3) and
                        // reveal the button, tagged with the plan for onClick.
                        if (info.BankList.size() != 0) {
                            if (info.BankList.size() == 1) {
                                installmentBankNames.setVisibility(View.VISIBLE);
                                installmentBankNames.setText(info.BankList.get(0));
                            } else {
                                String content = this.context.getString(R.string.installment_total_bank_count);
                                installmentBankNames.setVisibility(View.VISIBLE);
                                installmentBankNames.setText(String.format(content, info.BankList.size()));
                                viewBankListButton.setVisibility(View.VISIBLE);
                                viewBankListButton.setOnClickListener(this);
                                viewBankListButton.setTag(info);
                            }
                        }
                        container.addView(installmentLayout);
                        // Each plan row is followed by its own divider.
                        this.addDivider();
                    }
                } else if (typeDef.equals(PaymentMethod.Family.name())) {
                    this.addIconRow(R.drawable.icon_deliverpage_family, i);
                    this.addDivider();
                } else if (typeDef.equals(PaymentMethod.CreditCardOnce.name())) {
                    this.addIconRow(R.drawable.icon_deliverpage_creditcardpay, i);
                    this.addDivider();
                } else if (typeDef.equals(ConvenienceChain.SevenEleven.name())) {
                    this.addIconRow(R.drawable.icon_deliverpage_711, i);
                    this.addDivider();
                }
            }
        }
    }

    /**
     * Divider image stretched to the container width, added after every row.
     */
    private void addDivider() {
        ImageView divider = new ImageView(this.context);
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        divider.setLayoutParams(dividerParam);
        divider.setBackgroundResource(R.drawable.line_listview_common);
        this.container.addView(divider);
    }

    /**
     * Inflating with a null parent drops the root layout parameters from the XML, so the row gets
     * the container's default parameters when added, unlike addTextRow.
     */
    private void addIconRow(int iconId, int index) {
        View paymentOptionLayout = this.inflater.inflate(R.layout.installment_servicedescribe_item, null);
        TextView name = (TextView)paymentOptionLayout.findViewById(R.id.installment_item_TypeDefDesc);
        ImageView icon = (ImageView)paymentOptionLayout.findViewById(R.id.installment_item_img);
        icon.setBackgroundResource(iconId);
        // The row text is the pay type display string at the same index as the type definition.
        String content = this.paymentInfo.getPayType(index);
        name.setText(content);
        this.container.addView(paymentOptionLayout);
    }

    public final void addDeliveryViews() {
        // Only Home, Family and SevenEleven shipping types produce a row; all others are skipped,
        // and no header appears when the count is zero.
        if (this.paymentInfo.getShippingTypeCount() > 0) {
            this.addTitle(R.string.product_deliver_desc_title);
            for (int i = 0; i < this.paymentInfo.getShippingTypeCount(); i++) {
                final String typeDef = this.paymentInfo.getShippingTypeDef(i);
                int shippingTypeId;
                if (typeDef.equals(ConvenienceChain.Home.name())) {
                    shippingTypeId = R.drawable.icon_deliverpage_delivery;
                    this.addTextRow(this.paymentInfo.getShippingDisplayString(i),
                            shippingTypeId);
                    this.addDivider();
                } else if (typeDef.equals(ConvenienceChain.Family.name())) {
                    shippingTypeId = R.drawable.icon_deliverpage_family;
                    this.addTextRow(this.paymentInfo.getShippingDisplayString(i),
                            shippingTypeId);
                    this.addDivider();
                } else if (typeDef.equals(ConvenienceChain.SevenEleven.name())) {
                    shippingTypeId = R.drawable.icon_deliverpage_711;
                    this.addTextRow(this.paymentInfo.getShippingDisplayString(i),
                            shippingTypeId);
                    this.addDivider();
                }
            }
        }
    }

    private void addTextRow(final String title, int iconId) {
        // Inflating against the container without attaching keeps the XML layout parameters; the
        // row is then added explicitly.
        View textRowLayout = this.inflater.inflate(R.layout.installment_servicedescribe_item, this.container, false);
        TextView name = (TextView)textRowLayout.findViewById(R.id.installment_item_TypeDefDesc);
        ImageView icon = (ImageView)textRowLayout.findViewById(R.id.installment_item_img);
        name.setText(title);
        icon.setBackgroundResource(iconId);
        this.container.addView(textRowLayout);
    }

    /**
     * Within this class only bank-list buttons register this listener, and each one carries its
     * installment plan as its tag.
     */
    @Override
    public final void onClick(View v) {
        Context context = this.context;
        InstallmentShopInstallmentList info = (InstallmentShopInstallmentList)v.getTag();
        // The holder activity is asked, through the CONTENT_REDIRECT action and its extras, to
        // show InstallmentListFragment with the plan stored under com.extra.shopinstallmentlist in
        // its arguments bundle.
        Intent intent = new Intent(context, ContentFragmentHolder.class);
        intent.setAction("com.torlanix.CONTENT_REDIRECT");
        intent.putExtra("com.torlanix.extra.targetName", InstallmentListFragment.class.getName());
        Bundle contentFragmentArgs = new Bundle();
        contentFragmentArgs.putParcelable("com.extra.shopinstallmentlist", info);
        intent.putExtra("com.torlanix.extra.targetArguments", contentFragmentArgs);
        context.startActivity(intent);
    }
}
