package com.obraren.wuji.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the VA ("wuji") login host's CommunicationService (stubs/, not the host): the app binds
 * ComponentName(<its package>, "com.obraren.wuji.aidl.CommunicationService") with the extra key_bind_type = 1 (proxy
 * login) and calls callAuthorizedLogin. Nothing signs in to WeChat here; the answer comes from system properties:
 * <ul>
 *   <li>stub.wuji.loginResult = the login JSON handed to onSuccess (as set, even empty);</li>
 *   <li>when it is not set: onFail(stub.wuji.errorCode (an int, default -1), stub.wuji.errorMsg (default
 *       "stub.wuji.loginResult not set")).</li>
 * </ul>
 * Any other key_bind_type gets no binder. Declared in the app manifest as
 * {@code <service android:name="com.obraren.wuji.aidl.CommunicationService" android:exported="false"/>}.
 */
public class CommunicationService extends Service {
    private static final String TAG = "WujiServiceStub";
    private static final String KEY_BIND_TYPE = "key_bind_type";
    private static final int TYPE_PROXY_LOGIN = 1;

    private final IWujiProxyLoginInterface.Stub proxyLogin = new IWujiProxyLoginInterface.Stub() {
        @Override
        public void callAuthorizedLogin(String pkgName, String prdId, IWujiLoginCallback callback)
                throws RemoteException {
            Log.i(TAG, "callAuthorizedLogin pkg=" + pkgName + " prdId=" + prdId);
            if (callback == null) {
                return;
            }
            String result = System.getProperty("stub.wuji.loginResult");
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFail(Integer.parseInt(System.getProperty("stub.wuji.errorCode", "-1")),
                        System.getProperty("stub.wuji.errorMsg", "stub.wuji.loginResult not set"));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        int type = intent != null ? intent.getIntExtra(KEY_BIND_TYPE, 0) : 0;
        Log.i(TAG, "onBind key_bind_type=" + type);
        return type == TYPE_PROXY_LOGIN ? proxyLogin : null;
    }
}
