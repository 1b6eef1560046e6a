/*
 * Builds a centred two-row strip of small grey text. The top row holds a title, a description and
 * extra text separated by thin dividers; the bottom row holds three underlined links. Tapping a
 * link stores its position, 0, 1 or 2, in selectedIndex, reports the tap and opens a
 * FiveElementDialog on that page. Tapping the strip itself reports a click area and forwards it to
 * the widget click listener of ClickableLinearLayout. bindData must run first, because showDialog
 * does nothing while adModel is null.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.ClickableLinearLayout;
import com.vivo.ad.view.FiveElementDialog;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class FiveElementView extends ClickableLinearLayout implements S15View {

    private LinearLayout topRow;
    private TextView titleText;
    private TextView descText;
    private TextView extraText;

    private LinearLayout bottomRow;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    /**
     * A new dialog is created on every showDialog call and replaces this reference.
     */
    private FiveElementDialog detailDialog;
    /**
     * Starts at 0 and is overwritten only when a tap matches one of the three link ids.
     */
    private int selectedIndex;
    private String source;
    private String textC = StringDecoder.decryptString(new byte[]{}, 194);
    private String textE = StringDecoderB.decryptString(new byte[]{}, 39);
    private String textA = StringDecoder.decryptString(new byte[]{}, 255);

    private AdModel adModel;

    /**
     * One listener serves all three links and tells them apart by their generated ids. It sets the
     * index before showDialog reads it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == firstButton.getId()) {
                selectedIndex = 0;
            } else if (viewId == secondButton.getId()) {
                selectedIndex = 1;
            } else if (viewId == thirdButton.getId()) {
                selectedIndex = 2;
            }
            AdReportUtil.reportFiveElementClick(adModel, source);
            showDialog();
        }
    };

    public FiveElementView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        //创建第一行视图
        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(topRow, topLayoutParams);
        titleText = new TextView(context);
        addTextView(context, titleText, 90, topRow, true, false);
        descText = new TextView(context);
        addTextView(context, descText, 180, topRow, true, false);
        extraText = new TextView(context);
        addTextView(context, extraText, 90, topRow, false, false);

        //创建第二行视图
        bottomRow = new LinearLayout(context);
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(bottomRow, bottomLayoutParams);
        firstButton = new TextView(context);
        // Each link gets its own generated id so the shared listener can match it.
        firstButton.setId(IdUtils.generateId());
        firstButton.setOnClickListener(clickListener);
        addTextView(context, firstButton, 0, bottomRow, true, true);
        secondButton = new TextView(context);
        secondButton.setId(IdUtils.generateId());
        secondButton.setOnClickListener(clickListener);
        addTextView(context, secondButton, 0, bottomRow, true, true);
        thirdButton = new TextView(context);
        thirdButton.setId(IdUtils.generateId());
        thirdButton.setOnClickListener(clickListener);
        addTextView(context, thirdButton, 0, bottomRow, false, true);
    }

    /**
     * The three top texts are written only when extra info exists; otherwise they keep their
     * previous text. The three link labels are always set.
     */
    public void bindData(AdModel adModel, String source) {
        this.adModel = adModel;
        this.source = source;
        AdExtraInfo extraInfo = adModel.getExtraInfo();
        if (extraInfo != null) {
            //将数据填充到视图上
            titleText.setText(extraInfo.getTitle());
            descText.setText(extraInfo.getDescription());
            extraText.setText(StringDecoder.decryptString(new byte[]{}, 155) + extraInfo.getExtraText());
        }
        firstButton.setText(StringDecoderB.decryptString(new byte[]{}, 141));
        secondButton.setText(StringDecoderB.decryptString(new byte[]{}, 64));
        thirdButton.setText(StringDecoder.decryptString(new byte[]{}, 186));
    }

    /**
     * Makes a single-line, end-ellipsized, 9sp grey text. maxDpWidth 0 means no width cap. The
     * underline flag is ORed in so existing paint flags are kept. When requested, a divider 1dp
     * wide and 6dp tall, centred with 6dp on each side, follows the text.
     */
    private void addTextView(Context context, TextView textView, int maxDpWidth, LinearLayout parent, boolean addDivider, boolean underline) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxDpWidth > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, maxDpWidth));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        textView.setTextColor(Color.GRAY);
        if (underline) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parent.addView(textView, layoutParams);
        if (addDivider) {
            int dividerPadding = DensityUtils.dp2px(context, 6);
            View dividier = new View(context);
            dividier.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 254)));
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), dividerPadding);
            dividerParams.gravity = Gravity.CENTER;
            dividerParams.setMargins(dividerPadding, 0, dividerPadding, 0);
            parent.addView(dividier, dividerParams);
        }
    }

    /**
     * Opens the dialog on the page in selectedIndex. It returns early when no ad has been bound.
     */
    private void showDialog() {
        if (adModel == null) {
            return;
        }
        detailDialog = new FiveElementDialog(getContext(), adModel, source);
        if (!detailDialog.isShowing()) {
            detailDialog.showPage(selectedIndex);
        }
    }

    /**
     * Uses the touch coordinates held by the parent class. It reports the click and calls the
     * widget listener only if one is set.
     */
    @Override
    public void onClick(View view) {
        AdClickArea clickArea = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickSource.NORMAL).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
        ClickReporter.report(view, clickArea);
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, clickArea);
        }
    }

    /**
     * These static accessors give other code the links, the bound model and the source.
     */
    public static TextView getFirstButton(FiveElementView view){
        return view.firstButton;
    }

    public static TextView getSecondButton(FiveElementView view){
        return view.secondButton;
    }

    public static TextView getThirdButton(FiveElementView view){
        return view.thirdButton;
    }

    public static AdModel getAdModel(FiveElementView view){
        return view.adModel;
    }

    public static String getSource(FiveElementView view){
        return view.source;
    }

    public static void openDialog(FiveElementView view){
        view.showDialog();
    }

    /**
     * Only stores the index and returns it. Call openDialog afterwards to show that page.
     */
    public static int setSelectedIndex(FiveElementView view,int index){
        return view.selectedIndex = index;
    }
}
