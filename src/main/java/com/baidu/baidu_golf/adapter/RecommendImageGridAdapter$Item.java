package com.baidu.baidu_golf.adapter;

import android.net.Uri;

/**
 * One grid entry. imageName is parsed as a URI, and myItem == 1 marks an item for the default
 * highlight.
 */
public class RecommendImageGridAdapter$Item {
    String imageName;
    private String series;
    private int num;
    int myItem;
    
    /**
     * This constructor leaves series null, so items built this way cannot be sorted by the
     * comparator.
     */
    public RecommendImageGridAdapter$Item(String str) {
        imageName = str;
    }
    
    public RecommendImageGridAdapter$Item(String name, String series, int num, int myItem) {
        imageName = name;
        this.series = series;
        this.num = num;
        this.myItem = myItem;
    }
    
    public String getImageName() {
        return imageName;
    }
    
    public Uri getImageUri() {
        return Uri.parse(imageName);
    }
    
    public int getMyItem() {
        return myItem;
    }

    public int getNum() {
        return num;
    }

    public String getSeries() {
        return series;
    }
    
    public void setMyItem(int item) {
        myItem = item;
    }
    
    public void setNum(int num) {
        this.num = num;
    }

    public void setSeries(String series) {
        this.series = series;
    }
}
