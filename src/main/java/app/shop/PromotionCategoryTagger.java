/*
 * Builds one PromoteTargetListHelper for each promotion of a shop introduction, then recursively
 * marks the shop categories that a category promotion targets. loadPromotions must run before
 * tagCategories, which reads the list that loadPromotions creates.
 */
package app.shop;

import com.torlanix.data.model.ShopCategory;
import com.torlanix.data.model.ShopIntroduction;
import com.torlanix.promote.PromoteTargetListHelper;

import java.util.ArrayList;

public final class PromotionCategoryTagger {
    private ArrayList<PromoteTargetListHelper> promotionList;
    private PromoteTargetListHelper currentPromotion;

    public final void loadPromotions(ShopIntroduction result) {
        promotionList = new ArrayList<PromoteTargetListHelper>();
        // Any null link in the chain gives zero promotions, which leaves an empty list.
        final int numPromos =
                result == null ? 0 : result.ShopIntroduceEntity_2 == null ? 0 : result.ShopIntroduceEntity_2.PromotionList == null ? 0
                        : result.ShopIntroduceEntity_2.PromotionList.size();
        for (int i = 0; i < numPromos; i++) {
            currentPromotion = new PromoteTargetListHelper();
            currentPromotion.targetType = result.ShopIntroduceEntity_2.PromotionList.get(i).PromotionTargetType;
            currentPromotion.populate(result, i);
            promotionList.add(currentPromotion);
        }
    }

    public final void tagCategories(ShopCategory category) {
        // Each non-matching promotion sets the tag to "" until a matching category promotion sets
        // the marker and stops the loop. With promotions A, B and C where B matches, the tag ends
        // as the marker. With no promotions, the tag is left as it was.
        for (int i = 0; i < promotionList.size(); i++) {
            if (promotionList.get(i).targetType.equals(ListItemType.Category.name())
                    && promotionList.get(i).targetMap.containsKey(String.valueOf(category.ShopCategory_Id))) {
                category.setTag("com.torlanix.categoryPromotion");
                break;
            } else {
                category.setTag("");
            }
        }
        if (category.ChildList != null && category.ChildList.size() > 0) {
            for (ShopCategory child : category.ChildList) {
                tagCategories(child);
            }
        }
    }
}
