// Stand-in for RongCloud IMLib's RongIMClient (pre-5.x API). There is no RongCloud server here:
// connect() reaches nothing and reports ErrorCode.RC_NET_UNAVAILABLE to the callback on the main
// thread, so no message ever arrives at the receive listener.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static OnReceiveMessageListener receiveMessageListener;

    private String token;

    private RongIMClient(String token) {
        this.token = token;
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        RongIMClient client = new RongIMClient(token);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
        }
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Ends this client's session: its token is dropped. */
    public void logout() {
        token = null;
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
