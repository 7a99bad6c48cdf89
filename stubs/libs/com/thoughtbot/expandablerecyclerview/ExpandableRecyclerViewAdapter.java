/*
 * Replacement for the expandable RecyclerView library com.thoughtbot:expandablerecyclerview, which
 * the package registries here don't serve. Written from the app's callers (vspecdetails'
 * SpecificationsAdapter and SpecExpandModel), with only what they use: a RecyclerView adapter that
 * shows a row per group and, on a tap on a group's row, shows or hides that group's children
 * below it, telling the group's view holder through expand() and collapse().
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Lays the groups out as one flat list: each group's row, followed by its children's rows while
 * the group is expanded. All groups start collapsed.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH groupHolder = onCreateGroupViewHolder(parent, viewType);
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int flatPosition = groupHolder.getAdapterPosition();
                    if (flatPosition != RecyclerView.NO_POSITION) {
                        toggleGroup(flatPosition, groupHolder);
                    }
                }
            });
            return groupHolder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        ExpandableGroup group = groups.get(place[0]);
        if (place[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // A recycled holder may show another group's state, so the state is set on every bind.
            if (expanded[place[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, place[1]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? childCount(groups.get(i)) : 0);
        }
        return count;
    }

    /**
     * Opens a closed group, inserting its children's rows after its own, or closes an open one.
     */
    private void toggleGroup(int flatPosition, GVH groupHolder) {
        int groupIndex = locate(flatPosition)[0];
        int children = childCount(groups.get(groupIndex));
        if (expanded[groupIndex]) {
            expanded[groupIndex] = false;
            groupHolder.collapse();
            notifyItemRangeRemoved(flatPosition + 1, children);
        } else {
            expanded[groupIndex] = true;
            groupHolder.expand();
            notifyItemRangeInserted(flatPosition + 1, children);
        }
    }

    /**
     * The group index and child index of a flat position; the child index is -1 for a group's own
     * row.
     */
    private int[] locate(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            int children = expanded[i] ? childCount(groups.get(i)) : 0;
            if (position < children) {
                return new int[]{i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    private static int childCount(ExpandableGroup group) {
        return group.getItems() == null ? 0 : group.getItems().size();
    }
}
