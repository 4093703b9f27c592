/*
 * Walks a category tree depth-first, setting the promotion tag on each node whose id, as a decimal
 * string, is a key of promotionCategoryIds, and an empty tag on every other node.
 */
package app.shop;

import com.torlanix.data.model.ShopCategory;

import java.util.HashMap;

/**
 * Recursive tagger for tagging category with promotion
 *
 */
public final class CategoryPromotionTagger {

    /**
     * Only the keys are consulted, and the map must be assigned before tagCategory runs.
     */
    public HashMap<String, String> promotionCategoryIds;

    public final void tagCategory(final ShopCategory cat) {
        if(promotionCategoryIds.containsKey(String.valueOf(cat.ShopCategory_Id))){
            cat.setTag("com.torlanix.categoryPromotion");

        }else{
            cat.setTag("");
        }

        if (cat.ChildList != null && cat.ChildList.size() > 0) {
            for (ShopCategory cat2 : cat.ChildList) {
                this.tagCategory(cat2);
            }
        }
    }

}
