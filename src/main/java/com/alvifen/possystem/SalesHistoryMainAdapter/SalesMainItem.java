/*
 * Holds one sales-history summary row (the sale's date, receipt number and total amount), with
 * plain getters and setters that the adapter reads when it binds a row.
 */
package com.alvifen.possystem.SalesHistoryMainAdapter;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class SalesMainItem
{
    public Date date;
    public String receiptNo;
    public double totalAmount;

    public Date getDate()
    {
        return date;
    }

    public String getReceiptNo()
    {
        return receiptNo;
    }

    public double getTotalAmount()
    {
        return totalAmount;
    }

    public void setDate( Date date )
    {
        this.date = date;
    }

    public void setReceiptNo(String receiptNo)
    {
        this.receiptNo = receiptNo;
    }

    public void setTotalAmount(double totalAmount)
    {
        this.totalAmount = totalAmount;
    }
}
