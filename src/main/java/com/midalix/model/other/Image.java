/*
 * A plain bean that pairs an image's URL with the URL of its compressed copy, both null until set.
 */
package com.midalix.model.other;

public class Image {
    private String imgurl;
    private String imgcompressurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgcompressurl() {
        return imgcompressurl;
    }

    public void setImgcompressurl(String imgcompressurl) {
        this.imgcompressurl = imgcompressurl;
    }
}
