/*
 * Inflates one input row into container for each member field that a subclass marks active, and
 * keeps each row's edit widget under its column name. It then reads the typed values back out and
 * validates them. bindItems must run after container is assigned and before getFormValues or
 * isValid, because those methods iterate the stored items list. The two subclasses differ only in
 * the activity test: one needs the item to be in use, the other needs it to be both bound and in
 * use. Validation results go into the shared errors object, which isValid clears each time it
 * runs.
 */
package app.shop;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dynamically add views using information specified by member data, then provide
 * utility to extract the data.
 *
 */
public abstract class MemberDataProviders {
    /**
     * Maps column name to the edit widget built for it. A later item with the same column name
     * replaces the earlier entry. Only active items appear here.
     */
    private HashMap<String, MaskEditText> editViews = new HashMap<String, MaskEditText>();

    /**
     * Must be set by the caller before bindItems, since every inflated row is added to it.
     */
    public LinearLayout container;
    /**
     * These three fields only hold the widgets of the row most recently built in bindItems; each
     * loop pass reassigns them.
     */
    private TextView nameView;
    private MaskEditText editView;
    private TextView markView;

    private Context context;
    private List<VipMemberItemCommon> items;

    /**
     * Holds the custom names of fields that failed the most recent isValid call.
     */
    public ValidationErrors errors;

    public MemberDataProviders(Context context) {
        this.context = context;
        errors = new ValidationErrors();
    }

    public static final class MemberDataProvider extends MemberDataProviders {

        public MemberDataProvider(FragmentActivity context) {
            super(context);
        }

        @Override
        protected boolean isItemActive(VipMemberItemCommon item) {
            return item.isIsUsing();
        }
    }

    public static final class MemberDataProviderAlt extends MemberDataProviders {

        public MemberDataProviderAlt(FragmentActivity context) {
            super(context);
        }

        @Override
        protected boolean isItemActive(VipMemberItemCommon item) {
            return item.isIsBound() && item.isIsUsing();
        }
    }

    /**
     * Decides both which rows bindItems builds and which items isValid checks, so the two methods
     * always agree on the active set.
     */
    protected abstract boolean isItemActive(VipMemberItemCommon item);

    /**
     * Get data input values
     */
    public final HashMap<String, String> getFormValues() {
        HashMap<String, String> results = new HashMap<String, String>();

        // Every bound item yields an entry, active or not. Inactive items fall back to their
        // stored value, with null becoming an empty string.
        for (VipMemberItemCommon item : items) {
            String value = "";
            if (editViews.containsKey(item.getColumnName())) {
                MaskEditText edit = editViews.get(item.getColumnName());
                // A null rawText gives an empty string. IdentityCardId is upper-cased, so a typed
                // a123 is returned as A123.
                value = edit.rawText != null ?
                        item.getColumnName().equals("IdentityCardId")?
                                edit.rawText.toString().toUpperCase() : edit.rawText.toString() : "";
                // For a drop-down field, the widget text is the description that bindItems set, so
                // it is passed with the item to findDropDownValue before being stored.
                if(item.getDisplay() != null)
                    value = PreferenceHelper.findDropDownValue(value, item);
            } else {
                value = item.getValue() == null ? "" : item.getValue();
            }

            String key = item.getColumnName();
            results.put(key, value);
        }


        return results;
    }

