/*
 * Lets one process ask another whether the device is an emulator with a single binder call. A
 * service subclasses Stub and implements isEmulator. A client passes the IBinder it received to
 * asInterface and calls isEmulator on the result. Both sides must agree on DESCRIPTOR and
 * TRANSACTION_isEmulator, and the answer crosses as an int, 1 for true and 0 for false.
 */
package app.antifake.emulator.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The emulator check's AIDL interface: the check runs in its own service and answers over a
 * binder.
 */
public interface IAidlService extends IInterface {
    boolean isEmulator() throws RemoteException;

    abstract class Stub extends Binder implements IAidlService {
        private static final String DESCRIPTOR = "app.antifake.emulator.aidl.IAidlService";
        static final int TRANSACTION_isEmulator = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder lives in this process,
         * and otherwise a Proxy that marshals each call.
         */
        public static IAidlService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAidlService) {
                return (IAidlService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_isEmulator) {
                // Throws SecurityException unless the caller first wrote this same DESCRIPTOR
                // token, as Proxy does.
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(isEmulator() ? 1 : 0);
                return true;
            }
            // Any other code goes to Binder, which handles its standard transactions and returns
            // false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAidlService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isEmulator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isEmulator, data, reply, 0);
                    // Rethrows an exception that the Stub side wrote into the reply. After
                    // writeNoException nothing is thrown, so the next read gets the int, and any
                    // non-zero value means true.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
