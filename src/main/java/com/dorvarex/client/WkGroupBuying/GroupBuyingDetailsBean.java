/*
 * Describes one row of the group-buying detail list as settable fields; a row uses whichever parts
 * are filled. The adapter treats a bean with a non-null discountList as the price header. Every
 * other bean becomes a normal row, where a non-null title, a non-empty image, infoShow and rowShow
 * decide which parts appear. voucher is the list position where setUpdata puts the header.
 */
package com.dorvarex.client.WkGroupBuying;

import android.view.View;

import java.util.List;

/**
 * One row of the group-buying detail list: a title line, a picture, an info line, a package item
 * row or the price header with its market coupons. The screen builds the rows; the adapter shows
 * whichever parts are set.
 */
public class GroupBuyingDetailsBean {
    private String title;
    /**
     * Text size in sp. The default of 0 leaves the view's current size, because the adapter
     * applies only positive values.
     */
    private int titleSize;
    /**
     * Passed as is to setMinHeight, which takes pixels. The default of 0 sets no minimum.
     */
    private int minHeight;
    private String contentImage;
    /**
     * Holds a View visibility constant. It starts as GONE, so the info line stays hidden until a
     * caller sets VISIBLE.
     */
    private int infoShow = View.GONE;
    private String infoSecond;
    /**
     * Follows the same rule for the three-column package row: hidden until set to VISIBLE.
     */
    private int rowShow = View.GONE;
    private String rowFirst;
    private String rowSecond;
    private String rowThird;
    private String currency;
    private String price;
    private String origin_price;
    private String discount;
    /**
     * Any non-null list marks this bean as the price header, even an empty one. Its size is shown
     * as the coupon count.
     */
    private List<AvailablePacketBean> discountList;
    /**
     * Target index for setUpdata, limited to the list end. For example, voucher 5 on a 3-row list
     * inserts at index 3. A negative value makes the insert throw.
     */
    private int voucher;
    /**
     * Used only on normal rows. Null leaves the row not clickable.
     */
    private View.OnClickListener onClickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public int getInfoShow() {
        return infoShow;
    }

    public void setInfoShow(int infoShow) {
        this.infoShow = infoShow;
    }

    public String getInfoSecond() {
        return infoSecond;
    }

    public void setInfoSecond(String infoSecond) {
        this.infoSecond = infoSecond;
    }

    public int getRowShow() {
        return rowShow;
    }

    public void setRowShow(int rowShow) {
        this.rowShow = rowShow;
    }

    public String getRowFirst() {
        return rowFirst;
    }

    public void setRowFirst(String rowFirst) {
        this.rowFirst = rowFirst;
    }

    public String getRowSecond() {
        return rowSecond;
    }

    public void setRowSecond(String rowSecond) {
        this.rowSecond = rowSecond;
    }

    public String getRowThird() {
        return rowThird;
    }

    public void setRowThird(String rowThird) {
        this.rowThird = rowThird;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<AvailablePacketBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<AvailablePacketBean> discountList) {
        this.discountList = discountList;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
