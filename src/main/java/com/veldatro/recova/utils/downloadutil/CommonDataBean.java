/*
 * Carries injury-check selections between screens as one Serializable object; the nested
 * RequestData must be Serializable too, or serializing the bean fails. requestData and map are
 * created with the bean and have no setters, so pages fill them through the getters, which return
 * the live objects.
 */
package com.veldatro.recova.utils.downloadutil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 损伤检测各页之间传递的公用数据：部位 → 检测题 → 伤情录入，每页拿到的是上一页序列化后的副本。
 * map：菜单 id → 选中的选项 id；requestData：请求伤情录入菜单的参数；parentId / childId：提交结果时的请求头。
 */
public class CommonDataBean implements Serializable {
    /**
     * Zero until set.
     */
    private int parentId;
    private int childId;
    private RequestData requestData = new RequestData();
    /**
     * Declared as HashMap, which is Serializable, while the getter exposes it only as Map.
     */
    private HashMap<String, Integer> map = new HashMap<>();

    public CommonDataBean() {
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public Map<String, Integer> getMap() {
        return map;
    }

    public static class RequestData implements Serializable {
        private int positionId;
        private int AMenuId;

        public int getPositionId() {
            return positionId;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public int getAMenuId() {
            return AMenuId;
        }

        public void setAMenuId(int AMenuId) {
            this.AMenuId = AMenuId;
        }
    }
}
