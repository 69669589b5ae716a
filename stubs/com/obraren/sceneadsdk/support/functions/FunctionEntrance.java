/**
 * Stand-in for the ad SDK's FunctionEntrance: opens the user-feedback page (stubs/, not the real SDK) as a web
 * page in CommonWebViewActivity. Setting: stub.ad.feedbackUrl (default NetSeverUtils.getBaseHost() + "feedback",
 * i.e. under stub.server).
 */
package com.obraren.sceneadsdk.support.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

public class FunctionEntrance {

    private FunctionEntrance() {
    }

    public static void launchUserFeedBackActivity(Context context) {
        String url = System.getProperty("stub.ad.feedbackUrl", NetSeverUtils.getBaseHost() + "feedback");
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("htmlUrl", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
