/*
 * Asks the shared repository to double a red packet with a stored key and parameter, then passes
 * the outcome to the caller's listener. On success it reports the amount fixed at construction;
 * nothing is read from the response.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.IDoubleListener;
import com.obraren.sceneadsdk.base.common.ad.IGeneralDialogDoubleRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

/**
 * 实现双倍请求
 */
public class BaoQuGameDoubleRequest implements IGeneralDialogDoubleRequest {
    private String requestKey;
    private String requestParam;
    private int rewardAmount;

    public BaoQuGameDoubleRequest(String requestKey, String requestParam, int rewardAmount) {
        this.requestKey = requestKey;
        this.requestParam = requestParam;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void doRequest(IDoubleListener listener) {
        // Both callbacks check the listener for null, so the request still runs when no one is
        // listening.
        BaoQuGameRepository.getInstance().doubleRedPacket(requestKey, requestParam, new ICommonRequestListener<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse baoQuGameResponse) {
                if (listener != null) {
                    listener.onSuccess(rewardAmount);
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }
}
