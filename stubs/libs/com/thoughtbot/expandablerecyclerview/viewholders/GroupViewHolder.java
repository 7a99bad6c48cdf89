/*
 * Part of the replacement for com.thoughtbot:expandablerecyclerview (not served by the package
 * registries here); see ExpandableRecyclerViewAdapter.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a group's row. A tap on the row opens or closes the group; the adapter then calls
 * expand() or collapse(), which subclasses override to show the state. Both also run on each bind.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
