// Stand-in for material's ChipGroup: lays its chips out in a row, keeps at most one checked and reports changes.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays chips out in one row that never wraps, unlike material's ChipGroup, which wraps chips onto
 * new rows.
 */
public class ChipGroup extends LinearLayout {
    private OnCheckedStateChangeListener listener;
    private boolean updating;

    public ChipGroup(Context context) {
        this(context, null);
    }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof Chip) {
            ((Chip) child).setOnCheckedChangeListener(this::onChipChecked);
        }
    }

    private void onChipChecked(CompoundButton chip, boolean checked) {
        if (updating) {
            return;
        }
        updating = true;
        // Checking any chip unchecks all the others, as if single selection were always on;
        // material's ChipGroup lets several chips stay checked unless singleSelection is set.
        if (checked) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof Chip && child != chip) {
                    ((Chip) child).setChecked(false);
                }
            }
        }
        updating = false;
        if (listener != null) {
            listener.onCheckedChanged(this, getCheckedChipIds());
        }
    }

    public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedChipId() {
        List<Integer> ids = getCheckedChipIds();
        return ids.isEmpty() ? View.NO_ID : ids.get(0);
    }

    public List<Integer> getCheckedChipIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Chip && ((Chip) child).isChecked()) {
                ids.add(child.getId());
            }
        }
        return ids;
    }

    public interface OnCheckedStateChangeListener {
        void onCheckedChanged(ChipGroup group, List<Integer> checkedIds);
    }
}
