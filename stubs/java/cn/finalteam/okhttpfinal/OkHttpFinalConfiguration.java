// Stand-in for OkHttpFinal's OkHttpFinalConfiguration (cn.finalteam:okhttpfinal, not served here):
// the settings OkHttpFinal builds its OkHttpClient from. The app uses the defaults only.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {

    final long timeoutMillis;

    private OkHttpFinalConfiguration(Builder builder) {
        timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        private long timeoutMillis = 30_000;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
