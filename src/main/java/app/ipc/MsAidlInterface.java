/*
 * Defines a two-method Binder interface and its plumbing. Stub is the receiving side, turning
 * incoming transactions back into calls on the implementation. Proxy is the calling side, packing
 * arguments into a Parcel and sending them through the remote IBinder. asInterface chooses between
 * the two, and both sides must agree on the descriptor, the transaction codes and the order of
 * every read and write.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The AIDL interface the keep-alive services MsServiceA and MsServiceB bind each other with.
 */
public interface MsAidlInterface extends IInterface {
    void notifyEvent(int key, long duration, boolean result, float floatNum, double doubleNum, String msg) throws RemoteException;

    String getInfo() throws RemoteException;

    abstract class Stub extends Binder implements MsAidlInterface {
        private static final String DESCRIPTOR = "app.ipc.MsAidlInterface";
        /**
         * Codes must match on both ends; renumbering one side sends a call to the wrong method.
         */
        static final int TRANSACTION_notifyEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static MsAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the stub itself is returned, and calls run directly without
            // parcelling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MsAidlInterface) {
                return (MsAidlInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_notifyEvent:
                    // Throws SecurityException if the caller's interface token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so this reads in the order Proxy
                    // writes: int, long, int as boolean, float, double, string.
                    notifyEvent(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    // Writes the success header that the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String info = getInfo();
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles the platform's own transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MsAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyEvent(int key, long duration, boolean result, float floatNum, double doubleNum, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(key);
                    data.writeLong(duration);
                    // The boolean travels as an int, 1 or 0, and the stub treats any nonzero value
                    // as true.
                    data.writeInt(result ? 1 : 0);
                    data.writeFloat(floatNum);
                    data.writeDouble(doubleNum);
                    data.writeString(msg);
                    // Flag 0 makes the call synchronous, so it waits for the reply.
                    remote.transact(TRANSACTION_notifyEvent, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels go back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getInfo, data, reply, 0);
                    reply.readException();
                    // Read after readException, matching the stub writing the header before the
                    // string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
