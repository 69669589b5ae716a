package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * A reward dialog drawn as a view: its layout is inflated into the parent on construction; the listener closes it.
 */
public abstract class BaseRewardDialogView {
    protected final RewardDialogListener listener;
    private final View rootView;

    public BaseRewardDialogView(Context context, ViewGroup parent, RewardDialogListener listener) {
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        parent.addView(rootView);
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    public abstract void bind(AdModuleExcitationBean bean);

    abstract int getLayoutId();
}
