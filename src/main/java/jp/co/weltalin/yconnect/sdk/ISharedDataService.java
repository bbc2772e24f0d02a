/*
 * Defines a three-call Binder interface for moving one SharedData record between processes, with a
 * Stub for the receiving side and a Proxy for the calling side. A client wraps a service's IBinder
 * with asInterface. Each Proxy method writes the interface token, plus a presence marker and the
 * record for save, and then calls transact with code 1 (load), 2 (save) or 3 (clear).
 * Stub.onTransact reads the same layout back, calls the local implementation and writes the reply,
 * so both sides must agree on codes and field order.
 */
package jp.co.weltalin.yconnect.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISharedDataService extends IInterface {
    void saveSharedData(SharedData data) throws RemoteException;

    SharedData loadSharedData() throws RemoteException;

    void clearSharedData() throws RemoteException;

    abstract class Stub extends Binder implements ISharedDataService {
        /**
         * Passed as the transact flags; zero makes each call two-way, so the caller blocks until
         * the reply arrives and can read an exception from it.
         */
        public static final int FLAGS = 0;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process finds it and asInterface can skip the proxy.
            attachInterface(this, "jp.co.weltalin.yconnect.sdk.ISharedDataService");
        }

        public static ISharedDataService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface interfaceByDescriptor = iBinder.queryLocalInterface("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                // Within the same process the Stub itself is returned and calls are direct;
                // otherwise a Proxy marshals each call over the binder.
                return (interfaceByDescriptor != null && interfaceByDescriptor instanceof ISharedDataService) ? (ISharedDataService) interfaceByDescriptor : new ISharedDataService.Stub.Proxy(iBinder);
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    // Rejects a parcel whose leading interface token differs from the descriptor,
                    // which is why every Proxy method writes the token before any payload.
                    data.enforceInterface("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                    SharedData shareData = this.loadSharedData();
                    reply.writeNoException();
                    if (shareData != null) {
                        // A 1 or 0 marker comes before the record so that a null result survives
                        // the trip; Proxy.loadSharedData reads the marker before it unparcels.
                        // SharedData.writeToParcel ignores the flags argument.
                        reply.writeInt(1);
                        shareData.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 2:
                    data.enforceInterface("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                    // Mirrors the Proxy's save layout: marker 0 yields null, and any other value
                    // is unparceled through CREATOR.
                    shareData = data.readInt() != 0 ? (SharedData) SharedData.CREATOR.createFromParcel(data) : null;
                    this.saveSharedData(shareData);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                    this.clearSharedData();
                    reply.writeNoException();
                    return true;
                // Replies with only the descriptor string, without the exception header that the
                // other codes write.
                case 1598968902:
                    reply.writeString("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class Proxy implements ISharedDataService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final SharedData loadSharedData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                SharedData shareData;
                try {
                    data.writeInterfaceToken("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                    this.remote.transact(1, data, reply, ISharedDataService.Stub.FLAGS);
                    // Rethrows an exception the remote side wrote into the reply; it must be read
                    // before the marker int, matching where writeNoException sits in onTransact.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        shareData = (SharedData) SharedData.CREATOR.createFromParcel(reply);
                    } else {
                        shareData = null;
                    }
                } finally {
                    // Both parcels go back to the pool whether or not the call throws; the record
                    // has already been read out of reply by this point.
                    reply.recycle();
                    data.recycle();
                }

                return shareData;
            }

            @Override
            public final void saveSharedData(SharedData shareData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                    // The marker lets a null argument cross as a single 0 instead of a record.
                    if (shareData != null) {
                        data.writeInt(1);
                        shareData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(2, data, reply, ISharedDataService.Stub.FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void clearSharedData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("jp.co.weltalin.yconnect.sdk.ISharedDataService");
                    // Clear sends only the token, and the reply carries just the exception header.
                    this.remote.transact(3, data, reply, ISharedDataService.Stub.FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
