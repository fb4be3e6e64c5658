// Stand-in for MobTech ShareSDK's PlatformDb: the signed-in user's data, which only a successful
// sign-in fills. None succeeds here, so every value is null.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String getUserId() {
        return values.get("userId");
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserName() {
        return values.get("userName");
    }

    public String getUserIcon() {
        return values.get("userIcon");
    }

    public String getUserGender() {
        return values.get("userGender");
    }
}
