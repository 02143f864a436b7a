/*
 * Leaf entry of a node tree built on AlbumBean's file fields (type, path, date, extension, size),
 * adding a checked flag, a recovery flag, a position index and a parent link. Nothing here keeps
 * these in step, so whatever code builds the tree must set them.
 */
package com.solrenia.seach.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.solrenia.seach.model.AlbumBean;

import java.util.List;

import androidx.annotation.Keep;

public class ItemNode extends AlbumBean {
    private BaseNode parentNode;
    private boolean isRecovery;
    private int index;

    public ItemNode(int fileType, String path, long date, String extension, long size) {
        super(fileType, path, date, extension, size);
    }

    boolean checked = false;

    @Keep
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public int getIndex() {
        return index;
    }

    public BaseNode getParentNode() {
        return parentNode;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isRecovery() {
        return isRecovery;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParentNode(BaseNode parentNode) {
        this.parentNode = parentNode;
    }

    public void setRecovery(boolean recovery) {
        isRecovery = recovery;
    }
}
