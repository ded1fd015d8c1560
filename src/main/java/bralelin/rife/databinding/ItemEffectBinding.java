/*
 * Inflates one item_effect row with no parent and keeps its name text and sound icon, found once,
 * so a list holder can reuse them without repeated lookups.
 */
package bralelin.rife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bralelin.rife.R;

/**
 * View binding of layout/item_effect.xml.
 */
public final class ItemEffectBinding {
    private final View rootView;
    public final TextView tvName;
    public final ImageView ivSound;

    private ItemEffectBinding(View rootView) {
        this.rootView = rootView;
        tvName = rootView.findViewById(R.id.tvName);
        ivSound = rootView.findViewById(R.id.ivSound);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemEffectBinding inflate(LayoutInflater inflater) {
        // Without a parent, the row root's own width and height attributes are not applied at
        // inflation.
        return new ItemEffectBinding(inflater.inflate(R.layout.item_effect, null, false));
    }
}
