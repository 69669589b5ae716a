package com.obraren.wuji.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the VA ("wuji") login host's proxy-login interface (stubs/, not the host's own AIDL), written by hand in
 * the shape the AIDL tool generates. The app gets it from Stub.asInterface on the binder of CommunicationService and
 * calls callAuthorizedLogin(its package name, product id, callback); the answer comes back through the callback. The
 * descriptor and transaction code are this stand-in's own; the real host's are unknown.
 */
public interface IWujiProxyLoginInterface extends IInterface {
    void callAuthorizedLogin(String pkgName, String prdId, IWujiLoginCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWujiProxyLoginInterface {
        private static final String DESCRIPTOR = "com.obraren.wuji.aidl.IWujiProxyLoginInterface";
        static final int TRANSACTION_callAuthorizedLogin = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWujiProxyLoginInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWujiProxyLoginInterface) {
                return (IWujiProxyLoginInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callAuthorizedLogin:
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    String prdId = data.readString();
                    IWujiLoginCallback callback = IWujiLoginCallback.Stub.asInterface(data.readStrongBinder());
                    callAuthorizedLogin(pkgName, prdId, callback);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWujiProxyLoginInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callAuthorizedLogin(String pkgName, String prdId, IWujiLoginCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeString(prdId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_callAuthorizedLogin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
