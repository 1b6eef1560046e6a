/*
 * A dialog that lets the user say why they dislike an ad, as a list of reasons where some reasons
 * open a second level of sub-reasons. Builder collects the ad model, source, listeners and
 * callback, then showAt creates the dialog, hands them over and calls show. show refuses to open
 * unless the context is a live Activity and the model has reasons; if the ad is already disliked,
 * it shows only a toast. A leaf reason dismisses the dialog, notifies the callback, reports the
 * reason and marks the ad disliked. A reason with sub-items adds a header with a back button above
 * the same ListView and swaps the adapter's rows.
 */
package com.vivo.ad.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ReasonItem;

import java.util.ArrayList;

import crypto.StringDecoder;
import crypto.SecondaryStringDecoder;

public class DislikeDialog extends Dialog {
    /**
     * Holds the settings until showAt. Every setter returns the builder so calls can be chained,
     * and nothing is checked until the dialog's own show runs.
     */
    public static class Builder {
        private Context context;
        private AdModel adModel;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private String source;
        private DislikeCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdModel(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setCallback(DislikeCallback callback) {
            this.callback = callback;
            return this;
        }

        public void show() {
            showAt(Gravity.CENTER, 0f);
        }

        /**
         * setData must come before dialog.show(), because show reads adModel and returns without
         * displaying anything if it is null or has no reasons.
         */
        public void showAt(int gravity, float yOffset) {
            DislikeDialog dialog = new DislikeDialog(context, gravity, yOffset);
            dialog.setData(adModel, source);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setDislikeCallback(callback);
            dialog.show();
        }
    }

    /**
     * The context is also used for Activity checks in show and showToast, so a non-Activity
     * context means the dialog never opens.
     */
    private Context context;

    private DislikeContainer container;
    // 分类列表
    private ListView listView;
    // 分类子类标题
    private View headerView;
    private TextView titleView;

    private AdModel adModel;
    private DislikeAdapter adapter;

    private String source;

    private DislikeCallback callback;

    /**
     * The window and all the views are built in the constructor, so gravity and yOffset are fixed
     * when the dialog is created.
     */
    public DislikeDialog(@NonNull Context context, int gravity, float yOffset) {
        super(context);
        this.context = context;
        initWindow(gravity, yOffset);
    }

    @SuppressWarnings("all")
    private void initWindow(int gravity, float yOffset) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // yOffset is given in dp and converted to pixels, then applied as the window's y
            // position relative to the chosen gravity.
            layoutParams.y = DensityUtils.dp2px(context, yOffset);
            window.setGravity(gravity);
            // A transparent window background lets the rounded corners of the container's white
            // background show instead of a square frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // The same drawable object is set as the background of both the container and the list, so
        // both draw a white rectangle with 10dp corners.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dp2px(context, 10));
        container = new DislikeContainer(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(background);

        adapter = new DislikeAdapter(context);
        listView = new ListView(context);
        listView.setBackground(background);
        // A divider height of 0 turns off ListView's own dividers, because each row draws its own
        // 0.5dp divider.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are looked up through the adapter, so a click always acts on the level
                // currently shown, top-level or sub-reasons.
                ReasonItem reasonItem = adapter.getItem(position);
                if (reasonItem != null) {
                    if (reasonItem.getSubItems() == null || reasonItem.getSubItems().size() == 0) {
                        onReasonSelected(reasonItem);
                    } else {
                        showHeader(reasonItem.getTitle(), reasonItem.getSubItems());
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The content is 320dp wide, and its height follows the list and header through
        // WRAP_CONTENT.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(AdModel model, String source) {
        this.adModel = model;
        this.source = source;
    }

    /**
     * 移除子类标题并恢复一级原因列表
     */
    private void refreshList() {
        // The container has two children only while the header sits above the list, so this
        // removes the header only if it is actually attached.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        // Going back to the top-level reasons also sets the adapter's headerMode back to false.
        // show has already checked that this list is non-empty.
        adapter.setItems(adModel.getReasons());
    }

    private void onReasonSelected(ReasonItem item) {
        // Dismissing first closes the dialog before the toast appears. The callback, the report
        // and the disliked flag all receive the selected item's reason.
        dismiss();
        showToast();
        if (callback != null) {
            callback.onDislike(item.getReason());
        }
        AdReportUtil.report(adModel, item.getReason(), source);
        // Setting the flag makes any later show on the same model show only the toast and not open
        // the list again.
        if (adModel.getDislikeInfo() != null) {
            adModel.getDislikeInfo().setDisliked(true);
        }
    }

    /**
     * 显示分类标题和子类列表
     */
    private void showHeader(String title, ArrayList<ReasonItem> items) {
        // An empty sub-list or an empty title leaves the dialog unchanged at its current level.
        if (items == null || items.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        // The header is built once and reused. createHeaderView also sets titleView, so the header
        // must exist before titleView is used on the next line.
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(title);
        // Index 0 puts the header above the ListView. refreshList removes it again, so it is
        // attached at most once per visit to a category.
        container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderItems(items);
    }

    private View createHeaderView() {
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        // The same 10dp value pads the back button on the top, right and bottom, which enlarges
        // its touch area around the small icon.
        int margin = DensityUtils.dip2px(context, 10);

        RelativeLayout backButton = new RelativeLayout(context);
        backButton.setId(IdUtils.generateId());
        backButton.setPadding(DensityUtils.dp2px(context, 20.33f), margin, margin, margin);
        ImageView backIcon = new ImageView(context);
        backIcon.setImageDrawable(BitmapUtil.getDrawable(context, StringDecoder.decryptString(new byte[]{}, 99)));
        RelativeLayout.LayoutParams backIconLayoutParams =
                new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f),
                        DensityUtils.dp2px(context, 13.27f));
        backButton.addView(backIcon, backIconLayoutParams);

        RelativeLayout.LayoutParams backLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout
                .TRUE);
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headerView.addView(backButton, backLayoutParams);
        // Back returns to the top-level reasons by removing this header and resetting the list.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(IdUtils.generateId());
        titleView.setTextColor(Color.parseColor(SecondaryStringDecoder.decryptString(new byte[]{}, 211)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Stretched between the back button and the parent's right edge and centered in that
        // space, so the category title is centered in the width that is left.
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        titleLayoutParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        headerView.addView(titleView, titleLayoutParams);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 158))));
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 0.5f));
        // The divider runs under the title, starting 20.33dp in so it lines up with the row text
        // below.
        lineLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        lineLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        headerView.addView(divider, lineLayoutParams);
        return headerView;
    }

    public void setDislikeCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    private void showToast() {
        // The cast to Activity depends on show having returned early for any other context; a
        // dialog that passed those checks is the only way to reach a row click.
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoder.decryptString(new byte[]{}, 125), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void show() {
        // Each failed check returns without displaying anything: a missing or non-Activity
        // context, a finishing Activity, or a model with no reasons.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (adModel == null || adModel.getReasons() == null || adModel.getReasons().size() == 0) {
            return;
        }
        // An ad that was already disliked gets only the confirmation toast, not the reason list.
        if (adModel.getDislikeInfo() != null && adModel.getDislikeInfo().isDisliked()) {
            showToast();
            return;
        }
        // The list is reset to the top level before showing, so the dialog always opens on the
        // first level.
        refreshList();
        super.show();
    }

    public interface DislikeCallback {
        /**
         * Called with the selected reason's value after the dialog has been dismissed and before
         * the report is sent.
         */
        void onDislike(String reason);
    }
}
