package com.baidu.baidu_golf.adapter;

import com.baidu.baidu_golf.bean.ShareInfoBean;

public interface CenterBroadCastListAdapter$ItemAllClick {
    /**
     * The adapter passes status "1" to like and "2" to withdraw a like.
     */
    public void clickItemLike(String shareId, String status);
    public void clickItemComment(int position, String feedId, String userName, String type);
    public void clickItemVideo(ShareInfoBean shareInfoBean);
    public void clickItemMore(int position, String feedId, boolean flag);

    public void clickItemShare(String url, String s, String content);

}
