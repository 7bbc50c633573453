package com.baidu.baidu_golf.adapter;

import java.util.Comparator;

/**
 * 优先系列升序，然后按编号升序
 */
public class RecommendImageGridAdapter$ItemComparator implements Comparator<RecommendImageGridAdapter$Item> {

    @Override
    public int compare(RecommendImageGridAdapter$Item item1, RecommendImageGridAdapter$Item item2) {
        int ret = item1.getSeries().compareTo(item2.getSeries());
        if ( 0 == ret ) {
            // Subtracting nums is exact when both are non-negative, because their difference then
            // always fits in an int.
            return item1.getNum() - item2.getNum();
        } else {
            return ret;
        }
    }

}
