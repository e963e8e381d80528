package com.syrovio.lanhuo.data.model;

import java.io.Serializable;
import java.util.List;

public class StoreProductParentCat implements Serializable {
    private static final long serialVersionUID = 1L;

    private int parentCatId;
    private String parentCatName;
    private List<StoreProductChildCat> storeProductChildCatList;

    public int getParentCatId() {
        return parentCatId;
    }

    public void setParentCatId(int parentCatId) {
        this.parentCatId = parentCatId;
    }

    public String getParentCatName() {
        return parentCatName;
    }

    public void setParentCatName(String parentCatName) {
        this.parentCatName = parentCatName;
    }

    public List<StoreProductChildCat> getStoreProductChildCatList() {
        return storeProductChildCatList;
    }

    public void setStoreProductChildCatList(List<StoreProductChildCat> storeProductChildCatList) {
        this.storeProductChildCatList = storeProductChildCatList;
    }
}
