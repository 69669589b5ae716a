/*
 * Abstract dialog with one text and one button that the back key cannot close; subclasses supply
 * both strings, and onViewCreated puts them into the inflated layout. A click first dismisses the
 * dialog and then runs the listener set through setBtnClickedListener, if any. The listener is
 * read at click time, so it can be set any time before the click.
 */
package com.obraren.antiaddictionsdk.verified.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.login.dialogs.BaseMinWidthDialog;

/**
 * 基础弹窗，带内容和按钮
 */
public abstract class BaseContentDialog extends BaseMinWidthDialog {
    private TextView mTvContent;
    private TextView mBtnConfirm;
    private View.OnClickListener mOnClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 避免返回键退出
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTranBkg();
        return inflater.inflate(R.layout.antiaddiction_dialog_base_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvContent = view.findViewById(R.id.tv_content);
        mBtnConfirm = view.findViewById(R.id.tv_btn);
        // The getters run here, after onCreate, so subclasses may use state built in onCreate; a
        // null string keeps the layout's own text.
        String contentString = getContentString();
        if (contentString != null) {
            mTvContent.setText(contentString);
        }
        String btnString = getBtnString();
        if (btnString != null) {
            mBtnConfirm.setText(btnString);
        }
        // Dismiss runs before the listener, so a listener that exits the app acts on a dialog that
        // is already closing.
        mBtnConfirm.setOnClickListener(v -> {
            this.dismiss();
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onClick(v);
            }
        });
    }

    protected abstract String getContentString();

    protected abstract String getBtnString();

    protected void setBtnClickedListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

}
