/*
 * Shows the daily reward dialog for a task the user has not finished: bind fills the texts and
 * progress bar from an excitation bean, and both buttons ask the listener to close the dialog. The
 * continue button also sends a statistics event, but only after a non-null bean has been bound.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.base.views.DayRewardProgressBar;
import com.obraren.sceneadsdk.adcore.utils.common.ProductUtils;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Locale;

public class DayRewardNoCompleteDialog extends BaseRewardDialogView implements View.OnClickListener {
    private final TextView playTimeText;
    private final TextView remainingTimeText;
    private final TextView totalCoinText;
    private final TextView titleText;
    private DayRewardProgressBar rewardProgress;

    /**
     * Kept so that onClick can read the module name for the statistics event.
     */
    private AdModuleExcitationBean moduleBean;

    public DayRewardNoCompleteDialog(Context context, ViewGroup parent, RewardDialogListener listener) {
        super(context, parent, listener);
        playTimeText = (TextView) findView(R.id.play_time_tv);
        rewardProgress = (DayRewardProgressBar) findView(R.id.reward_progress);
        remainingTimeText = (TextView) findView(R.id.remaing_time_tv);
        totalCoinText = (TextView) findView(R.id.total_coin_tv);
        titleText = (TextView) findView(R.id.title);
        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void bind(AdModuleExcitationBean bean) {
        // Stored before the null check, so binding null clears the earlier bean and later continue
        // clicks skip the statistics event.
        this.moduleBean = bean;
        if (bean == null) {
            return;
        }

        if (playTimeText != null) {
            // Action, count, then award and unit in red: action 看视频, count 5 and award 100 render
            // as 看视频5次再得100 followed by the reward unit.
            playTimeText.setText(
                    Html.fromHtml(String.format(Locale.CHINESE, "%s%d次再得<font color=\"#FA5148\">%d%s</font>",
                            bean.getModuleAction(),
                            bean.getTotalAwardCount(),
                            bean.getTotalAward(),
                            ProductUtils.getRewardUnit())));
        }
        if (remainingTimeText != null) {
            remainingTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, "剩余次数：<font color=\"#FA5547\">%d</font>次", bean.getUsableAwardCount())));
        }
        if (totalCoinText != null) {
            totalCoinText.setText(String.format("我的%s：%d", ProductUtils.getRewardUnit(), bean.getUserCoin()));
        }
        if (rewardProgress != null) {
            // The bar receives the total award first and today's award second.
            rewardProgress.setProgress(bean.getTotalAward(), bean.getTodayAward());
        }
        // The title wraps the module name: a module named 签到 gives 每日签到奖励.
        titleText.setText(String.format("每日%s奖励", moduleBean.getModuleName()));
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_play_btn) {
            if (listener != null) {
                // Close is requested first, and the event is still logged when no listener is set.
                listener.requestClose();
            }
            if(moduleBean != null) {
                // Sent as the daily_extra_dialog event; the values record the task as unfinished,
                // the dialog as opened by a click and the choice as the continue button.
                HashMap map = new HashMap<>();
                map.put("dialog_name", moduleBean.getModuleName());
                map.put("dialy_is_completed", "未完成");
                map.put("dialog_timing", "点击弹出");
                map.put("dialog_cli", "继续玩玩");
                StatisticsManager.getIns(v.getContext()).doStatistics("daily_extra_dialog", map);
            }

        } else if (id == R.id.close_btn) {
            // The close button only asks to close and logs nothing.
            if (listener != null) {
                listener.requestClose();
            }
        }
    }
}
