/*
 * Lists the supported payment options, two of them credit-card variants.
 */
package app.shop;

public enum PaymentMethod {
	CreditCardInstallment
	,CreditCardOnce
	,Family
	,SevenEleven
	,Shop
}
