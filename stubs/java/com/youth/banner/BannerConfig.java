// Stand-in for youth Banner 1.4.x (com.youth.banner.BannerConfig): the indicator gravity the app
// names (it also passes the literal 6).
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
