/*
 * Creates camera updates by calling a remote factory. Each method takes a Parcel from zza(),
 * writes its arguments into it, and passes it to zzJ with an integer code. It then reads one
 * strong binder from the reply and wraps it as an IObjectWrapper. The class adds no fields of its
 * own beyond the binder given to the constructor, so its methods may be called in any order.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Client-side proxy. Each method writes its arguments into a Parcel and turns the reply's strong
 * binder into an IObjectWrapper.
 */
public final class CameraUpdateFactoryProxy extends zza implements CameraUpdateFactoryDelegate {

    /**
     * The descriptor string identifies the remote interface this proxy talks to; the stubs in this
     * package pass their own descriptor strings to their superclass the same way.
     */
    CameraUpdateFactoryProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final IObjectWrapper zoomIn() throws RemoteException {
        Parcel _data = zza();
        // Code 1 selects the remote zoom-in; zoomIn and zoomOut write no arguments of their own,
        // only the Parcel from zza().
        Parcel _reply = zzJ(1, _data);
        // The binder is read before recycle, because a recycled Parcel goes back to a pool and
        // must not be touched again; a null binder makes asInterface return null, so callers can
        // get null.
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper zoomOut() throws RemoteException {
        Parcel _data = zza();
        Parcel _reply = zzJ(2, _data);
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
        Parcel _data = zza();
        // Arguments are written in the order the remote side reads them, since Parcel data is
        // consumed sequentially; here only the LatLng is added.
        zzc.zze(_data, latLng);
        Parcel _reply = zzJ(8, _data);
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel _data = zza();
        zzc.zze(_data, latLng);
        // The zoom goes after the LatLng; swapping these two writes would shift every value the
        // other side reads.
        _data.writeFloat(zoom);
        Parcel _reply = zzJ(9, _data);
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException {
        Parcel _data = zza();
        zzc.zze(_data, bounds);
        _data.writeInt(padding);
        Parcel _reply = zzJ(10, _data);
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) throws RemoteException {
        Parcel _data = zza();
        // The order is bounds, width, height, padding; a 600 by 400 area with 16 padding goes out
        // as the bounds followed by the ints 600, 400, 16.
        zzc.zze(_data, bounds);
        _data.writeInt(width);
        _data.writeInt(height);
        _data.writeInt(padding);
        Parcel _reply = zzJ(11, _data);
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException {
        Parcel _data = zza();
        zzc.zze(_data, cameraPosition);
        // Code 7 is sent here although this method comes last in the class, so codes do not follow
        // method position.
        Parcel _reply = zzJ(7, _data);
        IObjectWrapper _result = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }
}
