/*
 * Mutable holder for one public String field, null until assigned.
 */
package app.shop;

public final class StringHolder
{
	public String value;
}
