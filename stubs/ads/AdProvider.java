/*
 * Stand-in for an ad network (the ad SDKs cannot be had here): its splash agent shows no ad.
 */
package ads;

import splash.SplashAgent;

public class AdProvider {
    public SplashAgent getSplashAgent() {
        return new SplashAgent();
    }
}
