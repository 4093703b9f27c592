/*
 * Push message type constants; their declaration order fixes each ordinal.
 */
package app.shop;

public enum PushMessageType {
    b, a, n, p, q, o, s, m, c, loc, pon, pnl, art, vid, alb, tod, inv, epn, mep, epl, hsr, hsd, srh, atl, vdl, abl;
}
