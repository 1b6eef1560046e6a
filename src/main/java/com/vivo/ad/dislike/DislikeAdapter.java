/*
 * Renders one level of dislike reasons as ListView rows, using four layouts built in code rather
 * than inflated from XML. The dialog feeds rows in with setItems for the top-level list or
 * setHeaderItems for a category's sub-reasons; either call replaces the whole list and sets
 * headerMode. getItemViewType picks a row kind from headerMode and from each item's sub-items and
 * subtitle. getView sends that kind to one of three builders, which create a layout once, store
 * its views in a ViewHolder tag, and rebind the text on every reuse. getView then hides the
 * divider on the last row only.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.ad.model.ReasonItem;

import java.util.ArrayList;

import crypto.StringDecoder;
import crypto.SecondaryStringDecoder;

public class DislikeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list: the set methods clear it and copy the caller's elements in, so later
     * changes to the caller's list do not show here until the next set call.
     */
    private ArrayList<ReasonItem> items = new ArrayList<ReasonItem>();
    /**
     * True while a category's sub-reasons are shown; it forces every row to type 1 and switches
     * the title padding in createTitleView.
     */
    private boolean headerMode = false;

    public DislikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ReasonItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least one more than the highest value getItemViewType returns (3), or
        // ListView can fail when it looks up recycled views by type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds: 0 is a plain title, 1 is a title in header mode, 2 is a title with subtitle,
        // and 3 is a group with sub-items and an arrow. For example, an item with two sub-items
        // gives 3 normally but gives 1 in header mode.
        ReasonItem item = getItem(position);
        // Checked before the sub-item and subtitle tests, so in header mode even items that have
        // sub-items or a subtitle are drawn as title-only rows.
        if (headerMode) {
            return 1;
        }
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            return 3;
        } else if (!TextUtils.isEmpty(item.getSubtitle())) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Types 0 and 1 both fall to createTitleView. Because ListView only passes a convertView
        // of the same type, each builder receives either null or a view it built itself, so the
        // tag cast inside it is valid.
        if (getItemViewType(position) == 3) {
            view = createGroupView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = createSubtitleView(position, convertView);
        } else {
            view = createTitleView(position, convertView);
        }
        // Every builder sets a ViewHolder tag with a divider, so this cast and the divider access
        // hold for all row types.
        ViewHolder holder = (ViewHolder) view.getTag();
        // 列表的最后一项不显示底部分割线
        if (position == getCount() - 1) {
            // INVISIBLE rather than GONE keeps the 0.5dp divider height, so the last row keeps the
            // same height as the rows above it.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setItems(ArrayList<ReasonItem> items) {
        // A null or empty list is ignored, which leaves the current rows and headerMode unchanged
        // and sends no change notification.
        if (items != null && items.size() > 0) {
            this.headerMode = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setHeaderItems(ArrayList<ReasonItem> items) {
        if (items != null && items.size() > 0) {
            // Same replace-and-notify as setItems, but rows are then typed 1 until setItems
            // switches the mode back.
            this.headerMode = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    private View createTitleView(int position, View convertView) {
        ViewHolder holder;
        // A null convertView means no reusable row, so the views are built and the holder is
        // attached as the tag for later reuse.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Only side padding is fixed here; vertical spacing goes on the title at bind time
            // because it depends on headerMode.
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(SecondaryStringDecoder.decryptString(new byte[]{}, 71)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(SecondaryStringDecoder.decryptString(new byte[]{}, 196)));
            layout.addView(divider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.title = title;
            holder.divider = divider;
            convertView = layout;
            convertView.setTag(holder);
        } else {
            // A reused row may have come from either type 0 or type 1, so the padding below is set
            // again on every bind.
            holder = (ViewHolder) convertView.getTag();
        }

        ReasonItem item = getItem(position);
        holder.title.setText(item.getTitle());
        // Header-mode rows are shorter: 14.33dp above and below the text, against 19.33dp above
        // and 20.33dp below in the top-level list.
        if (headerMode) {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 14.33f),
                    0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 19.33f),
                    0, DensityUtils.dp2px(context, 20.33f));
        }

        return convertView;
    }

    /**
     * Title-and-subtitle row for type 2. It is built the same way as the title row, but the
     * vertical padding is fixed on each TextView because this layout is not used in header mode.
     */
    private View createSubtitleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(SecondaryStringDecoder.decryptString(new byte[]{}, 202)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f),
                    0, 0);
            layout.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(SecondaryStringDecoder.decryptString(new byte[]{}, 251)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            // The title's 10.33dp top padding, the 2.33dp gap and the 9.33dp bottom padding here
            // keep two lines of text inside about the same height as a single-line title row.
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f),
                    0, DensityUtils.dp2px(context, 9.33f));
            layout.addView(subtitle, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 197)));
            layout.addView(divider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReasonItem item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        return convertView;
    }

    /**
     * Row for type 3, an item that opens sub-reasons. A RelativeLayout is used so the text can sit
     * left of a right-aligned arrow.
     */
    private View createGroupView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f),
                    0,
                    DensityUtils.dp2px(context, 20.33f),
                    0);

            ImageView arrow = new ImageView(context);
            // The generated ids let the title, subtitle and divider rules below refer to the arrow
            // and the title by id.
            arrow.setId(IdUtils.generateId());
            arrow.setImageDrawable(BitmapUtil.getDrawable(context, SecondaryStringDecoder.decryptString(new byte[]{}, 217)));
            RelativeLayout.LayoutParams arrowLayoutParams =
                    new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow's margins set the row height: 25.67 + 13.27 + 29.73 = 68.67dp from the top
            // to the arrow's bottom edge, where the divider is placed.
            arrowLayoutParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            arrowLayoutParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            arrowLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layout.addView(arrow, arrowLayoutParams);

            TextView title = new TextView(context);
            title.setId(IdUtils.generateId());
            title.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 72)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14.0f),
                    0, 0);
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow limits the title's width, so a long title is cut off with an
            // ellipsis before it reaches the arrow.
            titleLayoutParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            layout.addView(title, titleLayoutParams);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 120)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f),
                    0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subtitleLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleLayoutParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            // Placed under the title and also kept left of the arrow, so the subtitle ellipsizes
            // the same way.
            subtitleLayoutParams.addRule(RelativeLayout.BELOW, title.getId());
            layout.addView(subtitle, subtitleLayoutParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 241)));
            RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // The divider is placed below the arrow rather than below the text, so its position
            // stays at the fixed 68.67dp however tall the text is.
            dividerLayoutParams.addRule(RelativeLayout.BELOW, arrow.getId());
            layout.addView(divider, dividerLayoutParams);

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the text is rebound. The arrow and the layout rules are set once when the view is
        // created and reused as they are.
        ReasonItem item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());

        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag so rebinding needs no view lookups. subtitle
     * stays null for title-only rows, and getView touches only divider.
     */
    public static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView divider;
    }
}
