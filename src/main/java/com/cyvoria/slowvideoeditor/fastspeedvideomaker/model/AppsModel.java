package com.cyvoria.slowvideoeditor.fastspeedvideomaker.model;

/**
 * One entry of the more-apps list: the app's name, its store link and the URL of its logo.
 */
public class AppsModel {

    public String name;
    public String link;
    public String logo;

    public AppsModel(String name, String link, String logo) {
        this.name = name;
        this.link = link;
        this.logo = logo;
    }

    public String getLogo() {
        return this.logo;
    }
}
