// Stand-in for JPush (JCore)'s JCommonService, which the app's PushService extends. There is no
// JPush connection here: the service only exists and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
