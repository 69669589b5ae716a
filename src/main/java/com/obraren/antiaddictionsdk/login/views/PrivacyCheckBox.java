/*
 * Turns an inflated LinearLayout into a tappable agreement row. One child image shows checked or
 * unchecked, and one child text shows a sentence with two clickable, coloured parts.
 * onFinishInflate finds both children and builds the linked text. It also makes each click on the
 * row toggle mIsCheck and redraw the image, and isChecked reads that flag. Taps on the two parts
 * go to the callback given through setItemClickListener, one callback method per part.
 */
package com.obraren.antiaddictionsdk.login.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.login.dialogs.BaseMinWidthDialog;

public class PrivacyCheckBox extends LinearLayout {

    private ImageView mIvCheckBox;
    private TextView mTvContent;
    private boolean mIsCheck;
    /**
     * Null until setItemClickListener is called, so taps on the linked parts before then do
     * nothing.
     */
    private BaseMinWidthDialog.IBaseLoginDialogCallback mItemClickListener;

    public PrivacyCheckBox(Context context) {
        this(context, null);
    }

    public PrivacyCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemClickListener(BaseMinWidthDialog.IBaseLoginDialogCallback itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every inflation starts unchecked, so the first refreshCheckImg shows the normal image.
        mIsCheck = false;
        // Both children must be in the inflated layout with these ids, because refreshCheckImg and
        // initMultipartClickable use them without null checks.
        mIvCheckBox = findViewById(R.id.iv_check_box);
        mTvContent = findViewById(R.id.tv_content);
        initMultipartClickable();
        setOnClickListener(v -> {
            mIsCheck = !mIsCheck;
            refreshCheckImg();
        });
        refreshCheckImg();
    }

    public boolean isChecked() {
        return mIsCheck;
    }

    private void refreshCheckImg() {
        mIvCheckBox.setImageResource(getImageResources());
    }

    private int getImageResources() {
        return mIsCheck ? R.mipmap.anti_addiction_privacy_check_box_check : R.mipmap.anti_addiction_privacy_check_box_normal;
    }

    private void initMultipartClickable() {
        String userProtocol = getResources().getString(R.string.module_anti_addiction_dialog_tips_user_protocol_part);
        String privacyPolicy = getResources().getString(R.string.module_anti_addiction_dialog_tips_privacy_part);
        // The two parts are inserted into the template, so indexOf below finds them in content.
        // indexOf returns the first match, so if a part's text also occurs earlier in the
        // template, that earlier text gets the span.
        String content = getResources().getString(R.string.module_anti_addiction_dialog_tips, userProtocol, privacyPolicy);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(content);

        // 设置可点击文本
        // click
        ClickableSpan userProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mItemClickListener != null) {
                    mItemClickListener.onUserProtocolClicked();
                }
            }
        };
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mItemClickListener != null) {
                    mItemClickListener.onPrivacyPolicyClicked();
                }
            }
        };
        // span
        int userStartIndex = content.indexOf(userProtocol);
        int userEndIndex = userStartIndex + userProtocol.length();
        stringBuilder.setSpan(userProtocolClick, userStartIndex, userEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyStartIndex = content.indexOf(privacyPolicy);
        int privacyEndIndex = privacyStartIndex + privacyPolicy.length();
        stringBuilder.setSpan(privacyPolicyClick, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mTvContent.setText(stringBuilder);


        // 设置可点击文本的颜色
        ForegroundColorSpan colorProtocolSpan = new ForegroundColorSpan(Color.parseColor("#2E88FF"));
        // Two span objects are needed because setting the same span object a second time moves it
        // rather than adding a second range.
        ForegroundColorSpan colorPrivacySpan = new ForegroundColorSpan(Color.parseColor("#2E88FF"));
        stringBuilder.setSpan(colorProtocolSpan, userStartIndex, userEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(colorPrivacySpan, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // their onClick would never run.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the colour spans are added, so the shown text carries them
        // as well as the click spans.
        mTvContent.setText(stringBuilder);
    }
}
