/*
 * Five product feature constants, with ordinals 0 through 4.
 */
package app.shop;

public enum ProductFeature
{
	Promotion, FreeFee, StoreDelivery, LowTemperature, ZeroInstallmentRate
}
