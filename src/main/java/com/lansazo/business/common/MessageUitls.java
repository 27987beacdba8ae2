package com.lansazo.business.common;

/**
 * Messages the older version's lists share.
 */
public class MessageUitls {
    /** Told when loading more finds no more rows. */
    public static String loadMessage = "没有更多数据了~";
}
