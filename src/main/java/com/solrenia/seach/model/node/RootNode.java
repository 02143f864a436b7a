/*
 * Expandable group node for the tree adapter that owns a list of child nodes, a last-modified
 * time, a checked flag and a separate itemNode reference that is not part of the child list.
 */
package com.solrenia.seach.model.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Keep;

public class RootNode extends BaseExpandNode implements NodeFooterImp {

    private List<BaseNode> childNode = new ArrayList<>();
    private BaseNode itemNode ;
    private long lastModified;
    /**
     * Returns null, so the group supplies no footer node.
     */
    @Keep
    @Override
    public BaseNode getFooterNode() {
        return null;
    }

    @Keep
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public BaseNode getItemNode() {
        return itemNode;
    }

    public long getLastModified() {
        return lastModified;
    }

    boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public void setItemNode(BaseNode itemNode) {
        this.itemNode = itemNode;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it appear as
     * children, and a null list makes getChildNode return null.
     */
    public RootNode(List<BaseNode> child,long lastModified) {
        this.childNode = child;
        this.lastModified = lastModified;
    }

    /**
     * Adds the single child to the list created at field initialisation.
     */
    public RootNode(BaseNode child, long lastModified) {
        this.childNode.add(child);
        this.lastModified = lastModified;
    }
}
