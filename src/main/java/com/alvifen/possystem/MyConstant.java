/*
 * Shared string tags for kinds of stock movement, plus small integer codes that select date
 * formats, graph kinds, top-item rankings and reporting periods.
 */
package com.alvifen.possystem;

public class MyConstant  {
    /**
     * The value of STOCK_SELL is STOCK_SALES, not its own name, so compare against the constant
     * rather than a literal.
     */
    public static final String STOCK_SELL = "STOCK_SALES";
    public static final String STOCK_RETURN = "STOCK_RETURN";
    public static final String STOCK_ADD = "STOCK_ADD";

    public static final String SALES_RETURN = "SALES_RETURN";
    public static final String STOCK_CREATED = "STOCK_CREATED";
    public static final String STOCK_UPDATED = "STOCK_UPDATED";
    public static final String STOCK_OUT = "STOCK_OUT";

    /**
     * Each int group starts at zero, so groups share values and a code means something only within
     * its own group.
     */
    public static final int DATE_FOR_DATABASE = 0;
    public static final int DATE_FOR_GRAPH = 1;

    public static final int REPORTING_GRAPH = 0;
    public static final int PRODUCT_GRAPH = 1;

    public static final int TOP_ITEM_SALES = 0;
    public static final int TOP_ITEM_PROFIT = 1;
    public static final int TOP_ITEM_STOCK = 2;

    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    public static final int LAST_MONTH = 4;
    public static final int ALL_TIME = 5;



}
