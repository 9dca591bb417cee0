/*
 * Plain holder for a promoted app's title, store link and image URL. getAppTitle and setAppTitle
 * read and write the title field.
 */
package com.melsavik.Farsi_keyboard.Model;

public class AdsModel {
    private String title;
    private String urlApp;
    private String imageUrl;

    public String getUrlApp() {
        return urlApp;
    }

    public void setUrlApp(String urlApp) {
        this.urlApp = urlApp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppTitle() {
        return title;
    }

    public void setAppTitle(String appTitle) {
        this.title = appTitle;
    }
}
