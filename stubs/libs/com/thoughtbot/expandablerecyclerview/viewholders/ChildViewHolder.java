/*
 * Part of the replacement for com.thoughtbot:expandablerecyclerview (not served by the package
 * registries here); see ExpandableRecyclerViewAdapter.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a child row, shown under its group while the group is expanded.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
