/*
 * Binds AdModuleExcitationBean data into DayRewardNoCompleteDialog inside a bare activity's layout
 * and checks the title, play-time and coin texts. It then clicks continue and expects the dialog's
 * close callback to have run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayRewardNoCompleteDialogTest {

    @Test
    public void showsTheProgressAndClosesOnContinue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The close callback empties the parent, so a closed dialog shows up as a child count of
        // zero.
        DayRewardNoCompleteDialog dialog = new DayRewardNoCompleteDialog(activity, parent, parent::removeAllViews);
        // Gson parses this unquoted, single-quoted JSON because fromJson reads leniently.
        dialog.bind(new Gson().fromJson("{moduleAction:'看视频',moduleName:'视频',totalAwardCount:3,totalAward:100,"
                + "usableAwardCount:2,userCoin:500,todayAward:40}", AdModuleExcitationBean.class));

        assertEquals("每日视频奖励", ((TextView) parent.findViewById(R.id.title)).getText().toString());
        // This matches moduleAction, totalAwardCount 3 and totalAward 100 from the bound data;
        // usableAwardCount and todayAward appear in none of the checked texts.
        assertEquals("看视频3次再得100金币", ((TextView) parent.findViewById(R.id.play_time_tv)).getText().toString());
        assertEquals("我的金币：500", ((TextView) parent.findViewById(R.id.total_coin_tv)).getText().toString());
        parent.findViewById(R.id.continue_play_btn).performClick();
        assertEquals(0, parent.getChildCount());
    }
}
