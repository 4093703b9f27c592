/*
 * Turns a promotion condition code into a Chinese display label, with a generic label for unknown
 * codes.
 */
package app.shop;

public final class PromotionTypeHelper {
	
   public static String getPromotionTypeName(String promotionType) {
      String promotionName;
      
      // A null code throws NullPointerException here, because equals is called on it.
      if (promotionType.equals("ReachQty")) {
         promotionName = "任選優惠";
      } else if (promotionType.equals("TotalPrice")) {
         promotionName = "滿額折扣";
      } else if (promotionType.equals("TotalQty")) {
         promotionName = "滿件折扣";
      } else {
         promotionName = "活動";
      }
      
      return promotionName;
   }
}
