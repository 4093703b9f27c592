package app.shop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.data.model.SKUProperty;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for sku layout
 *
 */
public final class SkuPropertyAdapter extends SalePageItemAdapter {

    /**
     * Recycled views, handed back through getItemViews.
     */
    private ArrayList<View> buttons = new ArrayList<View>();

    private int textWidth = 0;

    private ContextHelper windowHost;

    private ArrayList<SKUProperty> properties;

    private SkuSelector clickListener;

    public SkuPropertyAdapter(SalePageSkuActivity skuBtnListener, ArrayList<SKUProperty> properties,
    		SkuSelector clickListener) {
        super(skuBtnListener);
        this.windowHost = new ContextHelper(skuBtnListener);
        this.properties = properties;
        this.clickListener = clickListener;
        //算出每個button文字的寬度
        int maxTextLength = 0;
        for (SKUProperty prop : properties) {
            if (prop.Name.length() > maxTextLength) {
                maxTextLength = prop.Name.length();
            }
        }
        textWidth = UiUtils.spToPx(maxTextLength * 14) + UiUtils.dipToPx(40);
    }

    /**
     * Recycle the view for reuse.
     *
     * @param v view to recycle
     */
    @Override
    public void recycleView(View v) {
        buttons.add(v);
    }

    /**
     * Get the views that already cached
     *
     * @return
     */
    @Override
    public List<View> getItemViews() {
        return this.buttons;
    }

    /**
     * Function used to define width of each button according to device.
     *
     * @return width for button
     */
    @Override
    public int getViewCount() {
        WindowManager wm = (WindowManager) windowHost.context.getSystemService(Context.WINDOW_SERVICE);
        // Leaves 20dp of horizontal padding off the screen width.
        int deviceWidth = wm.getDefaultDisplay().getWidth() - UiUtils.dipToPx(20);

        // need 15pixel between each button
        // 把螢幕寬度用15pixel分隔成三等份
        if ((textWidth) * 3 + 30 < deviceWidth) {
            return (deviceWidth / 3) - 15;
        }
        if ((textWidth) * 2 + 15 < deviceWidth) {
            return (deviceWidth / 2) - 15;
        }
        return deviceWidth;
    }

    /**
     * Create a button
     *
     * @param inflater layout inflater
     * @param position view need by list view
     * @return a button
     */
    @Override
    public Button createButton(LayoutInflater inflater, int position) {
        Button btn = (Button) inflater.inflate(R.layout.btn_sku_layout, null);

        int width = this.getViewCount();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        //設置btn間距
        param.setMargins(0, 10, 15, 10);
        param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        btn.setLayoutParams(param);

        btn.setText(properties.get(position).Name);
        // The tag carries the property set, so the shared click listener can tell which option was
        // chosen.
        btn.setTag(properties.get(position).PropertyNameSet);
        btn.setOnClickListener(clickListener);
        btn.setGravity(Gravity.CENTER);
        return btn;
    }

}
