/*
 * Tracks the option chosen at each level (one or two) of a product's SKU picker and joins the
 * choices with ";" into a key for propertySetMap, which holds stock, per-order limit and picture
 * for each combination. A button click updates selectedValues and notifies the listener, and a
 * level-0 click also swaps the product image. getOptionStatus tells the UI whether an option is
 * selected, in stock or unavailable, updateQuantities refreshes stock from server quantities, and
 * getMaxBuyQty caps the quantity. The owner must fill the package-visible maps and arrays before
 * any method runs.
 */
package app.shop;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.data.model.SKUData;
import com.torlanix.data.model.SKUPropertySetWithPic;
import com.torlanix.data.model.SellingQty;

import java.util.ArrayList;
import java.util.HashMap;

public final class SkuSelector implements View.OnClickListener
{
    /**
     * Maps a SaleProductSKUId to its combination key in propertySetMap.
     */
    SparseArray<String> skuIdMap;
    /**
     * One entry per level, where "" means nothing is chosen at that level yet.
     */
    String[] selectedValues;
    ArrayList<SKUData> skuList;
    HashMap<String, String> imageUrlMap;
    HashMap<String, SKUPropertySetWithPic> propertySetMap;
    String defaultImageKey;
    ArrayList<Integer> indexList;
    private SkuSelectionListener listener;

    boolean enabled = true;

    public SkuSelector(SalePageSkuActivity listener)
    {
        this.listener = listener;
    }

    public String getSelectedKey()
    {
        // Only level 0 is checked, so {"Red","M"} gives "Red;M" while {"Red",""} gives "Red;".
        if (selectedValues.length == 0 || selectedValues[0].equals(""))
            return "";

        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < selectedValues.length; i++)
        {
            buffer.append(selectedValues[i]);
            if (i != selectedValues.length - 1)
                buffer.append(";");
        }

        return buffer.toString();
    }

    @Override
    public void onClick(View v)
    {
        String selectedValue = (String)v.getTag();
        String clickValue = "";

        if (((Button)v).getText() != null)
            clickValue = ((Button)v).getText().toString();

        // The level index comes from the Integer tag on the button's grandparent, so each option
        // button must sit two LinearLayouts below a row tagged with its level.
        int orderIndex = (Integer) ((LinearLayout)((LinearLayout)v.getParent()).getParent()).getTag();
        int lastIndex = selectedValues.length - 1;

        /**
         * 如果按下去選的值與目前選的值相同，就直接跳過。
         */
        if (selectedValues[orderIndex].equals(selectedValue))
            return;

        /**
         * 如果目前是雙層，且是選第0層，就要把第1層清空。
         */
        if(selectedValues.length == 2 && orderIndex == 0)
        {
            // For example, {"Red","M"} becomes {"Blue",""} when "Blue" is clicked at level 0,
            // giving the key "Blue;" until a level-1 option is picked.
            selectedValues[lastIndex] = "";
        }

        /**
         * 把目前選的值改過來。
         */
        selectedValues[orderIndex] = selectedValue;

        /**
         * 通知 listener selection 已改變。
         */
        listener.onSelectionChanged();

        /**
         * 如果目前不是第0層，就不更新圖片。
         */
        if (orderIndex != 0)
            return;

        /**
         * 改圖。用第0層點到的文字拿到圖片 key。有拿到就換圖，沒拿到就用預設圖。
         */
        String imageUrl = imageUrlMap.get(clickValue);
        // imageUrlMap is keyed by the button's text, not its tag, and the URL is built as "http:"
        // + value + ".png".
        if (imageUrl != null)
        {
            listener.onImageChanged("http:" + imageUrl + ".png");
        }
        else
        {
            listener.onImageChanged("http:" + defaultImageKey + ".png");
        }
    }

    public void updateQuantities(ArrayList<SellingQty> qtyList)
    {
        for (int i = 0; i < qtyList.size(); i++)
        {
            // An id missing from skuIdMap falls back to an empty key; any quantity whose key finds
            // no property set is skipped.
            String eachSkuString = skuIdMap.get(qtyList.get(i).SaleProductSKUId, "");
            SKUPropertySetWithPic propertySet = propertySetMap.get(eachSkuString);
            if (propertySet != null)
                propertySet.SellingQty = qtyList.get(i).SellingQty;
        }

        listener.onSelectionChanged();

        // After the refresh, the image follows the picture of the full current selection and stays
        // unchanged when no set matches.
        SKUPropertySetWithPic currentSet = propertySetMap.get(getSelectedKey());
        if (currentSet != null)
            listener.onImageChanged("http:" + currentSet.PicUrl + ".png");
    }

    /**
     * Returns 0x22 if the option is already selected, 0x11 if the combination it would form is in
     * stock, and 0x33 otherwise or on any exception. The key is the current selection with level
     * index replaced; for example, {"Red","M"} with index 1 and "L" gives "Red;L".
     */
    public int getOptionStatus(int index, String clickValue)
    {
        boolean inStock = false;
        String key = "";

        try
        {
            /**
             * 如果點到的跟目前選到的一樣，直接回傳選取狀態。
             */
            if (selectedValues[index].equals(clickValue))
            {
                return 0x22;
            }

            /**
             * 如果目前沒選到任何東西，key 就是空字串。
             */
            if (selectedValues.length == 0)
            {
                key = "";
            }
            else if(selectedValues.length == 2 && selectedValues[0].equals("") && selectedValues[1].equals(""))
            {
                key = "";
            }
            /**
             * 有選到東西的情況，就把第 index 層換成點到的值來組字串。
             */
            else
            {
                /**
                 * 組字串。
                 */
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < selectedValues.length; j++)
                {
                    if (j == index)
                        buffer.append(clickValue);
                    else
                        buffer.append(selectedValues[j]);

                    if (j != selectedValues.length - 1)
                        buffer.append(";");
                }
                key = buffer.toString();
            }

            /**
             * 判斷 key 對應的 sku 是否還有數量。
             */
            SKUPropertySetWithPic currentSet = propertySetMap.get(key);
            inStock = currentSet != null && currentSet.SellingQty > 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, such as an index beyond selectedValues, is reported as the unavailable
            // status.
            return 0x33;
        }

        if (inStock) return 0x11;
        else return 0x33;
    }

    /**
     * 回傳現在選到的商品最多可以買幾個，有考慮限購。
     * @return 上限
     */
    public int getMaxBuyQty()
    {
        int result = 0;
        String key = getSelectedKey();
        SKUPropertySetWithPic set = propertySetMap.get(key);

        if (set == null) return result;

        // An OnceQty of 0 means no per-order limit; otherwise the result is the smaller of stock
        // and limit. For example, stock 5 with limit 3 gives 3, stock 2 with limit 3 gives 2, and
        // limit 0 with stock 5 gives 5.
        if (set.OnceQty == 0)
            result = set.SellingQty;
        else if (set.SellingQty > set.OnceQty)
            result = set.OnceQty;
        else
            result = set.SellingQty;

        return result;
    }

    public static interface SkuSelectionListener {
        public void onSelectionChanged();
        public void onImageChanged(String imageUrl);
    }

}
