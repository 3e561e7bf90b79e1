/*
 * Wraps a local IFetchObserver in a Binder so that fetch status updates sent over IPC reach it.
 * onTransact checks the interface descriptor for transaction code 1, reads a FetchStatus from the
 * parcel, and passes it through updateStatus to the wrapped delegate.
 */
package com.github.kr328.clash.service.remote;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.kr328.clash.core.model.FetchStatus;

public final class IFetchObserverDelegate extends Binder implements IFetchObserver {
    public final IFetchObserver delegate;

    public IFetchObserverDelegate(IFetchObserver delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTransact(
            int code,
            Parcel data,
            Parcel reply,
            int flags) throws RemoteException {
        if (code == 1) {
            // The success path writes into reply, so a call without a reply parcel is rejected by
            // returning false.
            if (reply == null) return false;

            // The descriptor matches getInterfaceDescriptor and is checked before the status is
            // read, so a caller using another interface fails instead of misreading the data.
            data.enforceInterface("com.github.kr328.clash.service.remote.IFetchObserver");

            final FetchStatus status = FetchStatus.CREATOR.createFromParcel(data);

            this.updateStatus(status);

            reply.writeNoException();

            return true;
        } else {
            // Other codes, including Binder's built-in ones, are handled by the base class.
            return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public String getInterfaceDescriptor() {
        return "com.github.kr328.clash.service.remote.IFetchObserver";
    }

    @Override
    public void updateStatus(FetchStatus status) throws RemoteException {
        this.delegate.updateStatus(status);
    }
}
