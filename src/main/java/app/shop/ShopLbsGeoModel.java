/*
 * Adds nothing to O2OLBSGeoModel; it only gives that type a final subclass in this package.
 */
package app.shop;

import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

public final class ShopLbsGeoModel extends O2OLBSGeoModel {
	
}
