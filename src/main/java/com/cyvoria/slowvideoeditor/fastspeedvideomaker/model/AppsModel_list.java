package com.cyvoria.slowvideoeditor.fastspeedvideomaker.model;

/**
 * A more-apps logo stored on the device, by the absolute path of its file.
 */
public class AppsModel_list {

    public String path;

    public AppsModel_list(String path) {
        this.path = path;
    }
}