    public final void bindItems(List<VipMemberItemCommon> items) {
        // Kept for getFormValues and isValid, which walk this same list.
        this.items = items;

        // Stale widgets from a previous binding are dropped from the map. Rows already added to
        // container are not removed here.
        editViews.clear();

        for (VipMemberItemCommon item : items) {
            if(isItemActive(item)) {
                // Inflated without a parent, then attached to container directly.
                View itemView = LayoutInflater.from(context).inflate(R.layout.opencarditem_layout, null);
                container.addView(itemView);
                nameView = (TextView) itemView.findViewById(R.id.opencard_name);
                editView = (MaskEditText) itemView.findViewById(R.id.opencard_edit);
                // Only the Email field gets a focus validator, which is given this provider.
                if(item.getColumnName().equals("Email")){
                    editView.focusListener = new FieldFocusValidator(this);
                }
                markView = (TextView) itemView.findViewById(R.id.opencard_mark);
                nameView.setText(item.getCustomName());
                // Required fields get a red label, red mark, red text and an asterisk.
                if (item.isIsRequire()) {
                    markView.setTextColor(Color.parseColor("#FF001F"));
                    nameView.setTextColor(Color.parseColor("#FF001F"));
                    editView.setTextColor(Color.parseColor("#FF001F"));
                    markView.setText("*");
                }
                // This runs after the required styling, so a read-only field that has a value ends
                // up grey even if it is required. A read-only field with an empty or null value
                // stays editable.
                if (item.isIsReadOnly() && item.getValue() != null && !item.getValue().isEmpty()) {
                    editView.setEnabled(false);
                    markView.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
                    nameView.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
                    editView.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
                }
                // Cell phone and ID card fields are both shown masked.
                if (item.getColumnName().equals("CellPhone")) {
                    editView.setIsMask(true);
                } else if (item.getColumnName().equals("IdentityCardId")) {
                    editView.setIsMask(true);
                }
                if (item.getDisplay() != null) {
                    // Show the description of the drop-down entry matching the stored value
                    String desc = "";
                    // The description stays empty when no entry matches, for example when the item
                    // value is null, because no entry value equals null.
                    for (VipKeyInDropDownEntity entity : item.getDisplay().getDropDownEntities()) {
                        if (entity.getValue().equals(item.getValue())) {
                            desc = entity.getDesc();
                            break;
                        }
                    }
                    editView.setText(desc);
                    // The required asterisk is prefixed to the hint, which is built from the
                    // picker hint resource with the field name.
                    editView.setHint((item.isIsRequire() ? "*" : "") +
                            String.format(context.getString(R.string.membercard_card_picker_hint), item.getCustomName()));
                }else{
                    // A Birthday value is reformatted to yyyy-MM-dd before display. A null
                    // Birthday falls to the plain setText branch.
                    if(item.getColumnName().equals("Birthday") && item.getValue() != null){
                        editView.setText(String.valueOf(UiUtils.formatTimestamp(item.getValue(), "yyyy-MM-dd")));
                    }else
                        editView.setText(item.getValue());

                    // A server-supplied column hint takes priority over the generated typing hint.
                    if(item.getColumnHint() != null){
                        editView.setHint(item.getColumnHint());
                    }else {
                        editView.setHint((item.isIsRequire() ? "*" : "") +
                                String.format(context.getString(R.string.membercard_card_typing_hint), item.getCustomName()));
                    }
                }
                // Birthday cannot take focus and opens a date picker when tapped. A drop-down with
                // at least one entry behaves the same way with a list picker. A drop-down with no
                // entries stays typeable.
                if (item.getColumnName().equals("Birthday")) {
                    editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_picker, 0);
                    editView.setFocusable(false);
                    editView.setOnClickListener(new DatePickerClickListener(this));
                } else if (item.getDisplay() != null && item.getDisplay().getDropDownEntities().size() > 0) {
                    editView.setFocusable(false);
                    editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_picker, 0);
                    editView.setOnClickListener(new DropDownPickerClickListener(this, item));
                }
                //設定鍵盤
                if (item.getColumnName().equals("CellPhone")) {
                    editView.setInputType(InputType.TYPE_CLASS_PHONE);
                }else if(item.getColumnName().equals("Email")){
                    editView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }

                // Registered only after all configuration, under the column name that
                // getFormValues and isValid look up.
                editViews.put(item.getColumnName(),editView);
            }
        }

    }

    public final class ValidationErrors {

        /**
         * Back-reference to the provider that owns this error list.
         */
        private MemberDataProviders form = MemberDataProviders.this;

        /**
         * Raw list of field custom names. At most one name is added per isValid run, because every
         * failure breaks the loop.
         */
        public ArrayList messages = new ArrayList();

        ValidationErrors() {
        }
    }


    /**
     * Walks the active items in order and stops at the first failing field. Each active item is
     * expected to have a widget in editViews from bindItems.
     */
    public final boolean isValid() {
        this.errors.messages.clear();
        for (VipMemberItemCommon item : items) {
            if(isItemActive(item)){
                MaskEditText editText = editViews.get(item.getColumnName());
                CharSequence textString = editText.rawText;
                new StringBuilder("text ").append(item.getCustomName()).append(" / ").append(textString);
                //先判斷各別要做的檢查 若錯就跳出
                if(item.getColumnName().equals("Email")){
                    // A non-empty Email must pass the email check. An empty Email fails only when
                    // the field is required.
                    if(textString != null && !textString.toString().isEmpty()){
                        if(!StringUtils.isValidEmail(textString)){
                            this.errors.messages.add(item.getCustomName());
                            break;
                        }
                    }else if(item.isIsRequire()){
                        this.errors.messages.add(item.getCustomName());
                        break;
                    }
                }else if(item.getColumnName().equals("CellPhone")) {
                    // A non-empty CellPhone is checked with the login-id rule, which also needs
                    // the context.
                    if(textString != null && !textString.toString().isEmpty()){
                        if(!StringUtils.isValidLoginId(textString, context)){
                            this.errors.messages.add(item.getCustomName());
                            break;
                        }
                    }else if(item.isIsRequire()){
                        this.errors.messages.add(item.getCustomName());
                        break;
                    }
                }else if(item.getColumnName().equals("IdentityCardId")) {
                    // A non-empty IdentityCardId must pass the national ID check. An empty one
                    // fails only when required.
                    if(textString != null && !textString.toString().isEmpty()){
                        if(!StringUtils.isValidNationalId(textString)){
                            this.errors.messages.add(item.getCustomName());
                            break;
                        }
                    }else if(item.isIsRequire()){
                        this.errors.messages.add(item.getCustomName());
                        break;
                    }
                }

                //有勾必填的字段
                if(item.isIsRequire()){
                    // This is the general required check for all other columns. For the three
                    // special columns, an empty required value has already broken out above, so
                    // this check only applies to them when they have text.
                    if(textString == null || textString.length() == 0){
                        this.errors.messages.add(item.getCustomName());
                        break;
                    }
                }
            }
        }
        // True only when the loop finished without recording any failure.
        return this.errors.messages.size() <= 0;

    }

}
