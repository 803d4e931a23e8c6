/*
 * Copies each museum's id, name, picture, address, distance and type into a new row object, one
 * row per museum and in the same order.
 */
package com.jalvino.thailandtong.presenter.scenic;

import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the museums of an answer into the rows the museum list shows.
 */
public class TransformScenicbean {

    /**
     * Keeps no state and builds a new list on every call; the input list is only read.
     */
    public List<ActivateScenicBean> ScenicToActivateList(List<ScenicBean> scenicBeans) {
        List<ActivateScenicBean> beans = new ArrayList<ActivateScenicBean>();
        // A null input gives an empty list, never null, so callers need no null check.
        if (scenicBeans == null) {
            return beans;
        }
        for (ScenicBean scenicBean : scenicBeans) {
            ActivateScenicBean bean = new ActivateScenicBean();
            bean.setId(scenicBean.getId());
            bean.setName(scenicBean.getName());
            bean.setImage(scenicBean.getMain_pic());
            bean.setAddress(scenicBean.getAddress());
            bean.setDistance(scenicBean.getDistance());
            bean.setType(scenicBean.getType());
            beans.add(bean);
        }
        return beans;
    }
}
