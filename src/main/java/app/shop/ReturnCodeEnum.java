/*
 * Six API return codes; their ordinals run 0 to 5, so API0009 is 5.
 */
package app.shop;

public enum ReturnCodeEnum
{
	API0000, API0001, API0002, API0003, API0004, API0009;
}
