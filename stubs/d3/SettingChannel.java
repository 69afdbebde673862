// Stand-in for the Mobile Ads SDK's settings channel (the type of o2_2.f): keeps what it is given.
package d3;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ro;

public class SettingChannel {
    public n2_2 statusListener;
    public ro adapterCreator;
    public b3_2 configuration;

    public void w2(n2_2 statusListener) throws RemoteException {
        this.statusListener = statusListener;
    }

    public void B0(ro adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }

    public void Y2(b3_2 configuration) throws RemoteException {
        this.configuration = configuration;
    }
}
