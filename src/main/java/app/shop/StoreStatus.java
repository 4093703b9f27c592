/*
 * Five store sale states, Normal through IsClosed, with ordinals 0 to 4.
 */
package app.shop;

public enum StoreStatus
{
	Normal, NoStart, SoldOut, UnListing, IsClosed
}
