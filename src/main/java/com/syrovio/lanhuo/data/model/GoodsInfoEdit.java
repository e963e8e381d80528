/*
 * A serializable holder that pairs an int type with a text part and an image part of a goods-info
 * edit.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class GoodsInfoEdit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing in the class links this value to which part is filled, so both, one or neither may
     * be set, and readers must check each for null.
     */
    private int currentType;
    private GoodsInfoEditText goodsInfoEditText;
    private GoodsInfoEditImage goodsInfoEditImage;



    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public GoodsInfoEditText getGoodsInfoEditText() {
        return goodsInfoEditText;
    }

    public void setGoodsInfoEditText(GoodsInfoEditText goodsInfoEditText) {
        this.goodsInfoEditText = goodsInfoEditText;
    }

    public GoodsInfoEditImage getGoodsInfoEditImage() {
        return goodsInfoEditImage;
    }

    public void setGoodsInfoEditImage(GoodsInfoEditImage goodsInfoEditImage) {
        this.goodsInfoEditImage = goodsInfoEditImage;
    }
}
