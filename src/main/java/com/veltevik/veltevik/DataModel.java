/*
 * Holds one row's title, package text and asset image name as mutable strings behind
 * package-private accessors. Nothing is checked, so any field may be null.
 */
package com.veltevik.veltevik;

public class DataModel
{
    private String viewImage;
    private String textTitle;
    private String textPaket;

    String getTextTitle() {
        return textTitle;
    }
    void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    String getTextPaket() {
        return textPaket;
    }
    void setTextPaket(String textPaket) {
        this.textPaket = textPaket;
    }

    String getViewImage() {
        return viewImage;
    }
    void setViewImage(String viewImage) {
        this.viewImage = viewImage;
    }
}
