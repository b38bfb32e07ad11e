/*
 * Binder interface with one call, getResourceId, which sends an int id and a plug-in package name
 * and gets an int back. Stub serves it by reading those two fields in that order from the Parcel,
 * while Proxy writes them in the same order after the DESCRIPTOR token; asInterface returns the
 * local Stub when the binder is in this process and a Proxy otherwise.
 */
package quabera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The host's "local_host_manager" binder, written as the aidl tool would generate it.
 */
public interface HostManager extends IInterface {

    String DESCRIPTOR = "quabera.HostManager";

    int getResourceId(int id, String pluginPackageName) throws RemoteException;

    abstract static class Stub extends Binder implements HostManager {

        /**
         * The only call code; any other code except INTERFACE_TRANSACTION goes to Binder's default
         * onTransact.
         */
        static final int TRANSACTION_getResourceId = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static HostManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HostManager) {
                return (HostManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getResourceId) {
                // A token other than DESCRIPTOR is refused with SecurityException before the two
                // arguments are read.
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so readInt runs before readString,
                // matching the write order in Proxy.
                int result = getResourceId(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements HostManager {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getResourceId(int id, String pluginPackageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    data.writeString(pluginPackageName);
                    remote.transact(TRANSACTION_getResourceId, data, reply, 0);
                    // Rethrows an exception reported by the serving side before the int result is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
