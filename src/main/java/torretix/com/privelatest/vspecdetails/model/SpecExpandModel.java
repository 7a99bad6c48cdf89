/*
 * Wraps a title and an untyped item list as one group for the expandable RecyclerView library.
 */
package torretix.com.privelatest.vspecdetails.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class SpecExpandModel extends ExpandableGroup {

    public SpecExpandModel(String title, List items) {
        super(title, items);
    }
}
