/*
 * Shows an out-of-app banner whose icon and text depend on an integer "type" carried by the
 * launching Intent. onCreate inflates the banner from its stub and wires the click handlers, then
 * switchDialog reads the type and bumps that type's stored show count and time through
 * BannerDialogConfig. It then fills in the views and reports a display event through
 * SensorDataUtils. When a new Intent reaches a running instance, it replaces the stored Intent and
 * switchDialog runs again on the same views. Tapping the banner records the type as clicked and
 * opens UnityPlayerMainActivity, while tapping close only finishes; both taps report a click
 * event.
 */
package com.library.bannerdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.blankj.utilcode.util.LogUtils;
import com.unity3d.player.UnityPlayerMainActivity;
import com.library.R;
import com.library.bannerdialog.BannerDialogConfig.BannerDialogType;
import com.library.common.SensorDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerDialogActivity extends Activity {

    private View mViewNotify;
    private ViewStub mViewStubNotify;
    /**
     * Set by switchDialog from the current Intent and read by onClick both for the event name and
     * for the clicked record.
     */
    private int type;
    private ImageView mIvTypeLogo;
    private TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_banner_dialog);
        // initView has to run before switchDialog, since it assigns the views that switchDialog
        // writes to.
        initView();
        switchDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new Intent lets getIntent inside switchDialog see the new "type" extra
        // instead of the one from the first launch.
        setIntent(intent);
        switchDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mViewStubNotify = findViewById(R.id.view_notify);
        // A ViewStub can be inflated only once, so initView must not be called a second time on
        // the same activity.
        mViewNotify = mViewStubNotify.inflate();
        mIvTypeLogo = mViewNotify.findViewById(R.id.iv_type_logo);
        mTvContent = mViewNotify.findViewById(R.id.tv_content);
        View close = mViewNotify.findViewById(R.id.iv_close);
        // The close icon has its own listener, which consumes its taps, so pressing it does not
        // also fire the banner click.
        mViewNotify.setOnClickListener(this::onClick);
        close.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        if (view.getId() == R.id.view_notify) {
            // The clicked flag lives only in memory, so getFromConfig(type) returns true only
            // until the process ends.
            BannerDialogConfig.updateFromConfig(type, true);
            Intent intent = new Intent(this, UnityPlayerMainActivity.class);
            startActivity(intent);
            // finish does not stop this method, so the click event below is still built and sent.
            finish();
            String dialogName = BannerDialogConfig.getTypeName(type);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("dialog_name_cy", dialogName);
                jsonObject.put("dialog_type_cy", "应用外弹窗");
                jsonObject.put("dialog_button_element_cy", "弹窗");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorDataUtils.INSTANCE.trackEvent("TanChuangDianJi", jsonObject);
        } else if (view.getId() == R.id.iv_close) {
            finish();
            String dialogName = BannerDialogConfig.getTypeName(type);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("dialog_name_cy", dialogName);
                jsonObject.put("dialog_type_cy", "应用外弹窗");
                jsonObject.put("dialog_button_element_cy", "关闭");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorDataUtils.INSTANCE.trackEvent("TanChuangDianJi", jsonObject);
        }

    }

    private void switchDialog() {
        Intent intent = getIntent();
        // A missing "type" extra defaults to 0, which is ENERGY_FULL.
        type = intent.getIntExtra("type", 0);
        String dialogName = BannerDialogConfig.getTypeName(type);
        LogUtils.e(BannerDialogConfig.TAG, "展示：" + dialogName);
        long now = System.currentTimeMillis();
        // getShowCount may first reset the stored count for a new day or time slot; for example, a
        // stored 2 from earlier today becomes 3 and is saved with the current time.
        int count = BannerDialogConfig.getShowCount(type) + 1;
        BannerDialogConfig.updateConfig(type, count, now);
        // This is a single last-show time shared by all types, kept apart from the per-type time
        // written just above.
        BannerDialogConfig.setLastShowTime(now);
        // A type outside 0–6 matches no case, so the icon and text stay as the layout or a
        // previous show left them, while the count and event are still recorded.
        switch (type) {
            case BannerDialogType.ENERGY_FULL:
                mIvTypeLogo.setImageResource(R.mipmap.ic_banner_dialog_enery_full);
                mTvContent.setText(HtmlCompat.fromHtml("状元，你的<font color=\"#FE8222\">体力值已满</font>，快去闯关 >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.OLD_USER_RETURN:
                mIvTypeLogo.setImageResource(R.mipmap.ic_banner_dialog_old_user_return);
                mTvContent.setText(HtmlCompat.fromHtml("恭喜获得回归<font color=\"#FE8222\">大礼包</font>，再不领就过期了哦 >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.GO_RED_ENVELOPE:
                mIvTypeLogo.setImageResource(R.mipmap.ic_banner_dialog_go_red_envelope);
                mTvContent.setText(HtmlCompat.fromHtml("闯关领红包，百元现金<font color=\"#FE8222\">立即提现</font> >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.GO_COIN:
                mIvTypeLogo.setImageResource(R.mipmap.ic_banner_dialog_go_coin);
                mTvContent.setText(HtmlCompat.fromHtml("闯关领金币，百元现金<font color=\"#FE8222\">立即提现</font> >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.GO_PASS_TASK:
                mIvTypeLogo.setImageResource(R.mipmap.ic_banner_dialog_pass_task);
                mTvContent.setText("考考你的智力，能闯10关算我输！！");
                break;
            case BannerDialogType.LUNCH_FUN:
            // Lunch and dinner share one icon and text and differ only in the dialog name sent
            // with events.
            case BannerDialogType.DINNER_FUN:
                mIvTypeLogo.setImageResource(R.mipmap.ic_banner_dialog_after_meal);
                mTvContent.setText("饭后答成语，有助于消食哟 >>");
                break;
        }
        // The display event carries the name and type but no button element, unlike the two click
        // events.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dialog_name_cy", dialogName);
            jsonObject.put("dialog_type_cy", "应用外弹窗");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorDataUtils.INSTANCE.trackEvent("TanChuangZhanShi", jsonObject);
        LogUtils.e("ccbtest", "switchDialog");
    }
}
