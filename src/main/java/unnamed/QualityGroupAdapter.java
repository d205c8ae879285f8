/*
 * Adapts a list of quality groups to an expandable list using the platform's two-line and
 * checked-item layouts. Group rows show a group's title and current name; child rows show its
 * items, each checked from its selected flag. The list is read on every call, so changed groups or
 * flags show once the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo;

import java.util.List;

/**
 * The custom quality list: a group per setting showing its title and the value picked, opening
 * on its choices with the picked one checked.
 */
public class QualityGroupAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final List<PlaybackQualityGroupInfo> groups;

    public QualityGroupAdapter(Context context, List<PlaybackQualityGroupInfo> groups) {
        this.inflater = LayoutInflater.from(context);
        // Kept by reference, not copied.
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        PlaybackQualityGroupInfo group = groups.get(groupPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(group.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(group.name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The checked-item layout's root is a CheckedTextView, and recycled child views come only
        // from this method, so the cast holds.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_checked, parent, false));
        QualityItem item = groups.get(groupPosition).items.get(childPosition);
        view.setText(item.name);
        // Only the item's flag decides the check; the adapter never changes it.
        view.setChecked(item.selected);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every choice can be clicked, so child clicks reach the list's child-click listener.
        return true;
    }
}
