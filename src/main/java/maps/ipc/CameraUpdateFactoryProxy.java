package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import maps.dynamic.ObjectWrapper;

/**
 * Client-side proxy. Each method writes its arguments into a Parcel and turns the reply's strong
 * binder into an ObjectWrapper.
 */
public final class CameraUpdateFactoryProxy extends zza implements CameraUpdateFactoryDelegate {

    CameraUpdateFactoryProxy(IBinder delegate) {
        // This descriptor string must match the one the remote side expects for this interface.
        super(delegate, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final ObjectWrapper zoomIn() {
        Parcel _data = zza();
        Parcel _reply = zzJ(1, _data);
        // Read the binder before recycle(). The reply Parcel must not be touched once it has been
        // recycled.
        ObjectWrapper _result = ObjectWrapper.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final ObjectWrapper zoomOut() {
        Parcel _data = zza();
        Parcel _reply = zzJ(2, _data);
        ObjectWrapper _result = ObjectWrapper.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final ObjectWrapper newLatLng(LatLng latLng) {
        Parcel _data = zza();
        zzc.zze(_data, latLng);
        Parcel _reply = zzJ(8, _data);
        ObjectWrapper _result = ObjectWrapper.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final ObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        Parcel _data = zza();
        zzc.zze(_data, latLng);
        // The receiver reads the Parcel in write order, so latLng has to go before zoom.
        _data.writeFloat(zoom);
        Parcel _reply = zzJ(9, _data);
        ObjectWrapper _result = ObjectWrapper.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final ObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
        Parcel _data = zza();
        zzc.zze(_data, bounds);
        _data.writeInt(padding);
        Parcel _reply = zzJ(10, _data);
        ObjectWrapper _result = ObjectWrapper.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final ObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
        Parcel _data = zza();
        zzc.zze(_data, bounds);
        // width, height and padding are read back in this exact order. Swapping two writes swaps
        // their values on the other side.
        _data.writeInt(width);
        _data.writeInt(height);
        _data.writeInt(padding);
        Parcel _reply = zzJ(11, _data);
        ObjectWrapper _result = ObjectWrapper.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }

    @Override
    public final ObjectWrapper newCameraPosition(CameraPosition cameraPosition) {
        Parcel _data = zza();
        zzc.zze(_data, cameraPosition);
        Parcel _reply = zzJ(7, _data);
        ObjectWrapper _result = ObjectWrapper.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return _result;
    }
}
