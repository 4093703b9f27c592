/*
 * Three chain constants, Home, Family and SevenEleven, with ordinals 0 to 2.
 */
package app.shop;

public enum ConvenienceChain
{
	Home, Family, SevenEleven
}
